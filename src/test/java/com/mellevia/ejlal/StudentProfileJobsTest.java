/*
 * Drives a student's and a teacher's screens against the backend held by AppTest and checks both
 * what the backend receives and what the screens then show. Each test seeds users on the backend,
 * stores a login locally through the StudentProfileTest helpers or Host, runs startApp for the UI
 * texts, and then builds the screen directly with Robolectric. Follow-up screens are taken with
 * Host.next, and a parent screen is handed its child's result by hand with receiveResult before
 * its reloaded list is awaited. Message dialogs are closed through okOnMessageDialog, which the
 * finishing checks after it depend on.
 */
package com.mellevia.ejlal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.ContactUs.ContactUsActivity_;
import com.mellevia.ejlal.modules.Student.profile.StudentEditProfileActivity_;
import com.mellevia.ejlal.modules.Student.profile.StudentProfileActivity_;
import com.mellevia.ejlal.modules.Teacher.StudentDetails.StudentDetailsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.mellevia.ejlal.StudentProfileTest.loadStartData;
import static com.mellevia.ejlal.StudentProfileTest.logIn;
import static com.mellevia.ejlal.StudentProfileTest.studentWithRating;
import static com.mellevia.ejlal.StudentProfileTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student's profile, applying to teach, editing the profile, a certificate and a contact message,
 * through the screens, and the checks that stop an edit before the backend.
 */
public class StudentProfileJobsTest extends AppTest {

    /**
     * Backend rows carry their id under pk_i_id as an Integer; any other type stored there makes
     * this cast throw.
     */
    private static int id(Map<String, Object> row) {
        return (Integer) row.get("pk_i_id");
    }

    /** What the start stores: all the constants (SplashActivity) and the UI texts (the language screen). */
    private static void startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Passing "" to loadStartData sends only the /languages request and waits for that single
        // completion, so no constants request is made from here.
        loadStartData(splash, "");
        // Fails the test if the splash does not reach isFinishing within Host.waitFor's wait.
        assertTrue(Host.waitFor(splash::isFinishing));
    }

    /** The logged-in student with a language and a teacher, on the profile as More opens it. */
    private StudentProfileActivity_ myProfile(String name, String phone, String teacherName, String teacherPhone) {
        // Type 2 makes a teacher and type 1 a student, the same mapping StartApp's start.as switch
        // uses.
        Map<String, Object> teacher = backend.addUser(teacherName, teacherPhone, 2);
        TUser me = logIn(name, phone, 1);
        // The backend row is edited in place, so later requests and the Host.logIn below see these
        // fields.
        Map<String, Object> row = backend.user(me.getPk_i_id());
        // Languages, country and city are stored as constant ids looked up by name, and the
        // teachers as id strings; List.of makes these lists immutable, so
        // anEditKeepsTeachersBeyondTheFirstPage copies the teacher list before adding to it.
        row.put("s_languages", List.of(backend.constantId("LANGUAGE", "Arabic")));
        row.put("s_teachers_ids", List.of(String.valueOf(id(teacher))));
        row.put("i_gender", 1);
        row.put("i_country", backend.constantId("COUNTRY", "Egypt"));
        row.put("i_city", backend.constantId("CITY", "Cairo"));
        startApp();
        // Host.logIn runs again with the edited row so the local user the profile reads matches
        // the backend.
        Host.logIn(row); // the stored user as the last login left it
        // The intent carries the stored login user as tUser.
        return Robolectric.buildActivity(StudentProfileActivity_.class,
                StudentProfileActivity_.intent(RuntimeEnvironment.getApplication()).tUser(TUser.GetLoginUserByID()).get()).setup().get();
    }

    private static void waitForRows(StudentProfileActivity_ profile, int rows) {
        WebRecyclerView list = profile.findViewById(R.id.rv_my_teachers);
        // The row count must match exactly, so a list that overshoots also fails; the assert fails
        // when the wait times out.
        assertTrue(Host.waitFor(() -> list.getData().size() == rows));
    }

    /** Waits for the app's message dialog (MainApplication.Toast with an action) and presses OK. */
    private static void okOnMessageDialog() {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly; otherwise a
        // loading dialog still on screen could be taken for the message dialog.
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result is not checked; the call only gives the work queued by the click a chance to
        // run.
        Host.waitFor(() -> true);
    }

    @Test
    public void myProfileShowsMeAndMyTeachersFromTheBackend() {
        StudentProfileActivity_ profile = myProfile("Maryam", "00966500000401", "Khalid", "00966500000402");
        // One row: the single teacher put into s_teachers_ids by myProfile.
        waitForRows(profile, 1);
        List<String> seen = texts(profile.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Maryam") && seen.contains("Arabic") && seen.contains("Khalid"));
        // These texts come from the fields myProfile set: i_gender 1 shows as Male, and the Egypt
        // and Cairo ids are joined as "country, city".
        assertTrue(seen.toString(), seen.containsAll(List.of("Gender: Male", "Egypt, Cairo", "Level: Beginner")));
        // With these fields filled, none of them falls back to the not-available text.
        assertFalse(seen.contains(backend.text("general_not_available", "en")));
        // The teacher rows are fetched from /students/teachers rather than built from the stored
        // user.
        assertTrue(backend.received().stream().anyMatch(r -> r.path.equals("/students/teachers")));
    }

    @Test
    public void applyingToTeachTurnsTheButtonToPending() {
        StudentProfileActivity_ profile = myProfile("Sara", "00966500000411", "Ali", "00966500000412");
        waitForRows(profile, 1);
        TextView apply = profile.findViewById(R.id.btnApplyTeacher);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();

        // The click's effect arrives asynchronously, so the disabled state is polled rather than
        // read right after performClick.
        assertTrue(Host.waitFor(() -> !apply.isEnabled()));
        assertEquals(backend.text("apply_pending_teacher_st", "en"), apply.getText().toString());
        // The request flag is checked on both sides: the backend row and the locally stored user.
        assertEquals(true, backend.user(TUser.GetLoginUserByID().getPk_i_id()).get("is_student_teacher_requested"));
        assertTrue(TUser.GetLoginUserByID().isIs_student_teacher_requested());
    }

    @Test
    public void anEditIsSavedAndShownInTheProfile() {
        StudentProfileActivity_ profile = myProfile("Huda", "00966500000421", "Yusuf", "00966500000422");
        // A name unique among the backend's teachers, so the popup's autocomplete filters down to
        // the one suggestion awaited below.
        backend.addUser("Khadija Bakr", "00966500000423", 2); // a name no other test's teacher holds
        waitForRows(profile, 1);
        profile.findViewById(R.id.btn_edit).performClick();
        // Host.next returns the activity the profile started on the edit click.
        StudentEditProfileActivity_ edit = Host.next(profile);

        ((EditText) edit.findViewById(R.id.et_name)).setText("Huda Salem");
        ((EditText) edit.findViewById(R.id.et_email)).setText("huda@example.com");
        edit.findViewById(R.id.button_female).performClick();
        edit.findViewById(R.id.btn_add_teacher).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        AutoCompleteTextView name = popup.findViewById(R.id.et_teacher_name);
        name.setText("Khadija Bakr");
        assertTrue(Host.waitFor(() -> name.getAdapter().getCount() == 1));
        // The listener is called directly with null views and position 0, the only suggestion, in
        // place of a tap on the dropdown.
        name.getOnItemClickListener().onItemClick(null, null, 0, 0); // the suggestion tapped
        popup.findViewById(R.id.btn_add_text).performClick();
        edit.findViewById(R.id.btn_edit).performClick();

        okOnMessageDialog();
        // The OK press on the save message is what finishes the edit screen.
        assertTrue(edit.isFinishing());
        // The profile learns the edit ended only through this result; RESULT_CANCELED with no data
        // is handed back, and the profile's reload awaited below follows it.
        shadowOf(profile).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);

        Map<String, Object> saved = backend.user(TUser.GetLoginUserByID().getPk_i_id());
        assertEquals("Huda Salem", saved.get("s_name"));
        assertEquals("huda@example.com", saved.get("s_email"));
        // Two ids: the teacher from myProfile and the one added in the popup.
        assertEquals(2, ((List<?>) saved.get("s_teachers_ids")).size());
        waitForRows(profile, 2);
        List<String> seen = texts(profile.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Huda Salem") && seen.contains("Khadija Bakr") && seen.contains("Yusuf"));
    }

    @Test
    public void anEditKeepsTeachersBeyondTheFirstPage() {
        StudentProfileActivity_ profile = myProfile("Asma", "00966500000425", "Hamza", "00966500000426");
        // Copied into a new ArrayList because myProfile stored an immutable List.of, which would
        // throw on add.
        List<Object> teachers = new java.util.ArrayList<>((List<?>) backend.user(TUser.GetLoginUserByID().getPk_i_id()).get("s_teachers_ids"));
        for (int i = 0; i < 20; i++) {
            // Phones end in 510 to 529, e.g. i = 0 gives ...510, so each of the 20 teachers gets
            // its own number; with myProfile's teacher that makes 21 ids.
            teachers.add(String.valueOf(id(backend.addUser("Teacher " + i, "009665000005" + (10 + i), 2))));
        }
        backend.user(TUser.GetLoginUserByID().getPk_i_id()).put("s_teachers_ids", teachers);
        // The first wait confirms the profile's first load, made before the 20 ids were added, has
        // finished.
        waitForRows(profile, 1);
        ((WebRecyclerView) profile.findViewById(R.id.rv_my_teachers)).onRefresh(); // the profile shows its first 20
        // After the refresh the list holds 20 of the 21, so one teacher sits only on the backend
        // and on no loaded page.
        waitForRows(profile, 20);
        profile.findViewById(R.id.btn_edit).performClick();
        StudentEditProfileActivity_ edit = Host.next(profile);
        RecyclerView list = edit.findViewById(R.id.rv_my_teachers);
        // At least 20, since the edit screen's own list may hold one page or more.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() >= 20));
        edit.findViewById(R.id.button_male).performClick();
        edit.findViewById(R.id.btn_edit).performClick();

        okOnMessageDialog();
        // All 21 ids survive the save, including the teacher the profile never loaded.
        assertEquals(21, ((List<?>) backend.user(TUser.GetLoginUserByID().getPk_i_id()).get("s_teachers_ids")).size());
    }

    @Test
    public void aCertificateWithTheGradeChosenReachesTheBackend() {
        // The teacher logs in here and opens a student's details below.
        logIn("Anas", "00966500000431", 2);
        int studentId = studentWithRating("Zaid", "00966500000432", "Anas", "Good makharij");
        startApp();
        // Only the id is set, so everything else the details screen shows has to come from the
        // backend.
        TUser shown = new TUser();
        shown.setPk_i_id(studentId);
        StudentDetailsActivity_ screen = Robolectric.buildActivity(StudentDetailsActivity_.class,
                StudentDetailsActivity_.intent(RuntimeEnvironment.getApplication()).tUser(shown).get()).setup().get();

        screen.findViewById(R.id.tv_generate_certificate).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_session_name)).setText("Juz Amma, memorised");
        RecyclerView grades = popup.findViewById(R.id.rv_std_grade);
        // Called for its measure and layout pass, which makes the grade RecyclerView create its
        // rows so getChildAt(0) is not null.
        texts(popup.getWindow().getDecorView());
        grades.getChildAt(0).findViewById(R.id.ll_root).performClick(); // "Excellent"
        popup.findViewById(R.id.tv_add).performClick();

        // The certificate list is polled because the request completes after the click returns;
        // the test then reads its first entry.
        assertTrue(Host.waitFor(() -> !backend.students.certificates().isEmpty()));
        Map<String, Object> certificate = backend.students.certificates().get(0);
        assertEquals(studentId, certificate.get("fk_i_student_id"));
        // The grade reaches the backend as the constant id of the GRADE entry, not as its name.
        assertEquals(backend.constantId("GRADE", "Excellent"), certificate.get("fk_i_grade_id"));
        assertEquals("Juz Amma, memorised", certificate.get("s_text"));
        okOnMessageDialog();
        // The OK action closes the certificate popup as well as the message.
        assertFalse(popup.isShowing());
    }

    @Test
    public void aContactMessageReachesTheBackendAndTheAdminChatOpens() {
        TUser me = logIn("Bilal", "00966500000441", 1);
        startApp();
        // Built without extras; the user id checked in the sent message still has to match the
        // logged-in student.
        ContactUsActivity_ contact = Robolectric.buildActivity(ContactUsActivity_.class).setup().get();
        assertEquals("info@ejlal.example", ((TextView) contact.findViewById(R.id.tv_email)).getText().toString());

        ((EditText) contact.findViewById(R.id.et_title)).setText("Session times");
        ((EditText) contact.findViewById(R.id.et_msg)).setText("Are there sessions after Isha?");
        contact.findViewById(R.id.btn_add_text).performClick();
        assertTrue(Host.waitFor(() -> !backend.students.contactMessages().isEmpty()));
        Map<String, Object> message = backend.students.contactMessages().get(0);
        assertEquals(me.getPk_i_id(), message.get("fk_i_user_id"));
        assertEquals("Are there sessions after Isha?", message.get("s_message"));
        okOnMessageDialog();
        assertTrue(contact.isFinishing());

        // A new screen is built because the first one finished after the OK.
        contact = Robolectric.buildActivity(ContactUsActivity_.class).setup().get();
        contact.findViewById(R.id.cv_chat).performClick();
        // The chat opened from cv_chat must show the admin title text.
        Activity chat = Host.next(contact);
        assertTrue(texts(chat.getWindow().getDecorView()).contains(backend.text("general_app_admin", "en")));
    }

    @Test
    public void theChecksStopBeforeTheBackend() {
        // an incomplete profile cannot apply to teach
        StudentProfileActivity_ profile = myProfile("Nour", "00966500000451", "Adam", "00966500000452");
        waitForRows(profile, 1); // the list's reply is stored before the test writes the user itself
        // Request count before the checks; only requests after this index are searched at the end.
        int before = backend.received().size();
        TUser me = TUser.GetLoginUserByID();
        // Stored back with b_complete false so the apply button's check sees an incomplete
        // profile.
        me.setB_complete(false);
        TUser.AddUser(me);
        profile.findViewById(R.id.btnApplyTeacher).performClick();
        assertEquals(backend.text("fragment_home_complete_profile_msg", "en"), ShadowToast.getTextOfLatestToast());

        // an empty title, then an empty message
        ContactUsActivity_ contact = Robolectric.buildActivity(ContactUsActivity_.class).setup().get();
        EditText title = contact.findViewById(R.id.et_title);
        EditText text = contact.findViewById(R.id.et_msg);
        text.setText("Hello");
        contact.findViewById(R.id.btn_add_text).performClick();
        // With only the message filled, the title is the field that gets the error.
        assertNotNull(title.getError());
        title.setText("Hello");
        text.setText("");
        contact.findViewById(R.id.btn_add_text).performClick();
        // With the title filled, the emptied message now gets the error.
        assertNotNull(text.getError());

        // a certificate without its text, then without a grade
        int studentId = studentWithRating("Iman", "00966500000453", "Adam", "Steady");
        // A teacher login replaces the student's, since the details screen is a teacher's screen.
        logIn("Adam Hasan", "00966500000454", 2);
        TUser shown = new TUser();
        shown.setPk_i_id(studentId);
        StudentDetailsActivity_ details = Robolectric.buildActivity(StudentDetailsActivity_.class,
                StudentDetailsActivity_.intent(RuntimeEnvironment.getApplication()).tUser(shown).get()).setup().get();
        details.findViewById(R.id.tv_generate_certificate).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText certificate = popup.findViewById(R.id.et_session_name);
        // Pressed with the text empty; the error lands on the text field.
        popup.findViewById(R.id.tv_add).performClick();
        assertNotNull(certificate.getError());
        certificate.setText("Juz Amma");
        popup.findViewById(R.id.tv_add).performClick();
        // With text but no grade picked, a toast is shown instead of a request.
        assertEquals(backend.text("choose_student_grade_please", "en"), ShadowToast.getTextOfLatestToast());

        // The result is ignored; the call lets any request the clicks queued reach the backend
        // before the list below is read.
        Host.waitFor(() -> true);
        // The sublist from before also holds the loads of the contact and details screens, so only
        // the three save paths must be absent.
        assertTrue(backend.received().subList(before, backend.received().size()).stream().noneMatch(r -> r.path.equals("/students/upgrade")
                || r.path.equals("/contact_us/save") || r.path.equals("/certificate/generate")));
    }
}
