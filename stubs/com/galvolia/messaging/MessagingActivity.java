// Stand-in for the maker's chat UI: the plain conversation screen GalvoliaUI.launchMessageView
// opens. Its own Toolbar is its bar (the app's theme has none): it shows the conversation's name
// and the menu built through the app's UIHelperListner (screen 1), which answers the menu's items.
// Below it, the messages; it sends what is written and marks the conversation as being read
// while on screen.
package com.galvolia.messaging;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galvolia.api.Galvolia;

public class MessagingActivity extends AppCompatActivity implements Galvolia.MessageListener {

    public static final String PEER = "peer";
    public static final String GROUP_ID = "groupid";

    private String peer;
    private long groupId;
    private LinearLayout messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peer = getIntent().getStringExtra(PEER);
        groupId = getIntent().getLongExtra(GROUP_ID, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(0xFF1B5E20);
        toolbar.setTitleTextColor(0xFFFFFFFF);
        root.addView(toolbar);
        setSupportActionBar(toolbar);
        ScrollView scroll = new ScrollView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            Galvolia.sendMessage(peer, groupId, text);
            input.setText("");
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Galvolia.setReading(peer, groupId, true);
        Galvolia.addListener(this);
        show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Galvolia.setReading(null, 0, false);
        Galvolia.removeListener(this);
    }

    public Galvolia.MessageParams params() {
        Galvolia.MessageParams p = new Galvolia.MessageParams();
        p.peer = peer;
        p.groupid = groupId;
        p.profile = Galvolia.getUserProfile(peer);
        if (p.profile == null && groupId == 0) {
            p.profile = new Galvolia.UserProfile();
            p.profile.address = peer;
            p.profile.name = peer;
        }
        p.groupProfile = groupId > 0 ? Galvolia.getUserProfile(groupId) : null;
        return p;
    }

    private void show() {
        Galvolia.UserProfile p = groupId > 0 ? Galvolia.getUserProfile(groupId) : Galvolia.getUserProfile(peer);
        setTitle(p != null && p.name != null ? p.name : groupId > 0 ? "" + groupId : peer);
        messages.removeAllViews();
        for (String text : Galvolia.messagesOf(peer, groupId)) {
            TextView t = new TextView(this);
            t.setText(text);
            t.setPadding(24, 8, 24, 8);
            messages.addView(t);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (Galvolia.UIHelperListner l : Galvolia.listeners(Galvolia.UIHelperListner.class)) {
            l.Galvolia_onGetMenuResourceId(this, 1, params(), menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        for (Galvolia.UIHelperListner l : Galvolia.listeners(Galvolia.UIHelperListner.class)) {
            if (l.Galvolia_onMenuItemSelected(this, 1, params(), item.getItemId())) return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean Galvolia_onMessage(Galvolia.MessageParams params, byte[] data) {
        show();
        return true;
    }

    @Override
    public void Galvolia_onMessageStatus(Galvolia.MessageParams params) {
        show();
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
}
