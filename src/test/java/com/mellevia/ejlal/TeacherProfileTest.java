/*
 * Robolectric tests that drive the teacher profile screen against the in-memory backend and check
 * what it shows and sends. Each test seeds a teacher row, signs a user in on the device, and
 * fetches the teacher through the app's own /teachers/byID call. It then opens the profile screen
 * with that TUser and waits until the times list has rows before asserting on views. The first
 * test covers a teacher's own profile, its two tabs and a social row that opens a link. The second
 * covers a student's report popup, which refuses empty text and sends a non-empty report once.
 */
package com.mellevia.ejlal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TLanguage_detials;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity_;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.Req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher's profile, its social accounts and reporting a teacher.
 */
public class TeacherProfileTest extends AppTest {

    /** A teacher whose whole profile the backend holds. */
    static Map<String, Object> seedTeacher(String name, String phone) {
        // addUser returns the row the backend keeps, so the puts below change what later API calls
        // serve without any further call.
        Map<String, Object> t = backend.addUser(name, phone, Backend.TEACHER);
        Object id = t.get("pk_i_id");
        t.put("s_bio", "Ijazah in the Hafs reading");
        t.put("i_gender", 2);
        t.put("dt_dob_date", "1990-03-05");
        t.put("i_country", backend.constantId("COUNTRY", "Saudi Arabia"));
        t.put("i_city", backend.constantId("CITY", "Riyadh"));
        t.put("s_email", "teacher" + id + "@example.com");
        t.put("fk_i_bank_id", backend.constantId("BANK", "Riyad Bank"));
        t.put("s_bank_number", "SA0380000000608010167519");
        // List.of gives immutable lists, so each is copied into an ArrayList, keeping the row as
        // changeable as the empty ArrayList defaults that newUser stores.
        t.put("s_languages", new ArrayList<>(List.of(backend.constantId("LANGUAGE", "Arabic"), backend.constantId("LANGUAGE", "English"))));
        t.put("s_achievements", new ArrayList<>(List.of("Ten readings")));
        t.put("s_teaching_methods", new ArrayList<>(List.of(backend.constantId("SESSION_CATEGORY", "Tajweed"))));
        // A single time row: day 1 from 10:00 to 12:00, which the first test expects to see as
        // "Saturday", "10:00 AM" and "12:00 PM".
        t.put("times", new ArrayList<>(List.of(Map.of("pk_i_id", backend.nextId("time"), "fk_i_day_id", 1,
                "fk_i_teacher_id", id, "t_from_time", "10:00", "t_to_time", "12:00"))));
        t.put("social", new ArrayList<>(List.of(Map.of("pk_i_id", backend.nextId("social"), "fk_i_user_id", id,
                "i_type", 1, "s_link", "teacher_" + id))));
        return t;
    }

    /**
     * Logs the user in on the device as after the first start: the start loads the constants,
     * the language screen the UI texts, and English is the chosen language.
     */
    static void signIn(Map<String, Object> user) {
        Host.firstRun();
        Host.logIn(user);
    }

    /** The teacher as /teachers/byID gives it (and the app stores it), as the teachers list does before opening the profile. */
    static TUser fetchTeacher(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("i_teacher_id", id);
        AtomicReference<TUser> teacher = new AtomicReference<>();
        // A SplashActivity is built only to borrow its spice manager, because the request needs
        // one to run on.
        RetrofitHelper.getService(UserController.class).getTeachersById(
                Robolectric.buildActivity(SplashActivity.class).create().get().getSpiceManager(), params,
                new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TUser> response) {
                        // The answer is a list; the first object is taken as the teacher.
                        teacher.set(response.getObjects().get(0));
                    }
                });
        // The listener sets the reference asynchronously, so this polls until it is set and fails
        // the test if it never is.
        assertTrue(Host.waitFor(() -> teacher.get() != null));
        return teacher.get();
    }

    static TeacherProfileActivity_ openProfile(TUser teacher) {
        // The intent comes from the activity's builder with the fetched TUser, and setup() takes
        // the activity through create, start and resume.
        Intent intent = TeacherProfileActivity_.intent(RuntimeEnvironment.getApplication()).tUser(teacher).get();
        TeacherProfileActivity_ screen = Robolectric.buildActivity(TeacherProfileActivity_.class, intent).setup().get();
        // Rows in rv_dates show the screen has bound the teacher's times, so later view checks do
        // not run against an empty layout.
        assertTrue(Host.waitFor(() -> ((ViewGroup) screen.findViewById(R.id.rv_dates)).getChildCount() > 0));
        return screen;
    }

    /**
     * Walks the tree depth first and collects the text of each visible TextView, EditTexts
     * included, in layout order; any other leaf view adds nothing.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only the view's own visibility is checked, so a visible TextView inside a hidden parent
        // is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsWhatTheBackendHoldsOnBothTabsAndASocialRowOpensTheAccount() {
        Map<String, Object> t = seedTeacher("Huda Salem", "00966500000701");
        signIn(t);
        TeacherProfileActivity_ screen = openProfile(fetchTeacher((int) t.get("pk_i_id")));
        View root = screen.getWindow().getDecorView();

        assertEquals("Huda Salem", text(root, R.id.tv_name));
        assertEquals("Saudi Arabia, Riyadh", text(root, R.id.tv_address));
        assertTrue(text(root, R.id.tv_bod).endsWith("1990/03/05"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_report).getVisibility());
        // getRootView() climbs from the language list to the window root, so the list holds the
        // texts of everything laid out, not just one list.
        List<String> general = texts(root.findViewById(R.id.rv_language).getRootView());
        assertTrue(general.toString(), general.containsAll(List.of("Ijazah in the Hafs reading", "Arabic", "English",
                "Saturday", "10:00 AM", "12:00 PM", "Ten readings", "Tajweed")));
        // The not-available text is looked up in English, the language signIn chooses; its absence
        // means every general-tab field was filled.
        assertFalse(general.contains(backend.text("general_not_available", "en")));

        root.findViewById(R.id.button_contact).performClick();
        // Runs the main looper's pending work so that the pager switch from the click takes effect
        // before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) root.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("00966500000701", text(root, R.id.tv_phone));
        assertEquals(t.get("s_email"), text(root, R.id.tv_email));
        assertEquals("Riyad Bank", text(root, R.id.tv_bank_name));
        ViewGroup social = root.findViewById(R.id.rv_social_media);
        assertEquals(1, social.getChildCount());
        // The click goes to the card inside the row (cv_item), not to the row itself.
        social.getChildAt(0).findViewById(R.id.cv_item).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://twitter.com/teacher_" + t.get("pk_i_id"), opened.getDataString());
    }

    @Test
    public void aStudentReportsATeacherAndAnEmptyReportIsRefused() {
        Map<String, Object> t = seedTeacher("Maryam Ali", "00966500000702");
        signIn(backend.addUser("Sara", "00966500000703", Backend.STUDENT));
        TeacherProfileActivity_ screen = openProfile(fetchTeacher((int) t.get("pk_i_id")));
        View root = screen.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.segmented2).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_edit).getVisibility());

        root.findViewById(R.id.btn_report).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The count taken before both clicks lets the check below cover the refused empty report
        // as well as the sent one.
        int before = backend.received().size();
        popup.findViewById(R.id.btn_add_text).performClick();
        assertNotNull(((EditText) popup.findViewById(R.id.et_name)).getError());
        assertTrue(popup.isShowing());

        ((EditText) popup.findViewById(R.id.et_name)).setText("Came late to every session");
        popup.findViewById(R.id.btn_add_text).performClick();
        assertFalse(popup.isShowing());
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // Exactly one request after the first click means the empty report reached no endpoint and
        // the filled one was sent once.
        List<Req> sent = backend.received().subList(before, backend.received().size());
        assertEquals(1, sent.size());
        assertEquals("/teachers/notice", sent.get(0).path);
        assertEquals("Came late to every session", sent.get(0).params.get("s_text"));
        // The backend parses every form field as a string, so the numeric id is compared through
        // String.valueOf; for example, id 7 must arrive as "7".
        assertEquals(String.valueOf(t.get("pk_i_id")), sent.get(0).params.get("i_teacher_id"));
        assertEquals("Thank you, your report was sent", ShadowToast.getTextOfLatestToast());
    }
}
