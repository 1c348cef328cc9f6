// Stand-in for the maker's chat UI: the listener interface of its conversation list fragment
// (the fragment itself is m).
package com.galvolia.messaging;

import com.galvolia.api.Galvolia;

public final class GalvoliaMessageListFragment {

    private GalvoliaMessageListFragment() {
    }

    public interface FragmentListener {
        boolean Galvolia_onUserListFilter(Galvolia.MessageParams params);

        /** true when the app handled the click; false opens the conversation. */
        boolean Galvolia_onClickUser(String peer, long groupId, long forwardId);

        void Galvolia_onUpdateTitle(String title);

        void Galvolia_onUpdateSubTitle(String subtitle);
    }
}
