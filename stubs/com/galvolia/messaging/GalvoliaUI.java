// Stand-in for the maker's chat UI (com.galvolia.messaging.GalvoliaUI): launchMessageView opens a
// plain conversation screen (MessagingActivity); getConfig holds the list screen's texts.
package com.galvolia.messaging;

import android.content.Context;
import android.content.Intent;

public final class GalvoliaUI {

    public static class Config {
        public String userListTitle = "Chats";
        public String offlineIndicationTitle = "";
        public boolean enableBackButton = true;
    }

    private static final Config sConfig = new Config();

    private GalvoliaUI() {
    }

    public static Config getConfig() {
        return sConfig;
    }

    /** Opens the conversation with peer (groupId 0) or with the group groupId. */
    public static void launchMessageView(Context context, String peer, long groupId) {
        Intent intent = new Intent(context, MessagingActivity.class);
        intent.putExtra(MessagingActivity.PEER, peer);
        intent.putExtra(MessagingActivity.GROUP_ID, groupId);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
