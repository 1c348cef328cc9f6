package com.mellevia.ejlal;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.mellevia.ejlal.FCM.MyFirebaseMessagingService;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.ObjectMapperHelper;
import com.mellevia.ejlal.modules.Session.StudentCurrentSessionActivity_;
import com.mellevia.ejlal.modules.Session.TeacherSessionsActivity_;
import com.mellevia.ejlal.modules.Teacher.Questions.QuestionsActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.login.SellectLangActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages handed to MyFirebaseMessagingService.onMessageReceived, as the Firebase host
 * would: handled on the screen in front, or posted as a notification whose tap opens a screen.
 */
public class PushTest extends AppTest {

    private int studentId;
    private int sessionId;

    /** A logged-in student with an accepted, started reservation in a running session. */
    @Before
    public void studentInASession() throws Exception {
        Map<String, Object> student = backend.addUser("Huda", "00966500002701", Backend.STUDENT);
        Map<String, Object> teacher = backend.addUser("Sheikh Amr", "00966500002702", Backend.TEACHER);
        studentId = (Integer) student.get("pk_i_id");
        Host.logIn(student);

        sessionId = backend.nextId("session");
        Map<String, Object> reservation = new LinkedHashMap<>();
        reservation.put("pk_i_id", backend.nextId("reservation"));
        reservation.put("fk_i_session_id", sessionId);
        reservation.put("fk_i_student_id", studentId);
        reservation.put("i_status", 3);
        reservation.put("i_duration", 10);
        reservation.put("dt_start_date", Backend.now());
        List<Map<String, Object>> reservations = new ArrayList<>();
        reservations.add(reservation);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("pk_i_id", sessionId);
        session.put("fk_i_user_id", teacher.get("pk_i_id"));
        session.put("i_type", 2);
        session.put("i_status", 5);
        session.put("s_title", "Surat Al-Mulk");
        session.put("dt_start_date", Backend.now());
        session.put("reservations", reservations);
        session.put("pauses", new ArrayList<>());
        backend.sessions().put(sessionId, session);
        // No screen from an earlier test is left in front.
        Robolectric.buildActivity(SellectLangActivity_.class).setup().pause().stop().destroy();
    }

    private static RemoteMessage push(int sessionId, int type, String title, int reciteStudent) {
        return new RemoteMessage.Builder("ejlal@fcm.googleapis.com")
                .addData("fk_i_content_id", "" + sessionId)
                .addData("i_action_type", "" + type)
                .addData("i_action_subtype", "0")
                .addData("s_title", title)
                .addData("is_recite_student", "" + reciteStudent)
                .build();
    }

    private static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(14);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Waits for the dialog MainApplication.Toast shows with this text, and presses its OK. */
    private static void pressOk(String text) {
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushesActOnTheScreenInFrontOrPostANotification() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ActivityController<HomeActivity_> homeController = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity_ home = homeController.get();

        // An account upgrade on Home: a note, and the notification that opens Home.
        service.onMessageReceived(push(0, 401, "You are a teacher now", -1));
        pressOk("You are a teacher now");
        assertEquals(HomeActivity_.class.getName(), opens(posted()).getComponent().getClassName());
        Notification upgrade = posted();

        // A reservation accepted on Home: the note's OK opens the session screen, no notification.
        service.onMessageReceived(push(sessionId, 502, "Your reservation was accepted", 1));
        pressOk("Your reservation was accepted");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(sessionId, (int) ((TSession) started.getSerializableExtra("tSession")).getPk_i_id());
        ActivityController<TeacherSessionsActivity_> sessionController = Robolectric.buildActivity(TeacherSessionsActivity_.class, started).setup();
        TeacherSessionsActivity_ screen = sessionController.get();
        assertSame(upgrade, posted());

        // The session paused while its screen is in front: paused in place, told, and notified.
        service.onMessageReceived(push(sessionId, 514, "The teacher paused the session", 1));
        assertTrue(Host.waitFor(() -> posted() != upgrade));
        assertTrue(screen.tSession.isB_paused());
        assertEquals("The teacher paused the session", ShadowToast.getTextOfLatestToast());
        assertEquals(TeacherSessionsActivity_.class.getName(), opens(posted()).getComponent().getClassName());
        assertTrue(opens(posted()).getBooleanExtra("isFromFCM", false));
        Notification paused = posted();

        // The student's recitation starts: the note's OK opens it with the started reservation,
        // and no notification is posted besides.
        service.onMessageReceived(push(sessionId, 507, "Your recitation has started", 1));
        pressOk("Your recitation has started");
        Intent recitation = shadowOf(screen).getNextStartedActivity();
        assertEquals(StudentCurrentSessionActivity_.class.getName(), recitation.getComponent().getClassName());
        assertEquals(studentId, ((TReservation) recitation.getSerializableExtra("tReservation")).getStudent().getPk_i_id().intValue());
        assertSame(paused, posted());

        // A new question while the app is in the background: a notification that opens the questions.
        sessionController.pause().stop();
        homeController.pause().stop();
        service.onMessageReceived(push(sessionId, 510, "A new question in Surat Al-Mulk", 0));
        assertTrue(Host.waitFor(() -> posted() != paused));
        assertEquals("A new question in Surat Al-Mulk", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(QuestionsActivity_.class.getName(), opens(posted()).getComponent().getClassName());
    }

    @Test
    public void missingSessionsEmptyTitlesChatMessagesUnknownTypesAndNoScreen() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // A chat message (512) is dropped before any request.
        int requests = backend.received().size();
        service.onMessageReceived(push(sessionId, 512, "Hello", 0));
        assertEquals(requests, backend.received().size());
        // An empty title: the session is fetched, nothing is shown.
        service.onMessageReceived(push(sessionId, 502, "", 1));
        assertTrue(Host.waitFor(() -> backend.received().stream().skip(requests).anyMatch(r -> r.path.equals("/sessions/byID"))));
        long settled = System.currentTimeMillis() + 300;
        Host.waitFor(() -> System.currentTimeMillis() > settled);
        assertNull(posted());

        // A type the app does not know: Home's first tab.
        service.onMessageReceived(push(sessionId, 516, "Something new", 0));
        assertTrue(Host.waitFor(() -> posted() != null));
        assertEquals(HomeActivity_.class.getName(), opens(posted()).getComponent().getClassName());
        assertEquals(0, opens(posted()).getIntExtra("sellected", -1));

        // A session the backend does not have: Home's first tab too, with the message's text.
        service.onMessageReceived(push(999, 502, "Your reservation was accepted", 1));
        assertTrue(Host.waitFor(() -> "Your reservation was accepted".equals(String.valueOf(posted().extras.getCharSequence(Notification.EXTRA_TEXT)))));
        assertEquals(HomeActivity_.class.getName(), opens(posted()).getComponent().getClassName());
        assertEquals(0, opens(posted()).getIntExtra("sellected", -1));

        // An account upgrade with no screen at all: the notification still opens Home.
        service.onMessageReceived(push(0, 401, "You are a teacher now", -1));
        assertTrue(Host.waitFor(() -> "You are a teacher now".equals(String.valueOf(posted().extras.getCharSequence(Notification.EXTRA_TEXT)))));
        assertEquals(HomeActivity_.class.getName(), opens(posted()).getComponent().getClassName());
    }
}
