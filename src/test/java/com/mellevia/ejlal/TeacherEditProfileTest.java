/*
 * Walks a teacher through the four edit steps, each its own activity, checks the request a step
 * sends through last(), and checks what the profile then shows. Teachers come from
 * TeacherProfileTest's seedTeacher, signIn and fetchTeacher, and several assertions rely on what
 * that seeded teacher already carries: a bio, an achievement, a teaching method, a weekly slot and
 * one social account. Steps 1 and 2 are reached from the profile's edit button and Host.next, and
 * the profile is then handed step 1's result with receiveResult so it reloads; steps 3 and 4 are
 * built directly and the profile is opened anew from the stored user. Popups are taken with
 * ShadowDialog.getLatestDialog, and each save is awaited through isFinishing.
 */
package com.mellevia.ejlal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.mellevia.ejlal.db.tables.TSocial;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.TeacherEditProfileActivity_;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.TeacherEditProfileStep2Activity_;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.TeacherEditProfileStep3Activity_;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.TeacherEditProfileStep4Activity_;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity_;
import com.mellevia.ejlal.modules.login.VerificationActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Req;
import net.rimoto.intlphoneinput.IntlPhoneInput;
import droidninja.filepicker.FilePickerActivity;

import static com.mellevia.ejlal.TeacherProfileTest.fetchTeacher;
import static com.mellevia.ejlal.TeacherProfileTest.openProfile;
import static com.mellevia.ejlal.TeacherProfileTest.seedTeacher;
import static com.mellevia.ejlal.TeacherProfileTest.signIn;
import static com.mellevia.ejlal.TeacherProfileTest.text;
import static com.mellevia.ejlal.TeacherProfileTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four steps of editing the teacher profile; what a step saves shows on the profile.
 */
public class TeacherEditProfileTest extends AppTest {

    /** A teacher, logged in, with the local data the app keeps of them. */
    private static Map<String, Object> teacher(String phone) {
        // Seeded, signed in and fetched so the local tables the step screens read already hold
        // this teacher.
        Map<String, Object> t = seedTeacher("Aisha Omar", phone);
        signIn(t);
        // The map holds pk_i_id as an Integer; the cast unboxes it for fetchTeacher.
        fetchTeacher((int) t.get("pk_i_id"));
        return t;
    }

    /** The last request that reached the backend. */
    private static Req last() {
        List<Req> received = backend.received();
        // Throws if nothing has reached the backend yet; callers use it just after a save has
        // finished the step.
        return received.get(received.size() - 1);
    }

    /** The profile opened again from the More panel: the logged-in user as stored. */
    private static List<String> profileTexts() {
        // Each call builds a new profile activity from the stored login user, so what a step saved
        // locally is what shows.
        return texts(openProfile(TUser.GetLoginUserByID()).getWindow().getDecorView());
    }

    private static Calendar at(int hour, int minute) {
        // Only hour and minute are set; the date and seconds stay the current ones, and the tests
        // read only the times back.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** Picks the days and times in the time-slot popup and adds them. */
    private static void addSlot(Activity step3, int dayView, int fromHour, int toHour) {
        step3.findViewById(R.id.btn_add_date).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The tapped view picks the day; R.id.tv_2, for example, is sent as i_day 2.
        popup.findViewById(dayView).performClick();
        ((SingleDateAndTimePicker) popup.findViewById(R.id.dt_picker_from)).selectDate(at(fromHour, 0));
        ((SingleDateAndTimePicker) popup.findViewById(R.id.dt_picker_to)).selectDate(at(toHour, 30));
        popup.findViewById(R.id.btn_add_text).performClick();
    }

    /** Types into an autocomplete field and taps its one suggestion. */
    private static void suggest(AutoCompleteTextView field, String typed) {
        // An AutoCompleteTextView's dropdown is tied to focus, so the field gets focus before the
        // text that triggers filtering.
        field.requestFocus();
        field.setText(typed);
        // Exactly one match is required, so the typed text must pick out a single entry.
        assertTrue(Host.waitFor(() -> field.getAdapter().getCount() == 1));
        field.showDropDown();
        // Runs the main looper's pending work so the dropdown's list is in place before a row is
        // selected.
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        // Completes with the selected row, as a tap on the suggestion would.
        field.performCompletion();
    }

    /** The last code the phone sign-in stand-in "sent" to the phone, read from the log. */
    private static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            // The loop does not stop at a match, so the last matching line wins and a resent code
            // replaces an earlier one.
            if (item.msg.startsWith("SMS to " + phone + ": ")) {
                // Takes the six characters after the prefix; a shorter message makes substring
                // throw, and no match leaves null, which lets callers poll.
                code = item.msg.substring(("SMS to " + phone + ": ").length(), ("SMS to " + phone + ": ").length() + 6);
            }
        }
        return code;
    }

    /** A photo in the device's Pictures folder. */
    private static File photo() throws Exception {
        // The same file name on each call, so a second call overwrites the first photo.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 bitmap is enough for a real PNG file the picker can list.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void step1SavesNameCityLanguageBirthDateAndPhotoAndTheProfileShowsThem() throws Exception {
        Map<String, Object> t = seedTeacher("Khalid Nour", "00966500000804");
        t.put("i_gender", 1);
        signIn(t);
        TeacherProfileActivity_ profile = openProfile(fetchTeacher((int) t.get("pk_i_id")));
        profile.findViewById(R.id.btn_edit).performClick();
        TeacherEditProfileActivity_ step1 = Host.next(profile);
        // The wait on the city field marks that step 1 has loaded and is ready for input.
        assertTrue(Host.waitFor(() -> step1.findViewById(R.id.et_city).isEnabled()));

        ((EditText) step1.findViewById(R.id.et_name)).setText("Khalid Nour Eldin");
        // "Jed" must match exactly one city; the profile later shows it as "Saudi Arabia, Jeddah".
        suggest(step1.findViewById(R.id.et_city), "Jed");
        AccountTest.pick(step1, R.id.btn_add_lang, "French");
        step1.findViewById(R.id.rlv_date_picker).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so month 4 here is sent as 05 in dt_bod.
        date.updateDate(1985, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File photo = photo();
        step1.findViewById(R.id.btn_add_image).performClick();
        // The image button asks for permissions first, under this request code.
        assertEquals(2563, shadowOf(step1).getLastRequestedPermission().requestCode);
        shadowOf(step1.getApplication()).grantPermissions(shadowOf(step1).getLastRequestedPermission().requestedPermissions);
        // Granting on the shadow does not call the screen back, so the result is delivered by
        // hand: three 0s, PackageManager.PERMISSION_GRANTED, one per permission the request is
        // expected to hold.
        step1.onRequestPermissionsResult(2563, shadowOf(step1).getLastRequestedPermission().requestedPermissions, new int[]{0, 0, 0});
        // Once granted, the screen starts the file picker for a result; that intent is reused to
        // build the picker.
        Intent pick = shadowOf(step1).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        // The picker's result code and intent are passed back to step 1 as Android would on
        // return.
        shadowOf(step1).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        step1.findViewById(R.id.tv_next).performClick();
        // Saving finishes step 1 and starts step 2, which the next two checks rely on.
        assertTrue(Host.waitFor(step1::isFinishing));
        Req saved = last();
        assertEquals("1", saved.params.get("i_screen_number"));
        assertEquals("1985-05-20", saved.params.get("dt_bod"));
        // The photo goes out as a multipart file under s_image and is compared by file name.
        assertEquals(photo.getName(), saved.files.get("s_image").fileName);
        assertTrue(Host.next(step1) instanceof TeacherEditProfileStep2Activity_);

        // Android hands the profile the edit screen's result when it shows again.
        shadowOf(profile).receiveResult(step1.getIntent(), Activity.RESULT_CANCELED, null);
        // Polls until the language list has three rows, so the reload after the result is drawn
        // before texts are read.
        assertTrue(Host.waitFor(() -> ((ViewGroup) profile.findViewById(R.id.rv_language)).getChildCount() == 3));
        List<String> shown = texts(profile.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Khalid Nour Eldin", "Saudi Arabia, Jeddah", "French")));
        // The profile shows the birth date in slash form, unlike the request's dash form.
        assertTrue(text(profile.getWindow().getDecorView(), R.id.tv_bod).endsWith("1985/05/20"));
    }

    @Test
    public void step2SavesTheBioAndAchievementsAndTheProfileShowsThemOnReturn() {
        Map<String, Object> t = seedTeacher("Aisha Omar", "00966500000801");
        signIn(t);
        TeacherProfileActivity_ profile = openProfile(fetchTeacher((int) t.get("pk_i_id")));
        profile.findViewById(R.id.btn_edit).performClick();
        TeacherEditProfileActivity_ step1 = Host.next(profile);
        assertTrue(Host.waitFor(() -> step1.findViewById(R.id.et_city).isEnabled()));
        // Step 1 is saved unchanged only to reach step 2.
        step1.findViewById(R.id.tv_next).performClick();
        assertTrue(Host.waitFor(step1::isFinishing));
        Activity step2 = Host.next(step1);
        // The bio field starts out holding the seeded bio.
        assertEquals("Ijazah in the Hafs reading", text(step2.findViewById(android.R.id.content), R.id.et_bio));

        ((EditText) step2.findViewById(R.id.et_bio)).setText("Teaching tajweed since 2010");
        step2.findViewById(R.id.btn_add_achievements).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_name)).setText("Ijazah in Warsh");
        popup.findViewById(R.id.btn_add_text).performClick();
        // The popup is dismissed by the test after the achievement is added.
        popup.dismiss();
        AccountTest.pick(step2, R.id.btn_add_lang, "Recitation"); // the teaching methods' Add
        step2.findViewById(R.id.btn_edit).performClick();
        assertTrue(Host.waitFor(step2::isFinishing));
        assertEquals("2", last().params.get("i_screen_number"));
        // The new achievement comes first, then the seeded one, joined by a comma with no space.
        assertEquals("Ijazah in Warsh,Ten readings", last().params.get("s_achievements"));
        // Compared as sets, so the order of the teaching method ids on the backend row does not
        // matter; the seeded Tajweed and the added Recitation must both be there.
        assertEquals(Set.of(backend.constantId("SESSION_CATEGORY", "Tajweed"), backend.constantId("SESSION_CATEGORY", "Recitation")),
                Set.copyOf((List<?>) backend.user((int) t.get("pk_i_id")).get("s_teaching_methods")));

        // Back on the profile, which Android hands step 1's result when it shows again.
        shadowOf(profile).receiveResult(step1.getIntent(), Activity.RESULT_CANCELED, null);
        // Two rows: the added achievement and the seeded one.
        assertTrue(Host.waitFor(() -> ((ViewGroup) profile.findViewById(R.id.rv_achievements)).getChildCount() == 2));
        List<String> shown = texts(profile.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Teaching tajweed since 2010", "Ijazah in Warsh", "Ten readings")));
    }

    @Test
    public void step3SavesANewWeeklySlotAndTheProfileShowsIt() {
        teacher("00966500000802");
        // Built directly, without the profile or the earlier steps in front of it.
        Activity step3 = Robolectric.buildActivity(TeacherEditProfileStep3Activity_.class).setup().get();
        addSlot(step3, R.id.tv_2, 14, 15);
        step3.findViewById(R.id.btn_edit).performClick();
        assertTrue(Host.waitFor(step3::isFinishing));

        Req saved = last();
        assertEquals("3", saved.params.get("i_screen_number"));
        // The request carries the day index from the tapped view and the times in 24-hour form.
        assertEquals("2", saved.params.get("time[0][i_day]"));
        assertEquals("14:00", saved.params.get("time[0][t_from_time]"));
        assertEquals("15:30", saved.params.get("time[0][t_to_time]"));
        List<String> shown = profileTexts();
        // The profile shows 12-hour times, 14:00 as 02:00 PM, and day 2 as Sunday, beside the
        // seeded Saturday 10:00 AM slot.
        assertTrue(shown.toString(), shown.containsAll(List.of("Sunday", "02:00 PM", "03:30 PM", "Saturday", "10:00 AM")));
    }

    @Test
    public void aSlotOverlappingAnotherOnTheSameDayIsRefused() {
        teacher("00966500000803");
        Activity step3 = Robolectric.buildActivity(TeacherEditProfileStep3Activity_.class).setup().get();
        // 11:00 to 12:30 on tv_1 falls on the seeded slot's day and overlaps it.
        addSlot(step3, R.id.tv_1, 11, 12);

        assertEquals(backend.text("teacher_edit_profile_screen_conflict_date", "en"), ShadowToast.getTextOfLatestToast());
        // One row, the seeded slot alone: the refused slot was not added.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) step3.findViewById(R.id.rv_dates)).getAdapter().getItemCount());
        // The screen has not saved, so it stays open.
        assertFalse(step3.isFinishing());
    }

    @Test
    public void step4SavesTheVerifiedPhoneEmailBankAndSocialAccountsAndTheProfileShowsThem() {
        Map<String, Object> t = teacher("00966500000805");
        Activity step4 = Robolectric.buildActivity(TeacherEditProfileStep4Activity_.class).setup().get();
        ViewGroup social = step4.findViewById(R.id.rv_social_media);
        // The one seeded social account has to be listed before its handle can be edited.
        assertTrue(Host.waitFor(() -> social.getChildCount() == 1));

        ((EditText) step4.findViewById(R.id.et_email)).setText("aisha@quran.example");
        ((EditText) social.getChildAt(0).findViewById(R.id.et_title)).setText("aisha_tajweed");
        // A second account is added through the popup, with the cv_insta card chosen.
        step4.findViewById(R.id.btn_add_social).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.cv_insta).performClick();
        ((EditText) popup.findViewById(R.id.et_name)).setText("aisha.quran");
        popup.findViewById(R.id.btn_add_text).performClick();
        ((Spinner) step4.findViewById(R.id.spn_bank)).setSelection(0);
        ((IntlPhoneInput) step4.findViewById(R.id.my_phone_input)).setNumber("00966500000855");
        // cv_check starts the phone verification for a result; the wait covers the delay before it
        // starts.
        step4.findViewById(R.id.cv_check).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(step4).peekNextStartedActivityForResult() != null));
        Intent verify = shadowOf(step4).getNextStartedActivityForResult().intent;
        Activity verification = Robolectric.buildActivity(VerificationActivity_.class, verify).setup().get();
        // The number is typed as 00966... but the code is looked up under the +966 form of the
        // same number.
        assertTrue(Host.waitFor(() -> smsCode("+966500000855") != null));
        ((EditText) verification.findViewById(R.id.et_activate_code)).setText(smsCode("+966500000855"));
        verification.findViewById(R.id.tv_end).performClick();
        assertTrue(Host.waitFor(verification::isFinishing));
        // Hands the verification result back to step 4 so the new phone counts as verified for the
        // save.
        shadowOf(step4).receiveResult(verify, shadowOf(verification).getResultCode(), shadowOf(verification).getResultIntent());
        step4.findViewById(R.id.btn_edit).performClick();
        assertTrue(Host.waitFor(step4::isFinishing));
        assertEquals("4", last().params.get("i_screen_number"));
        // In the request the added account is index 0.
        assertEquals("aisha.quran", last().params.get("social[0][s_link]"));

        TeacherProfileActivity_ profile = openProfile(TUser.GetLoginUserByID());
        View root = profile.getWindow().getDecorView();
        // The contact details read below are shown after this button is pressed.
        root.findViewById(R.id.button_contact).performClick();
        assertEquals("00966500000855", text(root, R.id.tv_phone));
        assertEquals("aisha@quran.example", text(root, R.id.tv_email));
        // The bank name comes from the spinner's first entry, chosen above.
        assertEquals("Al Rajhi Bank", text(root, R.id.tv_bank_name));
        ViewGroup icons = root.findViewById(R.id.rv_social_media);
        // Two icons: the seeded account, now with the edited handle, and the added one.
        assertEquals(2, icons.getChildCount());
        icons.getChildAt(0).findViewById(R.id.cv_item).performClick();
        // The first icon opens a link built from the handle typed into the seeded row.
        assertEquals("https://twitter.com/aisha_tajweed", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void step4RefusesAnUnverifiedNewPhoneAndARefusedSaveKeepsTheSocialAccounts() {
        Map<String, Object> t = teacher("00966500000806");
        Activity step4 = Robolectric.buildActivity(TeacherEditProfileStep4Activity_.class).setup().get();
        IntlPhoneInput phone = step4.findViewById(R.id.my_phone_input);
        // Count taken before the save attempt, to prove the refused save sent nothing.
        int before = backend.received().size();
        // A number other than the teacher's own phone, with no verification done for it.
        phone.setNumber("00966500000899");
        step4.findViewById(R.id.btn_edit).performClick();
        assertEquals(backend.text("profile_screen_mobile_enable_msg", "en"), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.received().size());

        // Back to the teacher's own number, the one passed to teacher(), so only the email check
        // can refuse this save.
        phone.setNumber("00966500000806");
        ((EditText) step4.findViewById(R.id.et_email)).setText("not-an-email");
        step4.findViewById(R.id.btn_edit).performClick();
        EditText email = step4.findViewById(R.id.et_email);
        assertTrue(Host.waitFor(() -> email.getError() != null));
        assertEquals(backend.text("general_correct_email", "en"), email.getError().toString());
        assertFalse(step4.isFinishing());
        // The refused save leaves the locally stored social accounts at the one seeded row.
        assertEquals(1, TSocial.getByUserId((Integer) t.get("pk_i_id")).size());
    }
}
