/*
 * Robolectric tests of the chat: messages are injected with Galvolia.deliver as if sent by other
 * users, then checked in the chat list, in the notification the app posts, and in the call screens
 * opened from a conversation. Before each test the backend gains a logged-in user and two senders,
 * the login state goes into the preferences and the local user table, and the messaging client is
 * started as the login would start it. After each test the last notification is awaited, so that a
 * late one doesn't reach the next test. The senders' names come from a users-by-ids backend
 * request, which the tests check was sent with their ids.
 */
package com.mellevia.ejlal;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvolia.api.Galvolia;
import com.galvolia.calls.CallManager;
import com.galvolia.calls.PermissionHelper;
import com.galvolia.calls.VideoCallActivity;
import com.galvolia.messaging.MessagingActivity;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeChattingFragment.ChatFragment_;
import com.mellevia.ejlal.modules.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat tab, message notifications, and a call from the chat menu.
 *
 * <p>TabHost holds the chat tab (ChatFragment_) alone for the tests that need no Home; the call
 * test goes from the launcher through Home.
 */
public class ChatTest extends AppTest {

    /** Stands in for Home, which hosts the chat tab (ChatFragment_) as its tab 1. */
    public static class TabHost extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment container needs an id, and generateViewId gives one that no other view
            // uses.
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            // commitNow builds the fragment's views before setup() returns, so the tests can look
            // inside the tab straight away.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), ChatFragment_.builder().build()).commitNow();
        }
    }

    /**
     * The backend ids of the two senders, set anew before every test.
     */
    private int omar;
    private int sara;

    @Before
    public void loggedInWithChat() {
        // The logged-in user is added with login type 2, and the same type is written to the
        // preferences.
        Map<String, Object> me = backend.addUser("Huda Karim", "00966500000201", 2);
        omar = (Integer) backend.addUser("Omar Salem", "00966500000202", 1).get("pk_i_id");
        sara = (Integer) backend.addUser("Sara Ali", "00966500000203", 1).get("pk_i_id");
        int id = (Integer) me.get("pk_i_id");
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserAccessToken().put(backend.issueToken(id));
        MainApplication.sMyPrefs.UserLoginID().put(id);
        MainApplication.sMyPrefs.UserLoginType().put(2);
        // The chat token comes from the user's backend row, so the client started below logs in as
        // this user.
        MainApplication.sMyPrefs.ChatToken().put((String) me.get("s_galvolia_token"));
        TUser user = new TUser();
        user.setPk_i_id(id);
        user.setS_name("Huda Karim");
        TUser.AddUser(user);
        // as the login does (VerificationActivity)
        Galvolia.reset();
        MainApplication.startGalvolia();
    }

    /**
     * A message is notified about a second later (its sender looked up, then batched) through the
     * static MainApplication.mNotifyUser: let it come now, not in the next test's notifier.
     */
    @After
    public void letTheLastMessagesBeNotified() {
        // Its result is ignored: a test that delivers nothing never gets a notification, and this
        // simply gives up after waiting.
        Host.waitFor(() -> shadowOf(notifications()).getNotification(0) != null);
    }

    private static void receive(int from, long group, String text) {
        Galvolia.MessageParams p = new Galvolia.MessageParams();
        // The peer is the sender's id as text; group 0 is used for a direct message and any other
        // value for a group.
        p.peer = "" + from;
        p.groupid = group;
        Galvolia.deliver(p, text.getBytes(StandardCharsets.UTF_8));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into "null" rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** The message notification once its title holds the text (earlier ones are replaced). */
    private static Notification waitForNotification(String titlePart) {
        // Every message notification uses id 0 and replaces the one before, so the wait is for the
        // one whose title holds the text.
        assertTrue(Host.waitFor(() -> shadowOf(notifications()).getNotification(0) != null
                && title(shadowOf(notifications()).getNotification(0)).contains(titlePart)));
        return shadowOf(notifications()).getNotification(0);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static View rowWith(View v, String text) {
        // A parent is tested before its children, so this returns the outermost clickable group
        // that contains the text.
        if (v instanceof ViewGroup && v.hasOnClickListeners() && texts(v).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theChatTabListsConversationsWithTheNamesFromTheBackend() {
        receive(omar, 0, "Salam, see you at the session");
        // Sara's message arrives last, so her conversation is expected first.
        receive(sara, 0, "Thank you teacher");

        TabHost home = Robolectric.buildActivity(TabHost.class).setup().get();
        View tab = home.getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> texts(tab).contains("Omar Salem") && texts(tab).contains("Sara Ali")));

        List<String> shown = texts(tab);
        assertTrue(shown.indexOf("Sara Ali") < shown.indexOf("Omar Salem"));   // newest first
        assertTrue(shown.contains("Salam, see you at the session"));
        Req byIds = backend.received().stream().filter(r -> r.method.equals("GET") && r.path.equals("/users/byIds"))
                .reduce((a, b) -> b).orElseThrow();
        // The ids are sorted before comparing, since the order inside the request is not fixed.
        assertEquals(List.of(omar, sara), backend.idList(byIds.param("i_user_id")).stream().sorted().toList());
    }

    @Test
    public void anIncomingMessageGivesANotificationTitledWithTheSendersName() {
        receive(omar, 0, "Are we meeting today?");

        Notification n = waitForNotification("Omar Salem");
        // The title may carry a prefix, but it must end with the sender's name.
        assertTrue(title(n), title(n).endsWith("Omar Salem"));
        assertEquals("Are we meeting today?", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(backend.received().stream().anyMatch(r -> r.path.equals("/service/api/api/v1/users/byIds")
                && ("" + omar).equals(r.param("i_user_id"))));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Tapping the notification opens tab 1, the chat tab, in a new task that replaces the old
        // one.
        assertEquals(1, tap.getIntExtra("sellected", -1));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
    }

    /** The item of the screen's bar that shows this title, once the bar shows it. */
    private static View barItem(Activity screen, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Matches by text or content description, so bar items shown only as icons are found too;
        // the list fills only when a match exists.
        assertTrue(title, Host.waitFor(() -> {
            screen.getWindow().getDecorView().findViewsWithText(found, title,
                    View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !found.isEmpty();
        }));
        return found.get(0);
    }

    @Test
    public void theConversationsBarPlacesVoiceAndVideoCallsAfterARefusedOne() {
        receive(omar, 0, "Call me please");
        // With a login already saved, the splash goes straight to Home.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.waitFor(splash::isFinishing));
        HomeActivity_ home = Host.next(splash);
        home.findViewById(R.id.imgTabChat).performClick();
        View tab = home.getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> rowWith(tab, "Omar Salem") != null));
        rowWith(tab, "Omar Salem").performClick();
        MessagingActivity chat = Host.next(home);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("Call me please"));

        // the camera and microphone refused: the screen closes and the call is over
        barItem(chat, "Video call").performClick();
        VideoCallActivity refused = Host.next(chat);
        // Every permission the call screen asked for is answered as denied, under the request code
        // the screen handles.
        String[] asked = shadowOf(refused).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        refused.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, denied);
        assertTrue(refused.isFinishing());

        // The same permissions are then granted, so the calls below start without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        for (String kind : List.of("Voice call", "Video call")) {
            barItem(chat, kind).performClick();
            VideoCallActivity call = Host.next(chat);
            View screen = call.getWindow().getDecorView();
            // Each kind opens its own call screen, titled for example "Voice call to Omar Salem".
            assertTrue(texts(screen).contains(kind + " to Omar Salem"));
            assertEquals("" + omar, Galvolia.callPeer());

            screen.findViewWithTag("speaker").performClick();
            AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
            // The speaker button must turn on the system speakerphone, and the mic button must
            // turn off the session's audio.
            assertTrue(audio.isSpeakerphoneOn());
            screen.findViewWithTag("mic").performClick();
            assertFalse(CallManager.getInstance().currentSession.client.audioEnabled);

            screen.findViewWithTag("hangup").performClick();
            assertTrue(call.isFinishing());
            // Hanging up must clear the session and the peer, so the next round of the loop starts
            // a new call.
            assertNull(CallManager.getInstance().currentSession);
            assertNull(Galvolia.callPeer());
        }
    }

    @Test
    public void mutedSendersUnknownGroupsAndBadPayloads() {
        // a muted sender gives no line; a message of an unknown group is titled with the group session
        receive(omar, 0, "first");
        // Mute is toggled only once the profile has loaded the sender's name, so the toggle
        // applies to that loaded profile.
        assertTrue(Host.waitFor(() -> Galvolia.getUserProfile("" + omar) != null
                && "Omar Salem".equals(Galvolia.getUserProfile("" + omar).name)));
        Galvolia.getUserProfile("" + omar).toggleMute();
        receive(omar, 0, "muted text");
        // Group 77 is not known, so its notification title is expected to carry the group session
        // ("Sara Ali @ ...").
        receive(sara, 77, "group hello");
        Notification n = waitForNotification("Sara Ali @ ");
        assertTrue(title(n), title(n).contains("Sara Ali @ "));
        // The muted sender's text must appear nowhere in the notification's extras.
        assertFalse(String.valueOf(n.extras).contains("muted text"));

        // a custom payload (type 1) that cannot be decoded gives none; a good one gives its own
        Galvolia.MessageParams bad = new Galvolia.MessageParams();
        bad.peer = "" + sara;
        bad.type = 1;
        Galvolia.deliver(bad, new byte[]{(byte) 0xC3, 0x28, (byte) 0xFF});
        // A payload that doesn't decode leaves the current notification just as it was.
        assertEquals(title(n), title(shadowOf(notifications()).getNotification(0)));
        Galvolia.MessageParams custom = new Galvolia.MessageParams();
        custom.peer = "" + sara;
        custom.type = 1;
        // %NAME% is filled from the payload's name, so the subject "Hello %NAME%" gives the title
        // "Hello Sara".
        Galvolia.deliver(custom, "{\"subject\":\"Hello %NAME%\",\"msg\":\"%NAME% joined\",\"name\":\"Sara\"}"
                .getBytes(StandardCharsets.UTF_8));
        Notification c = shadowOf(notifications()).getNotification(0);
        assertNotNull(c);
        assertEquals("Hello Sara", title(c));
        // The custom payloads are not stored as messages, so only the group message is kept for
        // that sender in group 77.
        assertEquals(List.of("group hello"), Galvolia.messagesOf("" + sara, 77));
    }

    @Test
    public void aCustomPayloadWithASubjectOnlyIsNotifiedByItsSubject() {
        // GalvoliaListener: a subject without a body (no msg, name or phone) threw an NPE in the message filter
        Galvolia.MessageParams custom = new Galvolia.MessageParams();
        custom.peer = "" + sara;
        custom.type = 1;
        // With no name given, %NAME% becomes empty, so "Hi %NAME%" is expected to give the title
        // "Hi ".
        Galvolia.deliver(custom, "{\"subject\":\"Hi %NAME%\"}".getBytes(StandardCharsets.UTF_8));
        Notification n = shadowOf(notifications()).getNotification(0);
        assertNotNull(n);
        assertEquals("Hi ", title(n));
    }
}
