/*
 * Robolectric tests of the live session screens, driven by clicks, with results checked in the
 * backend's rows and in the RtcEngine state. Before each test the engine is destroyed, permissions
 * are granted, and a teacher with a complete profile and a student are added. Helpers put session
 * and reservation rows straight into the backend's maps. The rows reach the app through a JSON
 * round trip into TSession or TReservation, carried in the intent. Dialogs are awaited by
 * comparing against the last dialog shown before a click. RecyclerViews are measured and laid out
 * by hand so that their rows exist. Several steps idle the main looper so that posted work has run
 * before a request count is checked.
 */
package com.mellevia.ejlal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbh.timelyview.TimelyShortTimeView;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.helpers.ObjectMapperHelper;
import com.mellevia.ejlal.modules.Session.TeacherCurrentSessionActivity_;
import com.mellevia.ejlal.modules.Session.TeacherSessionsActivity_;
import com.mellevia.ejlal.modules.Teacher.Questions.QuestionsActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Req;
import backend.ReservationApi;
import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live sessions: the session screen for the teacher, a teacher's recitation with a student, a
 * student's own recitation, and the session's questions; then the checks these rest on.
 */
public class SessionsTest extends AppTest {

    /**
     * Pre-incremented, so the first user made in the JVM gets "00966502000001" and each later one
     * the next number.
     */
    private static int phones;
    private Map<String, Object> teacher;
    private Map<String, Object> student;

    @Before
    public void seedUsers() {
        // Without this, an engine left by an earlier test would still be there, and waits on
        // RtcEngine.getInstance() would pass at once.
        RtcEngine.destroy();
        // the user has granted what the calls ask for (the mic, the camera, storage)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        teacher = backend.addUser("Huda", "0096650" + (2000000 + ++phones), Backend.TEACHER);
        // Only the teacher is marked complete here. The check test sets the student's flag to
        // false on its own.
        teacher.put("b_complete", true);
        student = backend.addUser("Sara", "0096650" + (2000000 + ++phones), Backend.STUDENT);
    }

    @After
    public void dropEngine() {
        RtcEngine.destroy();
    }

    // ---------------------------------------------------------------- one test a job

    @Test
    public void theTeacherStartsASessionFromHomePausesResumesRemindsAndEndsIt() {
        // The session is reserved but not yet started (status 4), so the schedule lists it and the
        // start button shows.
        Map<String, Object> row = session(false, false, null);
        Host.logIn(teacher);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        RecyclerView schedule = home.homeFragment.rv_schedule_session.getmRecyclerView();
        // The session is the one row on the home schedule.
        assertTrue(Host.waitFor(() -> laidOut(schedule) == 1));
        schedule.getChildAt(0).findViewById(R.id.ll_root).performClick();
        // Clicking the row only records an intent; opened builds the activity from it.
        ActivityController<TeacherSessionsActivity_> opened = opened(home);
        Activity screen = opened.get();
        assertTrue(((TextView) screen.findViewById(R.id.tv_session_teacher)).getText().toString().endsWith(" - Huda"));
        assertEquals("Arabic", ((TextView) screen.findViewById(R.id.tv_session_language)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.start_session).getVisibility());

        // Remembered so that shown() can tell a new dialog from this one.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.start_session).performClick();
        ok(before);                                    // the server's "started" message
        Activity running = opened(screen).get();       // the screen re-opens with the fresh session
        assertTrue(screen.isFinishing());
        opened.pause().stop().destroy();               // the old screen goes, not the engine the new one joined with
        assertTrue(Host.waitFor(() -> RtcEngine.getInstance() != null));
        // The backend row is the one the server changed, so starting the session marks it current
        // there.
        assertEquals(true, row.get("b_current"));
        assertEquals(View.VISIBLE, running.findViewById(R.id.end_session).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.btn_play).getVisibility());
        RtcEngine engine = RtcEngine.getInstance();
        // The channel is the session id as a string.
        assertEquals(id(row) + "", engine.getChannel());
        assertFalse(engine.isPublishingAudio());       // joined with mic and speaker off
        home.homeFragment.getAllItems();               // Home shows it as the current session
        assertTrue(Host.waitFor(() -> home.findViewById(R.id.ll_current_session).getVisibility() == View.VISIBLE));

        running.findViewById(R.id.btn_play).performClick();
        // Pausing sets is_paused and status 6 in the backend, the same status session() uses for a
        // paused row.
        assertTrue(Host.waitFor(() -> Boolean.TRUE.equals(row.get("is_paused"))));
        assertEquals(6, row.get("i_status"));
        assertTrue(Host.waitFor(() -> ((TeacherSessionsActivity_) running).tSession.isB_paused()));

        running.findViewById(R.id.btn_play).performClick();
        assertTrue(Host.waitFor(() -> Boolean.FALSE.equals(row.get("is_paused"))));
        assertTrue(Host.waitFor(engine::isPublishingAudio));   // resumed: the teacher talks again
        assertTrue(engine.isHearingRemote());

        running.findViewById(R.id.send_notification).performClick();
        assertTrue(Host.waitFor(() -> "A reminder was sent to 1 students".equals(ShadowToast.getTextOfLatestToast())));
        // The reminder reaches the student holding the reservation.
        assertTrue(backend.notifications().stream().anyMatch(n -> student.get("pk_i_id").equals(n.get("fk_i_received_id"))));   // as /notifications/list lists them

        before = ShadowDialog.getLatestDialog();
        running.findViewById(R.id.end_session).performClick();
        // The first dialog is the confirmation; pressing its OK makes the request, and the second
        // ok waits for the message that follows it.
        Dialog confirm = ok(before);
        ok(confirm);                                   // the server's "ended" message
        assertNotNull(row.get("dt_actual_end_date"));
        // Ending starts the Home screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_", next.getComponent().getClassName());
        home.homeFragment.getAllItems();               // and leaves Home
        // After the end, the session leaves the schedule and the current-session bar is hidden.
        assertTrue(Host.waitFor(() -> laidOut(schedule) == 0 && home.findViewById(R.id.ll_current_session).getVisibility() == View.GONE));
    }

    @Test
    public void theTeacherStartsARecitationAddsTimeWritesANoteEndsAndRatesIt() {
        // The session is running and the reservation has no start date, so the teacher's play
        // button starts the recitation.
        Map<String, Object> row = session(true, false, null);
        Host.logIn(teacher);
        Activity screen = sessionScreen(row);
        studentRow(screen).findViewById(R.id.btn_play).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Activity recite = Host.next(screen);
        Map<String, Object> reservation = reservations(row).get(0);
        // Starting the recitation sets the reservation's start date in the backend.
        assertNotNull(reservation.get("dt_start_date"));
        assertTrue(Host.waitFor(() -> "Sara".contentEquals(((TextView) recite.findViewById(R.id.tv_std_name)).getText())));
        TimelyShortTimeView countdown = recite.findViewById(R.id.tstv_mins);
        // The reservation lasts 10 minutes, so just after the start the countdown reads 09:xx.
        assertTrue(Host.waitFor(() -> countdown.getTime().startsWith("09:")));
        RtcEngine engine = RtcEngine.getInstance();
        assertTrue(engine.isPublishingAudio());        // teacher and student hear each other
        assertNotNull(engine.getLocalCanvas());

        Dialog before = ShadowDialog.getLatestDialog();
        recite.findViewById(R.id.btn_add_text).performClick();
        Dialog popup = shown(before);
        ((EditText) popup.findViewById(R.id.et_number)).setText("5");
        popup.findViewById(R.id.btn_add_text).performClick();
        assertTrue(Host.waitFor(() -> Backend.num(reservation.get("i_duration")) == 15));
        assertTrue(Host.waitFor(() -> countdown.getTime().startsWith("14:")));

        ((EditText) recite.findViewById(R.id.et_text_note)).setText("Mind the madd in verse 3");
        recite.findViewById(R.id.ib_send_note).performClick();
        // The note field is cleared once the note has been sent, so waiting on that is waiting for
        // the request.
        assertTrue(Host.waitFor(() -> ((EditText) recite.findViewById(R.id.et_text_note)).getText().length() == 0));
        assertEquals("Mind the madd in verse 3", last("/students/notice").params.get("s_text"));

        before = ShadowDialog.getLatestDialog();
        recite.findViewById(R.id.btn_end).performClick();
        popup = shown(before);
        // The end date is set before the rating popup shows.
        assertNotNull(reservation.get("dt_end_date"));
        ((MaterialRatingBar) popup.findViewById(R.id.rt_rate)).setRating(4);
        ((EditText) popup.findViewById(R.id.et_name)).setText("Well done");
        popup.findViewById(R.id.btn_add_text).performClick();
        assertTrue(Host.waitFor(recite::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(recite).getResultCode());
        // The rating is stored on the student's "rate" list, along with the teacher's name and the
        // session's category.
        Map<?, ?> rate = (Map<?, ?>) ((List<?>) student.get("rate")).get(0);
        assertEquals(4, rate.get("i_rate"));
        assertEquals("Well done", rate.get("s_comment"));
        assertEquals(List.of("Huda", "Tajweed"), java.util.Arrays.asList(rate.get("s_teacher_name"), rate.get("s_session_category")));
    }

    @Test
    public void theStudentOpensTheOwnRunningRecitationFromHomeAndEndsIt() {
        // A running session that the student has not reserved, retitled so that Home must pick the
        // other one.
        session(true, false, null, false).put("s_title", "Not hers");    // running, but she holds no seat in it
        // The recitation began 60 seconds ago, so 10 minutes minus about one leaves a countdown of
        // 08:xx.
        Map<String, Object> row = session(true, false, Backend.date(Instant.now().minusSeconds(60)));
        Host.logIn(student);
        Map<String, Object> reservation = reservations(row).get(0);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        assertTrue(Host.waitFor(() -> "Surat Al-Mulk".contentEquals(((TextView) home.findViewById(R.id.tv_current_title)).getText())));
        home.findViewById(R.id.ll_current_session).performClick();      // opened with its students, as a row opens it
        Activity screen = opened(home).get();
        studentRow(screen).findViewById(R.id.tv_student_name).performClick();
        Activity recite = Host.next(screen);

        assertTrue(Host.waitFor(() -> "Huda".contentEquals(((TextView) recite.findViewById(R.id.tv_teacher_name)).getText())));
        TimelyShortTimeView countdown = recite.findViewById(R.id.tstv_mins);
        assertTrue(Host.waitFor(() -> countdown.getTime().startsWith("08:")));
        RtcEngine engine = RtcEngine.getInstance();
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine.getClientRole());
        // The student joins under her own user id.
        assertEquals(Backend.num(student.get("pk_i_id")), engine.getUid());
        assertTrue(engine.isPublishingAudio());        // the teacher hears the student recite

        // The teacher turning on video in the channel should add one SurfaceView to the student's
        // container.
        RtcEngine.remoteEnableVideo(id(row) + "", Backend.num(teacher.get("pk_i_id")), true);
        FrameLayout video = recite.findViewById(R.id.local_video_view_container);
        assertTrue(Host.waitFor(() -> video.getChildCount() == 1 && video.getChildAt(0) instanceof SurfaceView));

        Dialog before = ShadowDialog.getLatestDialog();
        recite.findViewById(R.id.tv_end_recite).performClick();
        // Confirms ending the recitation; the screen then closes with RESULT_OK.
        ok(before);
        assertTrue(Host.waitFor(recite::isFinishing));
        assertNotNull(reservation.get("dt_end_date"));
        assertEquals(Activity.RESULT_OK, shadowOf(recite).getResultCode());
    }

    @Test
    public void aStudentAsksAQuestionAndTheTeacherAnswersIt() {
        // The student holds the reservation, so sessionScreen marks it as hers (status 3) and the
        // ask button shows.
        Map<String, Object> row = session(false, false, null);
        Host.logIn(student);
        Activity screen = sessionScreen(row);
        View ask = studentRow(screen).findViewById(R.id.ask_question);
        assertEquals(View.VISIBLE, ask.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        ask.performClick();
        Dialog popup = shown(before);
        ((EditText) popup.findViewById(R.id.et_answer)).setText("How long is a madd lazim?");
        popup.findViewById(R.id.tv_add).performClick();
        // Presses OK on the server's message that follows the question popup.
        ok(popup);
        assertEquals(id(row) + "", last("/questions/send").params.get("i_session_id"));

        Host.logIn(teacher);
        // The questions screen takes its session id from prefs, not from an intent.
        MainApplication.sMyPrefs.i_session_id().put(id(row));
        Activity questions = Robolectric.buildActivity(QuestionsActivity_.class).setup().get();
        RecyclerView list = ((com.mellevia.recycleview.ReadyListView) questions.findViewById(R.id.rv_questions)).getmRecyclerView();
        assertTrue(Host.waitFor(() -> laidOut(list) == 1));
        View question = list.getChildAt(0);
        assertEquals("How long is a madd lazim?", ((TextView) question.findViewById(R.id.tv_std_question)).getText().toString());
        before = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.btn_answer).performClick();
        popup = shown(before);
        ((EditText) popup.findViewById(R.id.et_answer)).setText("Six counts");
        popup.findViewById(R.id.tv_add).performClick();
        ok(popup);
        // After answering, the list reloads, and its one row shows the answer.
        assertTrue(Host.waitFor(() -> laidOut(list) == 1
                && "Six counts".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_teacher_answer)).getText())));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_answer).getVisibility());

        Host.logIn(student);                           // she opens the answer
        Activity own = Robolectric.buildActivity(QuestionsActivity_.class).setup().get();
        RecyclerView ownList = ((com.mellevia.recycleview.ReadyListView) own.findViewById(R.id.rv_questions)).getmRecyclerView();
        assertTrue(Host.waitFor(() -> laidOut(ownList) == 1));
        View more = ownList.getChildAt(0).findViewById(R.id.ib_more);
        // For the student the answer starts collapsed, behind the more button.
        assertTrue(more.isShown());
        more.performClick();
        assertTrue(ownList.getChildAt(0).findViewById(R.id.tv_teacher_answer).isShown());
    }

    // ---------------------------------------------------------------- checks

    @Test
    public void actionsWhilePausedAnEmptyNoteAZeroRatingAndAnIncompleteProfileAreRefused() {
        // Paused: the mic stays off and no recitation starts.
        Map<String, Object> row = session(true, true, null);
        Host.logIn(teacher);
        Activity screen = sessionScreen(row);
        assertTrue(Host.waitFor(() -> RtcEngine.getInstance() != null));
        // Tapping the mic while the session is paused leaves local audio muted.
        screen.findViewById(R.id.iv_mic).performClick();
        assertTrue(RtcEngine.getInstance().isLocalAudioMuted());
        long started = count("/sessions/recite/start");
        studentRow(screen).findViewById(R.id.btn_play).performClick();
        // Idling runs any posted work, so an unchanged count means no request was made.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(started, count("/sessions/recite/start"));

        // An empty note and a zero rating are not sent.
        Map<String, Object> running = session(true, false, Backend.now());
        Intent intent = TeacherCurrentSessionActivity_.intent(RuntimeEnvironment.getApplication())
                .tReservation(read(withStudent(reservations(running).get(0)), TReservation.class)).get();
        Activity recite = Robolectric.buildActivity(TeacherCurrentSessionActivity_.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> ((TextView) recite.findViewById(R.id.tv_std_name)).length() > 0));
        long notes = count("/students/notice");
        // The note field is empty, so no notice request is sent.
        recite.findViewById(R.id.ib_send_note).performClick();
        assertEquals(notes, count("/students/notice"));
        Dialog before = ShadowDialog.getLatestDialog();
        recite.findViewById(R.id.btn_end).performClick();
        Dialog rating = shown(before);
        long rates = count("/sessions/student/rate");
        // The rating was never set, so the rating is zero: nothing is sent and the popup stays
        // open.
        rating.findViewById(R.id.btn_add_text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(rates, count("/sessions/student/rate"));
        assertTrue(rating.isShowing());

        // A student with an incomplete profile cannot reserve.
        student.put("b_complete", false);
        Host.logIn(student);
        // A session the student has no seat in, so the reserve button is offered.
        Activity open = sessionScreen(session(false, false, null, false));
        long reserved = count("/sessions/reservation");
        open.findViewById(R.id.tv_add_to_session).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(reserved, count("/sessions/reservation"));
    }

    @Test
    public void theStudentsMicAndSoundDoNothingWhenTheServerDoesNotKnowTheRecitationsSession() {
        // StudentCurrentSessionActivity: mic and sound tapped before a session came back crashed the screen.
        Map<String, Object> row = session(true, false, Backend.date(Instant.now().minusSeconds(60)));
        Host.logIn(student);
        Activity screen = sessionScreen(row);
        View own = studentRow(screen).findViewById(R.id.tv_student_name);
        // Holds the backend's lock while removing the session, so this does not interleave with
        // code that locks on the same object.
        synchronized (backend) {                       // the server no longer knows the session
            backend.sessions().remove(id(row));
        }
        own.performClick();
        Activity recite = Host.next(screen);
        // The recitation screen's session request now answers "not found".
        assertTrue(Host.waitFor(() -> "This session was not found".equals(ShadowToast.getTextOfLatestToast())));
        recite.findViewById(R.id.btn_mic).performClick();
        recite.findViewById(R.id.btn_sound).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping mic and sound without a session must leave the screen open.
        assertFalse(recite.isFinishing());
    }

    @Test
    public void theTeacherOpensARecitationOfAPausedSessionAndIsNotHeard() {
        // TeacherCurrentSessionActivity: every join unmuted mic and speaker although the session was paused.
        Map<String, Object> row = session(true, false, Backend.now());
        Host.logIn(teacher);
        TeacherSessionsActivity_ screen = sessionScreen(row);
        // On a running session the play button pauses it.
        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(Host.waitFor(() -> Boolean.TRUE.equals(row.get("is_paused")) && screen.tSession.isB_paused()));
        studentRow(screen).findViewById(R.id.tv_student_name).performClick();
        Activity recite = Host.next(screen);
        assertTrue(Host.waitFor(() -> "Sara".contentEquals(((TextView) recite.findViewById(R.id.tv_std_name)).getText())));
        // Idles for one second so that the delayed rejoin after onResume has run before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // and the rejoin after onResume
        RtcEngine engine = RtcEngine.getInstance();
        assertFalse(engine.isPublishingAudio());
        assertFalse(engine.isHearingRemote());
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> session(boolean current, boolean paused, String reciteStart) {
        // By default the student holds a reservation.
        return session(current, paused, reciteStart, true);
    }

    /** A group session of the teacher as the stand-in stores it; the student holds an accepted reservation when reserved. */
    private Map<String, Object> session(boolean current, boolean paused, String reciteStart, boolean reserved) {
        // The row returned here is the backend's own, so later puts change what the server serves.
        Map<String, Object> s = ReservationApi.of(backend).addSession(id(teacher), "Surat Al-Mulk", 3, "Arabic", Backend.now(), 5);
        int id = id(s);
        // The group id is derived from the session id: session 7 gets 507.
        s.put("s_galvolia_group_id", 500 + id);
        s.put("b_chat_and_share", true);
        // Status 6 when paused and 4 otherwise, the values the tests check after a pause.
        s.put("i_status", paused ? 6 : 4);
        s.put("b_current", current);
        s.put("is_paused", paused);
        // Only a current session has an actual start date.
        s.put("dt_actual_start_date", current ? Backend.now() : null);
        if (reserved) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("pk_i_id", backend.nextId("reservation"));
            r.put("fk_i_session_id", id);
            r.put("fk_i_student_id", student.get("pk_i_id"));
            r.put("fk_i_teacher_id", teacher.get("pk_i_id"));
            // An accepted reservation of 10 minutes; tests derive their countdown and added-time
            // numbers from that duration.
            r.put("i_status", 3);
            r.put("i_duration", 10);
            r.put("is_session_paused", paused);
            // Null leaves the recitation unstarted; a date marks it as started then.
            r.put("dt_start_date", reciteStart);
            r.put("dt_end_date", null);
            // Appended to the list the backend row already holds, so the server sees the
            // reservation.
            reservations(s).add(r);
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> reservations(Map<String, Object> session) {
        // Unchecked cast of the row's reservations list. The same list is returned, so adding to
        // it changes the row.
        return (List<Map<String, Object>>) session.get("reservations");
    }

    private static int id(Map<String, Object> row) {
        return Backend.num(row.get("pk_i_id"));
    }

    private Map<String, Object> withStudent(Map<String, Object> reservation) {
        // Copies the reservation so the backend row is not given a student entry.
        Map<String, Object> r = new LinkedHashMap<>(reservation);
        r.put("student", backend.user(Backend.num(reservation.get("fk_i_student_id"))));
        return r;
    }

    /** The session as the app holds it in the intent (students with their reservations). */
    private TeacherSessionsActivity_ sessionScreen(Map<String, Object> row) {
        // A copy, so the embedded students and the status added below do not reach the backend
        // row.
        Map<String, Object> s = new LinkedHashMap<>(row);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : reservations(row)) list.add(withStudent(r));
        s.put("reservations", list);
        // The session counts as the logged-in user's when its first reservation's student is that
        // user. The status is then 3, and 0 otherwise.
        boolean mine = !list.isEmpty() && Backend.num(list.get(0).get("fk_i_student_id")) == MainApplication.sMyPrefs.UserLoginID().get();
        s.put("i_user_reservation_status", mine ? 3 : 0);
        // The row becomes a TSession through the same JSON mapping the app applies.
        Intent intent = TeacherSessionsActivity_.intent(RuntimeEnvironment.getApplication()).tSession(read(s, TSession.class)).get();
        return Robolectric.buildActivity(TeacherSessionsActivity_.class, intent).setup().get();
    }

    /** The session screen that from started last, built as Android would; its controller can end it. */
    private static ActivityController<TeacherSessionsActivity_> opened(Activity from) {
        // Waits for the start request, because it may come after an asynchronous answer.
        assertTrue(Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the intent, so a later call finds the next one.
        return Robolectric.buildActivity(TeacherSessionsActivity_.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static View studentRow(Activity screen) {
        RecyclerView students = screen.findViewById(R.id.rv_students);
        // Waits until at least one row has been laid out, then returns the first.
        assertTrue(Host.waitFor(() -> laidOut(students) > 0));
        return students.getChildAt(0);
    }

    /** Lays the list out now (the test's clock does not run frames) and counts its rows. */
    private static int laidOut(RecyclerView list) {
        // Exact 1080 by 1920 specs give the list a fixed size, so it creates the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static <T> T read(Map<String, Object> json, Class<T> type) {
        try {
            // Writes the map to JSON and reads it back with the app's own ObjectMapper, so the
            // fields map as they would from a server answer.
            return ObjectMapperHelper.getInstance().readValue(ObjectMapperHelper.getInstance().writeValueAsString(json), type);
        } catch (Exception e) {
            // Wraps the checked mapping exceptions so that a bad map fails the test.
            throw new AssertionError(e);
        }
    }

    /** The dialog shown after the given one. */
    private static Dialog shown(Dialog previous) {
        // On a timeout, the failure message lists every request the backend received.
        assertTrue(String.valueOf(backend.received()), Host.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A progress dialog, the previous dialog or a hidden one is not the awaited dialog.
            return d != previous && d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
        }));
        return ShadowDialog.getLatestDialog();
    }

    /** Presses OK on the dialog shown after the given one; returns it. */
    private static Dialog ok(Dialog previous) {
        Dialog d = shown(previous);
        // Handles both the framework and the androidx AlertDialog. Any other dialog type fails
        // with a ClassCastException.
        View button = d instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        // Runs what the click posted, so the dialog's action has taken effect before the caller
        // checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return d;
    }

    private static long count(String path) {
        // Counts every request the backend received on the exact path.
        return backend.received().stream().filter(r -> r.path.equals(path)).count();
    }

    private static Req last(String path) {
        List<Req> all = backend.received();
        // Scans from the end, so the most recent request to the path wins; if there is none, the
        // test fails.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).path.equals(path)) return all.get(i);
        throw new AssertionError("nothing reached " + path);
    }
}
