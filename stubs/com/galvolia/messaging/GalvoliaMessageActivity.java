// Stand-in for the maker's chat SDK conversation screen (not available): a plain screen naming
// the peer of the conversation that GalvoliaUI.launchMessageView opened.
package com.galvolia.messaging;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galvolia.api.Galvolia;

public class GalvoliaMessageActivity extends Activity {

    public static final String EXTRA_PEER = "peer";
    public static final String EXTRA_GROUP = "groupId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String peer = getIntent().getStringExtra(EXTRA_PEER);
        Galvolia.UserProfile profile = Galvolia.getUserProfile(peer);
        TextView title = new TextView(this);
        title.setPadding(32, 32, 32, 32);
        title.setText(profile != null && profile.name != null ? profile.name : peer);
        setContentView(title);
        setTitle(title.getText());
    }
}
