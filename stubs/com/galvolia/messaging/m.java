// Stand-in for the maker's chat UI (obfuscated class m, name kept as the app uses it): the
// conversation list fragment. One row per conversation (name, newest message), newest first;
// a click goes to FragmentListener.Galvolia_onClickUser and, unless handled, opens the conversation.
package com.galvolia.messaging;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvolia.api.Galvolia;

public class m extends Fragment implements Galvolia.MessageListener, Galvolia.UserProfileUpdateListener {

    private GalvoliaMessageListFragment.FragmentListener listener;
    private LinearLayout rows;

    public m() {
    }

    public void setListener(GalvoliaMessageListFragment.FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        Galvolia.addListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        Galvolia.removeListener(this);
    }

    /** The rows shown now, one per conversation. */
    public void refresh() {
        if (rows == null) return;
        rows.removeAllViews();
        for (final Galvolia.MessageParams p : Galvolia.lastMessages()) {
            if (listener != null && listener.Galvolia_onUserListFilter(p)) continue;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView name = new TextView(getContext());
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setText(title(p));
            TextView last = new TextView(getContext());
            last.setText(Galvolia.textOf(p));
            row.addView(name);
            row.addView(last);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long forwardId = getArguments() == null ? 0 : getArguments().getLong("forwardid");
                    if (listener == null || !listener.Galvolia_onClickUser(p.peer, p.groupid, forwardId)) {
                        GalvoliaUI.launchMessageView(getActivity(), p.peer, p.groupid);
                    }
                }
            });
            rows.addView(row);
        }
    }

    private static String title(Galvolia.MessageParams p) {
        if (p.groupid > 0) {
            Galvolia.UserProfile g = Galvolia.getUserProfile(p.groupid);
            return g != null && g.name != null ? g.name : "" + p.groupid;
        }
        Galvolia.UserProfile u = Galvolia.getUserProfile(p.peer);
        return u != null && u.name != null ? u.name : p.peer;
    }

    @Override
    public boolean Galvolia_onMessage(Galvolia.MessageParams params, byte[] data) {
        refresh();
        return true;
    }

    @Override
    public void Galvolia_onMessageStatus(Galvolia.MessageParams params) {
        refresh();
    }

    @Override
    public void Galvolia_onActivity(Galvolia.MessageParams params, int activity) {
    }

    @Override
    public void Galvolia_onLocation(Galvolia.MessageParams params, Galvolia.Location location) {
    }

    @Override
    public void Galvolia_onFile(Galvolia.MessageParams params, Galvolia.FileInfo file) {
    }

    @Override
    public void Galvolia_onUserProfileUpdated(Galvolia.UserProfile profile, int mode, boolean result) {
        refresh();
    }
}
