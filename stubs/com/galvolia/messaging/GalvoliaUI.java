// Stand-in for the maker's chat SDK com.galvolia.messaging.GalvoliaUI (not available): opens a
// plain conversation screen in-process. Only what ContactUsActivity calls; the chat area extends it.
package com.galvolia.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GalvoliaUI {

    /** Opens the conversation with peer (a user id), in group groupId when not 0. */
    public static void launchMessageView(Context context, String peer, long groupId) {
        Intent intent = new Intent(context, GalvoliaMessageActivity.class)
                .putExtra(GalvoliaMessageActivity.EXTRA_PEER, peer)
                .putExtra(GalvoliaMessageActivity.EXTRA_GROUP, groupId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
