/*
 * Exercises the reservation flows through the real screens against the test backend, logging in as
 * one created user after another. Sessions are added through ReservationApi, and users, login,
 * texts and request lookup come from ReservationsTest's helpers. Reserving can go straight through
 * the SessionController call using the home screen's SpiceManager, while accepting goes through
 * the teacher's reservations tab. Rows are found by their visible text with scrolling, because the
 * backend keeps every test's users. Sent parameters are checked through last(...) for a request
 * path, or by scanning the received log from a saved size.
 */
package com.mellevia.ejlal;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.Utils.CustomSpinner;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.teacherHome.FilterData;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeFilter.FilterFragment_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeMyReservation.HomeReservationsActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeStudentsFragment.StudentsFragment_;
import com.mellevia.ejlal.modules.Teacher.teachers.TeacherFragment_;
import com.mellevia.ejlal.modules.filterResult.FilterResultActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.octo.android.robospice.SpiceManager;

import androidx.fragment.app.Fragment;

import backend.ReservationApi;

import static com.mellevia.ejlal.ReservationsTest.last;
import static com.mellevia.ejlal.ReservationsTest.call;
import static com.mellevia.ejlal.ReservationsTest.loadTexts;
import static com.mellevia.ejlal.ReservationsTest.loginAs;
import static com.mellevia.ejlal.ReservationsTest.texts;
import static com.mellevia.ejlal.ReservationsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reservation jobs through the screens: reserving from a search, the complete-profile prompt,
 * accepting a request, the students' and teachers' lists with the profiles they open, and the filter.
 */
public class ReservationsJobsTest extends AppTest {

    private static int id(Map<String, Object> row) {
        // Goes through Number so the id converts whatever numeric type the backend map holds.
        return ((Number) row.get("pk_i_id")).intValue();
    }

    private static int session(Map<String, Object> teacher, String title, int category) {
        // Every session gets the same language and start time; the last argument shows up as the
        // "1/5" seat count once a student holds a place.
        return id(ReservationApi.of(backend).addSession(id(teacher), title, category, "Arabic", "2030-03-01 10:00:00", 5));
    }

    /** The first row of a list once it shows the text, scrolling down to it (the backend holds every test's users). */
    private static View row(WebRecyclerView list, String text) {
        RecyclerView rv = list.getmRecyclerView();
        AtomicReference<View> found = new AtomicReference<>();
        assertTrue(Host.waitFor(() -> {
            // Each poll scans only the rows currently bound and keeps the first one whose texts
            // contain the wanted text.
            for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) found.set(rv.getChildAt(i));
            // Scrolling half a screen at a time keeps rows overlapping between polls, so a row is
            // not skipped; if the text never appears, the wait fails the test.
            if (found.get() == null) rv.scrollBy(0, rv.getHeight() / 2);
            return found.get() != null;
        }));
        return found.get();
    }

    /** The home screen of the logged-in user, with a panel opened over it. */
    private static HomeActivity_ home(Fragment panel) {
        // setup() makes the screen visible, and the texts are loaded before any label is compared.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        loadTexts(home);
        if (panel != null) {
            // The panel is laid over the content and put on the back stack. Running pending
            // transactions at once means the fragment's getView() is already usable when this
            // returns.
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).addToBackStack(null).commit();
            home.getSupportFragmentManager().executePendingTransactions();
        }
        return home;
    }

    private static void reserve(Map<String, Object> student, int session) {
        loginAs(student);
        Map<String, Object> params = new HashMap<>();
        params.put("i_session_id", session);
        SpiceManager spice = home(null).getSpiceManager();
        // The reservation is sent through the app's own request call rather than the screens, so
        // tests that only need an existing request skip the search.
        call(l -> RetrofitHelper.getService(SessionController.class).PostsessionsReservation(spice, params, l));
    }

    /** The teacher opens the reservations tab and accepts the student's request. */
    private static HomeActivity_ accept(Map<String, Object> teacher, String student) {
        loginAs(teacher);
        HomeActivity_ home = home(null);
        // imgTabProducts opens the reservations tab, whose list is created later, so the test
        // waits for it to exist.
        home.imgTabProducts();
        assertTrue(Host.waitFor(() -> home.reservationFragment.rv_reservation != null));
        row(home.reservationFragment.rv_reservation, student).findViewById(R.id.btn_accept).performClick();
        // This toast is what shows the accept went through.
        assertTrue(Host.waitFor(() -> "The reservation was accepted".equals(ShadowToast.getTextOfLatestToast())));
        return home;
    }

    /** The student's search results for the teacher's sessions. */
    private static FilterResultActivity_ searchAs(Map<String, Object> student, Map<String, Object> teacher) {
        loginAs(student);
        loadTexts(home(null));
        FilterData filter = new FilterData();
        // Only the teacher is set on the filter, so the results hold that teacher's sessions.
        filter.setTeacherID(id(teacher));
        return Robolectric.buildActivity(FilterResultActivity_.class,
                FilterResultActivity_.intent(RuntimeEnvironment.getApplication()).filterData(filter).get()).setup().get();
    }

    @Test
    public void aStudentReservesFromTheSearchAndTheTeacherSeesTheRequest() {
        Map<String, Object> teacher = user("Teacher Amina", 2);
        Map<String, Object> student = user("Student Omar", 1);
        int session = session(teacher, "Tajweed circle", 3);
        FilterResultActivity_ results = searchAs(student, teacher);
        View row = row(results.findViewById(R.id.rv_sessions), "Tajweed circle");
        row.findViewById(R.id.tv_add_to_session).performClick();
        // the loading dialog first, then the server's message with its OK
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Your reservation request was sent to the teacher"
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        // Pressing OK on the server's message lets the row update its status.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> texts(row).contains("Status: Pending")));
        assertFalse(row.findViewById(R.id.tv_add_to_session).isShown());
        // Parameters are received as strings, hence String.valueOf on the id.
        assertEquals(String.valueOf(session), last("/sessions/reservation").params.get("i_session_id"));
        // After a reload her Home row keeps her status and the seat she holds.
        View homeRow = row(home(null).homeFragment.rv_schedule_session, "Tajweed circle");
        // The row's texts are the failure message, so a mismatch shows what was there.
        assertTrue(texts(homeRow).toString(), texts(homeRow).containsAll(List.of("Status: Pending", "1/5")));

        // The same backend state seen from the teacher's side: the request appears with its
        // pending buttons.
        loginAs(teacher);
        HomeActivity_ home = home(null);
        home.imgTabProducts();
        assertTrue(Host.waitFor(() -> home.reservationFragment.rv_reservation != null));
        View request = row(home.reservationFragment.rv_reservation, "Student Omar");
        assertTrue(texts(request).contains("Tajweed circle"));
        assertTrue(request.findViewById(R.id.ll_pending_btn).isShown());
    }

    @Test
    public void anIncompleteProfileGetsTheCompleteProfilePromptAndNoReservation() {
        Map<String, Object> teacher = user("Teacher Salwa", 2);
        Map<String, Object> student = user("Student Rami", 1);
        // b_complete is set to false for this student before the search.
        student.put("b_complete", false);
        session(teacher, "Evening recitation", 1);
        FilterResultActivity_ results = searchAs(student, teacher);
        // The size is saved so that only requests made after this point are checked.
        int before = backend.received().size();

        row(results.findViewById(R.id.rv_sessions), "Evening recitation")
                .findViewById(R.id.tv_add_to_session).performClick();
        // A showing dialog is taken as the complete-profile prompt, and no reservation request may
        // follow it.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(backend.received().subList(before, backend.received().size()).stream()
                .noneMatch(r -> r.path.equals("/sessions/reservation")));
    }

    @Test
    public void theTeacherAcceptsAndTheStudentsListShowsItAccepted() {
        Map<String, Object> teacher = user("Teacher Layla", 2);
        Map<String, Object> student = user("Student Zaid", 1);
        reserve(student, session(teacher, "Memorisation group", 2));

        HomeActivity_ home = accept(teacher, "Student Zaid");
        // The accept sends status 3.
        assertEquals("3", last("/sessions/reservation/changeStatus").params.get("i_status"));
        // the accept reloads the pending list: its end, before another user's request starts
        WebRecyclerView pending = home.reservationFragment.rv_reservation;
        // The list is checked only once loading is over, when it is empty.
        assertTrue(Host.waitFor(() -> pending.findViewById(R.id.RV_loading_progress).getVisibility() == View.GONE));
        assertTrue(pending.getData().isEmpty());

        loginAs(student);
        HomeReservationsActivity_ mine = Robolectric.buildActivity(HomeReservationsActivity_.class).setup().get();
        View root = mine.getWindow().getDecorView();
        // The status arrives after loading, so the test waits for it before checking the other
        // texts.
        assertTrue(Host.waitFor(() -> texts(root).contains("Status: Accepted")));
        assertTrue(texts(root).containsAll(List.of("My reservations", "Teacher Layla", "Memorisation group")));
    }

    @Test
    public void theStudentsTabListsTheTeachersStudentsAndOpensOne() {
        Map<String, Object> teacher = user("Teacher Noor", 2);
        Map<String, Object> student = user("Student Yusuf", 1);
        // A second student with no reservation with this teacher, so a list of exactly one shows
        // the filter by teacher.
        user("Student Not Mine", 1);
        reserve(student, session(teacher, "Revision", 4));
        accept(teacher, "Student Yusuf");

        // The fragment is created by hand and added over the home screen by home(tab).
        StudentsFragment_ tab = new StudentsFragment_();
        HomeActivity_ home = home(tab);
        WebRecyclerView students = tab.getView().findViewById(R.id.rv_students);
        View studentRow = row(students, "Student Yusuf");
        assertEquals(1, students.getData().size());

        studentRow.findViewById(R.id.ll_root).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent details = shadowOf(home).getNextStartedActivity();
        // The details screen receives the student as a serialized TUser in the tUser extra.
        assertEquals("Student Yusuf", ((TUser) details.getSerializableExtra("tUser")).getS_name());
    }

    @Test
    public void theTeachersListListsTeachersAndOpensAProfile() {
        user("Teacher Khadija", 2);
        // Marked as a student who also teaches, so this user should appear among the teachers.
        user("Student Teacher Bilal", 1).put("is_student_teacher", true);
        loginAs(user("Student Hasan", 1));
        TeacherFragment_ list = new TeacherFragment_();
        HomeActivity_ home = home(list);

        WebRecyclerView teachers = list.getView().findViewById(R.id.rv_teachers);
        View teacherRow = row(teachers, "Teacher Khadija");
        // The logged-in student is not listed as a teacher.
        assertFalse(texts(teachers).contains("Student Hasan"));
        teacherRow.findViewById(R.id.ll_root).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals("Teacher Khadija", ((TUser) profile.getSerializableExtra("tUser")).getS_name());
        row(teachers, "Student Teacher Bilal"); // a student who also teaches
    }

    @Test
    public void aFilterFindsTheMatchingSessionsAndAnEmptyFilterIsRefused() {
        Map<String, Object> teacher = user("Teacher Reem", 2);
        session(teacher, "Tajweed basics", 3);
        session(teacher, "Recitation hour", 1);
        loginAs(teacher);
        FilterFragment_ filter = new FilterFragment_();
        HomeActivity_ home = home(filter);

        filter.getView().findViewById(R.id.tv_search).performClick();
        // An empty filter is refused with a toast and the panel stays open.
        assertEquals("Please fill in at least one field", ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isAdded());

        CustomSpinner type = filter.getView().findViewById(R.id.spn_session_type);
        // A teacher's panel shows the session type but not the status spinner.
        assertTrue(type.isShown() && !filter.getView().findViewById(R.id.spn_session_status).isShown());
        // The entry is picked by its shown value; Tajweed is expected to send category 3.
        for (int i = 0; i < type.getCount(); i++)
            if ("Tajweed".equals(String.valueOf(((TConstants) type.getItemAtPosition(i)).getS_value())))
                type.setSelection(i);
        filter.getView().findViewById(R.id.tv_search).performClick();
        // The intent is only peeked so that it can be answered at the end; Host.next then opens
        // the results.
        Intent search = shadowOf(home).peekNextStartedActivityForResult().intent;
        FilterResultActivity_ results = Host.next(home);
        WebRecyclerView found = results.findViewById(R.id.rv_sessions);
        row(found, "Tajweed basics");
        assertEquals(1, found.getData().size());
        assertEquals("3", last("/teachers/sessions/search").params.get("i_category_id"));

        // A cancelled result from the results screen closes the filter panel.
        shadowOf(home).receiveResult(search, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(Host.waitFor(() -> !filter.isAdded()));

        // A student's panel: the session status, not the teacher's rows; the search sends it.
        loginAs(user("Student Lina", 1));
        FilterFragment_ studentFilter = new FilterFragment_();
        HomeActivity_ studentHome = home(studentFilter);
        View panel = studentFilter.getView();
        // For a student the type and date fields are hidden.
        assertFalse(panel.findViewById(R.id.spn_session_type).isShown() || panel.findViewById(R.id.et_date_from).isShown());
        ((CustomSpinner) panel.findViewById(R.id.spn_session_status)).setSelection(2);
        int before = backend.received().size();
        panel.findViewById(R.id.tv_search).performClick();
        Host.next(studentHome);
        // The request may arrive after the click returns, so the received log is searched from the
        // saved size onward.
        assertTrue(Host.waitFor(() -> backend.received().stream().skip(before).anyMatch(r -> r.path.equals("/search"))));
        assertEquals("2", last("/search").params.get("i_session_status"));
    }
}

