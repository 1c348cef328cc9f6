/*
 * Robolectric tests that walk the account screens in their real order: splash, language, register,
 * SMS verification, then Home. The verification code is read back from the log where the phone
 * sign-in writes it. Every request the app sends is recorded by the backend, so the tests can
 * assert on the parameters of the last call to a path. Small helpers reach a given screen, type
 * into fields, pick rows from popups and choose autocomplete suggestions. The tests then check
 * what was sent, what the preferences and the local user table hold, and which texts appear when
 * input is refused.
 */
package com.mellevia.ejlal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.ObjectMapperHelper;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.login.RegisterActivity_;
import com.mellevia.ejlal.modules.login.SellectLangActivity_;
import com.mellevia.ejlal.modules.login.VerificationActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, verify the phone by SMS and log in, log out.
 */
public class AccountTest extends AppTest {

    /** A new user's start: the language screen (which stores the languages' texts), English chosen. */
    private static RegisterActivity_ registerScreen() {
        // The splash finishing means it has started the next screen, which Host.next returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.waitFor(splash::isFinishing));
        SellectLangActivity_ lang = Host.next(splash);
        Spinner spinner = lang.findViewById(R.id.spn_languages);
        // The selection is set only once all three languages are loaded; a selection made on an
        // empty spinner would have nothing to select.
        assertTrue(Host.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3));
        spinner.setSelection(2);
        // Idling the main looper lets the spinner's selection callback run before Next is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        lang.findViewById(R.id.tv_next).performClick();
        // The chosen language leads back to the splash, which then opens the register screen.
        SplashActivity again = Host.next(lang);
        assertTrue(Host.waitFor(again::isFinishing));
        return Host.next(again);
    }

    /**
     * Skips registration: the language screen is built only so that the texts get loaded, and the
     * language is then written to the preferences directly.
     */
    private static VerificationActivity_ verifyScreen(String phone) {
        SellectLangActivity_ lang = Robolectric.buildActivity(SellectLangActivity_.class).setup().get();
        Spinner spinner = lang.findViewById(R.id.spn_languages);
        assertTrue(Host.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3));
        MainApplication.saveLang("en");
        MainApplication.sMyPrefs.UserLangID().put(2);
        Intent intent = VerificationActivity_.intent(RuntimeEnvironment.getApplication()).mPhoneNum(phone).get();
        VerificationActivity_ screen = Robolectric.buildActivity(VerificationActivity_.class, intent).setup().get();
        // Returns only once a code has been logged, so callers can read smsCode straight away.
        assertTrue(Host.waitFor(() -> smsCode(phone) != null));
        return screen;
    }

    /** The last code the phone sign-in stand-in "sent" to the phone, read from the log. */
    private static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            // Every matching line is kept, so the last one wins; after a resend this yields the
            // newest code, and null when none was logged.
            if (item.msg.startsWith("SMS to " + phone + ": ")) {
                // Takes exactly six characters after the prefix; for example, a line "SMS to
                // +966501234567: 482913" gives "482913".
                code = item.msg.substring(("SMS to " + phone + ": ").length(), ("SMS to " + phone + ": ").length() + 6);
            }
        }
        return code;
    }

    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Opens a popup with its button, taps the row showing the name, then the popup's Add. */
    static void pick(Activity screen, int button, String name) {
        screen.findViewById(button).performClick();
        // Waiting 200 ms of looper time lets the popup show before it is looked up as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = Host.withText(dialog.getWindow().getDecorView(), name);
        // Climbs from the matching label to the first ancestor holding ll_root, so the click lands
        // on the row's own clickable root.
        while (row.findViewById(R.id.ll_root) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_root).performClick();
        // Add confirms the rows tapped; the final idle lets the screen apply the choice before the
        // caller goes on.
        dialog.findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into an autocomplete field and taps the first suggestion. */
    private static void suggest(AutoCompleteTextView field, String typed) {
        assertTrue(Host.waitFor(() -> field.getAdapter() != null));
        field.requestFocus();
        field.setText(typed);
        // Waiting for exactly one suggestion makes position 0 the intended item; for example,
        // "Saud" leaves only "Saudi Arabia".
        assertTrue(Host.waitFor(() -> field.getAdapter().getCount() == 1));
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        // performCompletion applies the list selection as if the row were tapped, so the screen
        // records the chosen item's id and not just the typed text.
        field.performCompletion();
    }

    private static Req last(String path) {
        List<Req> received = backend.received();
        // Walks backwards so that the newest request to the path is returned; null if the path was
        // never requested.
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    private static String text(String key) {
        // Assertions compare with the backend's English texts, so they follow whatever wording the
        // backend serves.
        return backend.text(key, "en");
    }

    @Test
    public void aNewUserRegistersAndReachesVerification() {
        RegisterActivity_ screen = registerScreen();
        type(screen.getWindow().getDecorView(), R.id.et_full_name, "Omar Saleh");
        ((CountryCodePicker) screen.findViewById(R.id.ccp_counrtry)).setCountryForNameCode("SA");
        type(screen.getWindow().getDecorView(), R.id.et_phone, "٥٠١٢٣٤٥٦٧");
        // Male is expected to be sent as i_gender "1".
        screen.findViewById(R.id.button_male).performClick();
        suggest(screen.findViewById(R.id.et_country), "Saud");
        suggest(screen.findViewById(R.id.et_city), "Riya");
        pick(screen, R.id.btn_add_lang1, "English");
        pick(screen, R.id.btn_add_lang, "Tajweed");
        screen.findViewById(R.id.tv_register).performClick();
        assertTrue(Host.waitFor(screen::isFinishing));

        VerificationActivity_ verify = Host.next(screen);
        assertEquals("+966501234567", ((TextView) verify.findViewById(R.id.tv_number)).getText().toString());
        Map<String, String> sent = last("/users/new").params;
        assertEquals("00966501234567", sent.get("s_phone"));
        assertEquals("Omar Saleh", sent.get("s_name"));
        assertEquals("1", sent.get("i_gender"));
        // Ids are looked up in the backend's constants by name, so the test does not depend on the
        // ids assigned.
        assertEquals(String.valueOf(backend.constantId("COUNTRY", "Saudi Arabia")), sent.get("i_country_id"));
        assertEquals(String.valueOf(backend.constantId("CITY", "Riyadh")), sent.get("i_city_id"));
        assertEquals(String.valueOf(backend.constantId("LANGUAGE", "English")), sent.get("s_languages"));
        assertEquals(String.valueOf(backend.constantId("SESSION_CATEGORY", "Tajweed")), sent.get("s_method"));
        // The code goes to the number in its "+" form, as shown on the screen.
        assertTrue(Host.waitFor(() -> smsCode("+966501234567") != null));
    }

    @Test
    public void theBirthDatePickedIsSentAfterThePickerIsOpenedAgainAndCancelled() {
        // RegisterActivity: reopening the date picker reset the picked date, so today's date was sent as dt_bod
        RegisterActivity_ screen = registerScreen();
        type(screen.getWindow().getDecorView(), R.id.et_full_name, "Nour");
        ((CountryCodePicker) screen.findViewById(R.id.ccp_counrtry)).setCountryForNameCode("SA");
        type(screen.getWindow().getDecorView(), R.id.et_phone, "501110005");
        screen.findViewById(R.id.button_female).performClick();
        pick(screen, R.id.btn_add_lang1, "Arabic");
        pick(screen, R.id.btn_add_lang, "Recitation");
        screen.findViewById(R.id.rlv_date_picker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MAY is month index 4, so the date should show as "01/05/1990" and be sent as
        // "1990-05-01".
        picker.updateDate(1990, Calendar.MAY, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.rlv_date_picker).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01/05/1990", ((TextView) screen.findViewById(R.id.tv_dt_birth)).getText().toString());
        screen.findViewById(R.id.tv_register).performClick();
        assertTrue(Host.waitFor(screen::isFinishing));

        assertEquals("1990-05-01", last("/users/new").params.get("dt_bod"));
    }

    @Test
    public void theRegisterFormRefusesWhatItChecks() {
        RegisterActivity_ screen = registerScreen();
        View root = screen.getWindow().getDecorView();
        int before = backend.received().size();
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals(text("general_required_field"), ((EditText) screen.findViewById(R.id.et_full_name)).getError().toString());

        type(root, R.id.et_full_name, "Omar");
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals(text("general_required_field"), ((EditText) screen.findViewById(R.id.et_phone)).getError().toString());

        type(root, R.id.et_phone, "501234567");
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals(text("teacher_profile_screen_teaching_method_required"), ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.btn_add_lang, "Recitation");
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals(text("teacher_edit_profile_language_required"), ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.btn_add_lang1, "Arabic");
        screen.findViewById(R.id.tv_register).performClick();
        // This check's message comes from the app's own string resources rather than from the
        // backend's texts.
        assertEquals(screen.getString(R.string.select_type_st), ShadowToast.getTextOfLatestToast());

        TextView city = screen.findViewById(R.id.et_city);
        city.setText("Atlantis");
        // The city is checked when the keyboard's Done action fires; a name the system doesn't
        // know is refused and the field is cleared.
        city.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(text("city_not_in_system"), ShadowToast.getTextOfLatestToast());
        assertEquals("", city.getText().toString());
        // None of the refused attempts may have sent a registration request.
        assertFalse(backend.received().subList(before, backend.received().size()).stream().anyMatch(r -> r.path.equals("/users/new")));
    }

    @Test
    public void theCodeVerifiedLogsInAndOpensHome() {
        Map<String, Object> user = backend.addUser("Huda", "00966501110001", Backend.TEACHER);
        VerificationActivity_ screen = verifyScreen("+966501110001");
        // The code typed is the one logged for this number.
        type(screen.getWindow().getDecorView(), R.id.et_activate_code, smsCode("+966501110001"));
        screen.findViewById(R.id.tv_end).performClick();
        assertTrue(Host.waitFor(screen::isFinishing));

        HomeActivity_ home = Host.next(screen);
        assertTrue(MainApplication.sMyPrefs.ISLogin().get());
        // The saved token must resolve, in the backend, to the very row that was added.
        assertEquals(user, backend.userByToken(MainApplication.sMyPrefs.UserAccessToken().get()));
        assertEquals(user.get("pk_i_id"), MainApplication.sMyPrefs.UserLoginID().get());
        assertEquals(Backend.TEACHER, (int) MainApplication.sMyPrefs.UserLoginType().get());
        assertEquals("Huda", MainApplication.sMyPrefs.UserLoginName().get());
        // The logged-in user must also be stored in the local user table.
        assertEquals("Huda", TUser.GetLoginUserByID().getS_name());
        assertEquals("00966501110001", last("/login").params.get("s_phone"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void loggingOutFromTheMorePanelClearsTheLoginAndTheSameNumberLogsInAgain() throws Exception {
        // A logged-in state is set up directly, without the login screens: a backend row with a
        // token, the same row in TUser, and the preferences.
        Map<String, Object> row = backend.addUser("Lina", "00966501110004", Backend.STUDENT);
        row.put("s_email", "lina@example.com");
        int id = Backend.num(row.get("pk_i_id"));
        String token = backend.issueToken(id);
        TUser.AddUser(ObjectMapperHelper.getInstance().convertValue(row, TUser.class));
        MainApplication.saveLang("en");
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserAccessToken().put(token);
        MainApplication.sMyPrefs.UserLoginID().put(id);
        MainApplication.sMyPrefs.UserLoginType().put(Backend.STUDENT);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The condition never holds, so the result is ignored; the call only gives Home's start-up
        // time to settle before the taps.
        Host.waitFor(() -> false);

        home.findViewById(R.id.imgMore).performClick();
        home.findViewById(R.id.ib_logout).performClick();
        // Logging out asks for confirmation first, so the dialog's positive button is tapped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> !MainApplication.sMyPrefs.ISLogin().get()));

        // After logout the token must be revoked on the backend, cleared in the preferences and
        // the user's row removed from the local table.
        assertNull(backend.userByToken(token));
        assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
        assertNull(TUser.getDaoInstance().queryForId(id));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Logout must restart from the splash screen.
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        // the start leads to the register screen, where the same number goes on to the SMS code
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertTrue(Host.waitFor(splash::isFinishing));
        RegisterActivity_ register = Host.next(splash);
        type(register.getWindow().getDecorView(), R.id.et_full_name, "Lina");
        ((CountryCodePicker) register.findViewById(R.id.ccp_counrtry)).setCountryForNameCode("SA");
        // The same number as the existing user, typed without its country code.
        type(register.getWindow().getDecorView(), R.id.et_phone, "501110004");
        register.findViewById(R.id.button_female).performClick();
        pick(register, R.id.btn_add_lang1, "Arabic");
        pick(register, R.id.btn_add_lang, "Recitation");
        register.findViewById(R.id.tv_register).performClick();
        assertTrue(Host.waitFor(register::isFinishing));
        VerificationActivity_ verify = Host.next(register);
        assertTrue(Host.waitFor(() -> smsCode("+966501110004") != null));
        type(verify.getWindow().getDecorView(), R.id.et_activate_code, smsCode("+966501110004"));
        verify.findViewById(R.id.tv_end).performClick();
        assertTrue(Host.waitFor(verify::isFinishing));

        assertTrue(Host.next(verify) instanceof HomeActivity_);
        // Registering an existing number must log into that same account, with the same id, rather
        // than create another.
        assertEquals(row, backend.userByToken(MainApplication.sMyPrefs.UserAccessToken().get()));
        assertEquals(id, (int) MainApplication.sMyPrefs.UserLoginID().get());
        assertEquals("lina@example.com", TUser.GetLoginUserByID().getS_email());
    }

    @Test
    public void aWrongCodeIsRefusedAndResendSendsANewOne() {
        backend.addUser("Sami", "00966501110002", Backend.STUDENT);
        VerificationActivity_ screen = verifyScreen("+966501110002");
        String first = smsCode("+966501110002");
        // The code typed is sure to differ from the one sent: "111111" if the real code is
        // "000000", otherwise "000000".
        type(screen.getWindow().getDecorView(), R.id.et_activate_code, first.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.tv_end).performClick();
        assertTrue(Host.waitFor(() -> text("general_worng_code").equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code must not reach the backend's login.
        assertTrue(backend.received().stream().noneMatch(r -> r.path.equals("/login") && "00966501110002".equals(r.params.get("s_phone"))));

        // The log lines are counted before the resend so that exactly one new code can be awaited.
        int logged = ShadowLog.getLogsForTag("PhoneAuthProvider").size();
        screen.findViewById(R.id.ll_resend).performClick();
        assertTrue(Host.waitFor(() -> ShadowLog.getLogsForTag("PhoneAuthProvider").size() == logged + 1));
        // smsCode returns the last line, which is now the resent code.
        type(screen.getWindow().getDecorView(), R.id.et_activate_code, smsCode("+966501110002"));
        screen.findViewById(R.id.tv_end).performClick();
        assertTrue(Host.waitFor(screen::isFinishing));
    }

    @Test
    public void aDisabledAccountGetsItsMessageAndStays() {
        Map<String, Object> user = backend.addUser("Rami", "00966501110003", Backend.STUDENT);
        // The account exists but is disabled before the code is entered.
        backend.setEnabled((Integer) user.get("pk_i_id"), false);
        VerificationActivity_ screen = verifyScreen("+966501110003");
        type(screen.getWindow().getDecorView(), R.id.et_activate_code, smsCode("+966501110003"));
        screen.findViewById(R.id.tv_end).performClick();
        assertTrue(Host.waitFor(() -> text("account_disable").equals(ShadowToast.getTextOfLatestToast())));
        // The screen must stay open and the preferences must not record a login.
        assertFalse(screen.isFinishing());
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
    }
}
