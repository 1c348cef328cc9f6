/*
 * UI tests for the teacher's home screen, each reaching it as the launcher would. home() runs the
 * first start, logs the user in, lets the splash pick HomeActivity_, and builds that screen from
 * the splash's intent. Sheets and popups are found through ShadowDialog.getLatestDialog, so each
 * click must come after the one that opened the dialog it reads. Requests are checked by skipping
 * the part of backend.received() that was logged before the step under test.
 */
package com.mellevia.ejlal;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.Teacher.Quran.QuranListActivity_;
import com.mellevia.ejlal.modules.Teacher.tajwed.TajwedActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.Teacher.teachers.TeacherFragment_;
import com.mellevia.ejlal.modules.ContactUs.ContactUsActivity_;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Req;
import backend.ReservationApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shell, the home tab, a teacher's new session, the complete-profile prompt,
 * the notifications panel and the More panel.
 */
public class HomeTest extends AppTest {

    /**
     * A teacher row with one teaching method and one language, each stored as the backend's
     * constant id for that name, not as the name itself.
     */
    private Map<String, Object> teacher(String phone) {
        Map<String, Object> row = backend.addUser("Teacher " + phone, phone, 2);
        row.put("s_teaching_methods", List.of(backend.constantId("SESSION_CATEGORY", "Recitation")));
        row.put("s_languages", List.of(backend.constantId("LANGUAGE", "Arabic")));
        return row;
    }

    /** The app from its launcher, as the logged-in user: loads the constants and lands on Home. */
    private HomeActivity home(Map<String, Object> user, Integer tab) {
        // The constants and UI texts must be stored before the splash runs as a logged-in user.
        Host.firstRun();
        Host.logIn(user);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.waitFor(splash::isFinishing));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // A logged-in user must land on Home; any other target fails here, before the tab extra is
        // added.
        assertEquals(HomeActivity_.class.getName(), intent.getComponent().getClassName());
        if (tab != null) {
            // The extra is put on the splash's own intent, so Home starts exactly as the splash
            // asked, plus the tab; a null tab keeps the default, which is tab 0.
            intent.putExtra(HomeActivity_.SELLECTED_EXTRA, tab);
        }
        return Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
    }

    private static int rows(RecyclerView list) {
        // A list with no adapter yet counts as 0 rows, so polling can start before the list is
        // bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void clickRow(Dialog dialog, int listId) {
        RecyclerView list = dialog.findViewById(listId);
        // Rows must be laid out, not just counted, before the first one can be clicked.
        assertTrue(Host.waitFor(() -> list.getChildCount() > 0));
        // The click goes to ll_root inside the row, because that view carries the row's click
        // handler.
        list.getChildAt(0).findViewById(R.id.ll_root).performClick();
    }

    @Test
    public void aTeacherCreatesASessionThatTheHomeTabListsAsTheNextAndThatCanStart() {
        Map<String, Object> teacher = teacher("00966500000201");
        // A session already exists on the backend, so after the new one is added the home list
        // should hold 2 rows.
        ReservationApi.of(backend).addSession((Integer) teacher.get("pk_i_id"), "Later circle", 1, "Arabic", "2030-03-01 10:00:00", 5);
        HomeActivity home = home(teacher, null);
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());

        home.findViewById(R.id.ib_add_session).performClick();
        // The single-session choice opens the sheet, which then becomes the latest dialog read on
        // the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_single_session).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // A single session takes no time: neither the time nor its picker is shown.
        assertFalse(sheet.findViewById(R.id.tv_session_time).isShown() || sheet.findViewById(R.id.tv_edit).isShown());
        // Nothing chosen yet: refused with its message.
        sheet.findViewById(R.id.tv_add).performClick();
        // Any toast text counts as the refusal; its wording is not checked.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Marks the log so that the searches below see only requests from the filled-in sheet.
        int sent = backend.received().size();
        clickRow(sheet, R.id.rv_schedule_session);
        clickRow(sheet, R.id.rv_language);
        sheet.findViewById(R.id.tv_add).performClick();

        assertTrue(Host.waitFor(() -> backend.received().stream().skip(sent).anyMatch(r -> r.path.equals("/sessions/new"))));
        Req created = backend.received().stream().skip(sent).filter(r -> r.path.equals("/sessions/new")).findFirst().get();
        // Form values arrive as strings, so the single type is "1".
        assertEquals("1", created.params.get("i_session_type"));
        // The server's message, then the home tab reloads.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) && ShadowDialog.getLatestDialog().isShowing()));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The home tab's list is a WebRecyclerView; its inner RecyclerView holds the rows.
        RecyclerView schedule = home.homeFragment.rv_schedule_session.getmRecyclerView();
        assertTrue("rows " + rows(schedule), Host.waitFor(() -> rows(schedule) == 2));
        // The next session is the soonest, not the one made first; the one made in the app can start.
        assertNotEquals("Later circle", ((TextView) home.findViewById(R.id.tv_next_title)).getText().toString());
        // The adapter count alone does not mean the rows are laid out, and row 0 is clicked next.
        assertTrue(Host.waitFor(() -> schedule.getChildCount() == 2));
        schedule.getChildAt(0).findViewById(R.id.ll_root).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        // Host.next builds the screen the row started and checks that the manifest declares it.
        assertEquals(View.VISIBLE, Host.next(home).findViewById(R.id.start_session).getVisibility());
    }

    @Test
    public void minusOnTheStudentCountNeverMakesItNegative() {
        // popup_home_session_type: minus on a count of 0 gave -1 (the bound was count == 1 only).
        HomeActivity home = home(teacher("00966500000206"), null);
        home.findViewById(R.id.ib_add_session).performClick();
        // The group path adds a second page, reached with tv_next once a schedule and a language
        // are chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_group_session).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickRow(sheet, R.id.rv_schedule_session);
        clickRow(sheet, R.id.rv_language);
        sheet.findViewById(R.id.tv_next).performClick();
        ((CheckBox) sheet.findViewById(R.id.chk_number)).setChecked(true);
        TextView count = sheet.findViewById(R.id.et_session_std_count);
        count.setText("0");
        // One minus press on 0 must leave the text at "0".
        sheet.findViewById(R.id.ib_minus).performClick();
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void theSellectedExtraPicksTheTab() {
        // The extra asks for tab 3 and the pager must open on it.
        HomeActivity home = home(teacher("00966500000202"), 3);
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aTeacherWhoIsAlsoAStudentSwitchesHomeToTheStudentsTabs() {
        // HomeActivity: after the role switch's recreate the pager reattached the old role's pages (crash).
        Map<String, Object> user = teacher("00966500000207");
        // The backend row marks the user as both teacher and student, which the role switch needs.
        user.put("is_student_teacher", true);
        HomeActivity home = home(user, null);
        home.findViewById(R.id.rb_student).performClick();
        // Idling runs the recreate that the role switch posts, so a new HomeActivity is resumed.
        shadowOf(getMainLooper()).idle();
        HomeActivity student = (HomeActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .stream().filter(a -> a instanceof HomeActivity).findFirst().get();
        // The resumed Home must be a new instance, not the one created before the switch.
        assertNotEquals(home, student);
        ViewPager pager = student.findViewById(R.id.view_pager);
        // On the student's pager, page 3 is the teachers list.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof TeacherFragment_);
    }

    @Test
    public void theNotificationsPanelListsAndItsSwitchReachesTheBackend() {
        Map<String, Object> user = teacher("00966500000204");
        Map<String, Object> note = new java.util.LinkedHashMap<>();
        note.put("pk_i_id", 1);
        // The notification is addressed to this user and added before Home loads, so the first
        // load lists it.
        note.put("fk_i_received_id", user.get("pk_i_id"));
        note.put("s_title", "Session reminder");
        note.put("s_message", "Your session starts soon");
        backend.notifications().add(note);
        HomeActivity home = home(user, null);

        home.findViewById(R.id.ib_notification).performClick();
        // The panel's list exists only once the panel is shown, so the test waits for the view
        // itself.
        assertTrue(Host.waitFor(() -> home.findViewById(R.id.rv_notifications) != null));
        RecyclerView list = ((com.mellevia.ejlal.ReadyRecycle.WebRecyclerView) home.findViewById(R.id.rv_notifications)).getmRecyclerView();
        assertTrue(Host.waitFor(() -> list.getChildCount() == 1));
        assertEquals("Session reminder", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        ((com.suke.widget.SwitchButton) home.findViewById(R.id.sw_activate_notifcation)).toggle();
        // The failure message is the last request's path, to show where the toggle went; the
        // backend row's flag must end false.
        assertTrue(String.valueOf(backend.received().get(backend.received().size() - 1).path), Host.waitFor(() -> Boolean.FALSE.equals(user.get("b_notification_enabled"))));
    }

    @Test
    public void theMorePanelOpensWhatItNames() {
        HomeActivity home = home(teacher("00966500000205"), null);
        // The two arrays pair by index: the row that is clicked and the screen it must start.
        int[] rows = {R.id.btn_quran, R.id.btn_tajwid, R.id.btn_profile, R.id.btn_contact};
        Class<?>[] screens = {QuranListActivity_.class, TajwedActivity_.class, TeacherProfileActivity_.class, ContactUsActivity_.class};
        for (int i = 0; i < rows.length; i++) {
            // The More panel is opened again before each row.
            home.findViewById(R.id.imgMore).performClick();
            home.findViewById(rows[i]).performClick();
            assertTrue(Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
            // getNextStartedActivity removes the intent it returns, so the next round's peek sees
            // only that round's start.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.imgMore).performClick();
        home.findViewById(R.id.ib_lang).performClick();
        // The language row opens a dialog with the language list, not a new screen.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_language) != null));
    }
}
