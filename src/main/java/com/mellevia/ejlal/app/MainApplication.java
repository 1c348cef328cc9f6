package com.mellevia.ejlal.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.Utils.pop_up_add_teacher;
import com.galvolia.api.Galvolia;
import com.mellevia.ejlal.ChatGalvolia.GalvoliaListener;
import com.mellevia.ejlal.ChatGalvolia.NotifyUser;
import com.mellevia.ejlal.Utils.pop_up_add_text;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.Response.StatusResponse;
import com.mellevia.ejlal.api.StatusCodes;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TRate;
import com.mellevia.ejlal.db.tables.TSocial;
import com.mellevia.ejlal.db.tables.TTime;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.db.tables.TLanguages;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.Teacher.Questions.popup_add_answer;
import com.mellevia.ejlal.modules.Teacher.teacherHome.PopupCompleteProfile;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment.row_add_session_choose_language;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment.row_home_session_type;
import com.mellevia.ejlal.modules.Teacher.teacherHome.popup_change_app_language;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.popup_add_language;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.popup_teacher_method;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.PickDate;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.PopupTimePicker;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The application: prefs, language, the current screen, messages to the user and log-out.
 */
public class MainApplication extends BaseApplication {

    private static final String SETTINGS = "settings";
    private static final String KEY_LANG = "lang";

    public static SimpleDateFormat sdf_api2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private static BaseActivity sBaseActivity;
    private static boolean sActivityVisible;

    @Override
    public void onCreate() {
        // Read by the database upgrade and the request headers, both set up in super.onCreate().
        sMyPrefs = new MyPrefs_(this);
        super.onCreate();
        applyLocale(this);
        // A logged-in user's chat starts with the app.
        if (sMyPrefs.ISLogin().get()) startGalvolia();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof BaseActivity) {
                    sBaseActivity = (BaseActivity) activity;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof BaseActivity) {
                    sBaseActivity = (BaseActivity) activity;
                }
                sActivityVisible = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sActivityVisible = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == sBaseActivity) {
                    sBaseActivity = null;
                }
            }
        });
    }

    /**
     * The screen in front, or the last one created while none is resumed.
     */
    public static BaseActivity getBaseActivity() {
        return sBaseActivity;
    }

    public static boolean isActivityVisible() {
        return sActivityVisible;
    }

    // ----- language -----

    /**
     * The code of the app language the user chose ("ar", "en"), or null before the first choice.
     */
    public static String getLang() {
        return settings().getString(KEY_LANG, null);
    }

    public static void saveLang(String s_code) {
        settings().edit().putString(KEY_LANG, s_code).apply();
    }

    public static boolean ISlocaleArabic(Context context) {
        String lang = getLang();
        return "ar".equals(lang != null ? lang : Locale.getDefault().getLanguage());
    }

    /**
     * Applies the chosen language and starts the app again from its first screen.
     */
    public static void changeLang(Activity activity) {
        applyLocale(sContext);
        Intent intent = new Intent(sContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sContext.startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    private static void applyLocale(Context context) {
        String lang = getLang();
        if (lang == null) {
            return;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    private static SharedPreferences settings() {
        return sContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    // ----- messages -----

    public static void Toast(String msg) {
        Toast(msg, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * type 1 is an error, 2 a success and 3 a note; errors stay longer.
     */
    public static void Toast(String msg, int type) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        android.widget.Toast.makeText(sContext, msg, type == 1 || type == android.widget.Toast.LENGTH_LONG
                ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void Toast(String msg, Runnable onOk, int type) {
        Toast(null, msg, onOk, type);
    }

    /**
     * A dialog whose OK runs onOk; a note (type 3) asks, so it can also be cancelled.
     */
    public static void Toast(String title, String msg, final Runnable onOk, int type) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            Toast(msg, type);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(type == 3)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onOk != null) {
                        onOk.run();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (type == 3) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    public static void AndroidToast(String msg) {
        android.widget.Toast.makeText(sContext, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void AndroidLog(String msg) {
        Log.i(TAG, msg);
    }

    // ----- session -----

    /**
     * True when the server says the account is deactivated or the token is missing or invalid:
     * the user is told and logged out, and the caller stops.
     */
    public static boolean chickIsDisabledOrTokenError(StatusResponse status) {
        if (status == null || status.getCode() == null) {
            return false;
        }
        int code = status.getCodeValue();
        int logoutBits = StatusCodes.USER_DEACTIVATED.mCode | StatusCodes.ACCESS_TOKEN_MISSING.mCode
                | StatusCodes.ACCESS_TOKEN_INVALID.mCode;
        if ((code & logoutBits) == 0) {
            return false;
        }
        Toast(status.getMessage(), 1);
        Logout();
        return true;
    }

    /**
     * Tells the server, clears the login and the local user data, and starts over.
     */
    public static void Logout() {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            clearLogin();
            return;
        }
        RetrofitHelper.getService(UserController.class).logout(activity.getSpiceManager(), new HashMap<String, Object>(),
                new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                        clearLogin();
                        Intent intent = new Intent(sContext, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        sContext.startActivity(intent);
                    }
                });
    }

    private static void clearLogin() {
        sMyPrefs.ISLogin().put(false);
        sMyPrefs.UserAccessToken().remove();
        sMyPrefs.UserLoginID().remove();
        sMyPrefs.UserLoginType().remove();
        sMyPrefs.UserLoginName().remove();
        sMyPrefs.ChatToken().remove();
        for (Class<?> table : new Class<?>[]{TUser.class, TTime.class, TSocial.class, TRate.class}) {
            try {
                DatabaseHelper.getInstance().clearTableFromDataBase(table);
            } catch (Exception e) {
                Log.e(TAG, "clearLogin", e);
            }
        }
    }

    // ----- chat (Galvolia) -----

    /** Posts the chat notifications; made by startGalvolia. */
    public static NotifyUser mNotifyUser;

    /**
     * Starts the chat module with the user's chat token and registers the app's chat listener and
     * notifier.
     */
    public static void startGalvolia() {
        Galvolia.setAccessToken(sMyPrefs.ChatToken().get());
        Galvolia.start();
        Galvolia.addListener(new GalvoliaListener(sContext));
        mNotifyUser = new NotifyUser(sContext);
    }

    // ----- popups -----

    /** The language and the session type checked last in the add-session popup. */
    public static row_add_session_choose_language row_lang;
    public static row_home_session_type row_home_session;

    /**
     * A popup layout (rooted at its view class) for the screen in front.
     */
    private static View inflatePopup(int layout) {
        return getBaseActivity().getLayoutInflater().inflate(layout, null);
    }

    private static androidx.appcompat.app.AlertDialog showPopup(View view) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getBaseActivity()).setView(view).create();
        dialog.show();
        return dialog;
    }

    public static void showCompleteProfilePopup() {
        PopupCompleteProfile view = (PopupCompleteProfile) inflatePopup(R.layout.popup_complete_profile);
        view.setData(showPopup(view));
    }

    public static void showChangeAppLanguagePopup(List<TLanguages> languages) {
        popup_change_app_language view = (popup_change_app_language) inflatePopup(R.layout.popup_change_app_language);
        view.setData(showPopup(view), languages);
    }

    /**
     * The language list; the chosen languages come back through pickText.
     */
    public static void showAddLanguagePopup(ArrayList<TConstants> selected, popup_add_language.PickText pickText) {
        popup_add_language view = (popup_add_language) inflatePopup(R.layout.popup_add_language);
        view.setData(showPopup(view), selected, pickText);
    }

    /**
     * The teaching methods (session categories); the chosen ones come back through pickText.
     */
    public static void showAddTeacherMethod(ArrayList<TConstants> selected, popup_teacher_method.PickText pickText) {
        popup_teacher_method view = (popup_teacher_method) inflatePopup(R.layout.popup_teacher_method);
        view.setData(showPopup(view), selected, pickText);
    }

    /**
     * Asks for one value of the given type; cancelable lets a tap outside close it, addAndClose
     * closes it after each value added.
     */
    public static void showAddTextPopUp(String title, boolean cancelable, boolean addAndClose, pop_up_add_text.ViewType viewType,
                                        pop_up_add_text.onAddText onAddText) {
        pop_up_add_text view = (pop_up_add_text) inflatePopup(R.layout.pop_up_add_text);
        androidx.appcompat.app.AlertDialog dialog = showPopup(view);
        dialog.setCancelable(cancelable);
        view.setData(title, addAndClose, viewType, dialog, onAddText);
    }

    /**
     * Shows pop_up_add_teacher; onAddteacher gets the picked teacher.
     */
    public static void showAddTeacherPopUp(String title, boolean addAndClose, pop_up_add_teacher.onAddteacher onAddteacher) {
        pop_up_add_teacher view = (pop_up_add_teacher) inflatePopup(R.layout.pop_up_add_teacher);
        view.setData(title, addAndClose, showPopup(view), onAddteacher);
    }

    /**
     * Asks for days of the week and a from/to time (isTime) or from/to dates (isDate).
     */
    public static void showCalender(boolean isTime, boolean isDate, Date from, Date to, PickDate pickDate) {
        PopupTimePicker view = (PopupTimePicker) inflatePopup(R.layout.popup_time_picker);
        view.setData(showPopup(view), isTime, isDate, from, to, pickDate);
    }

    /**
     * The question (popup_add_answer.QUESTION, id = session id) or answer (ANSWER, id = question id).
     */
    public static void showAddAnswerPopup(int type, int id, String question) {
        popup_add_answer view = (popup_add_answer) inflatePopup(R.layout.popup_add_answer);
        view.setDate(type, id, question, showPopup(view));
    }

    // ----- helpers -----

    /**
     * Loads a remote image into the view; the progress bar, if any, shows while it loads.
     */
    public static void BindImage(final String url, final ImageView imageView, final ProgressBar progressBar) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.w(TAG, "BindImage " + url + ": " + e);
            }
            final Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null) {
                    imageView.setImageBitmap(loaded);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }).start();
    }

    /**
     * Whether two times fall on the same hour and minute.
     */
    public static boolean isSameDates(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.HOUR_OF_DAY) == b.get(Calendar.HOUR_OF_DAY) && a.get(Calendar.MINUTE) == b.get(Calendar.MINUTE);
    }

    // ----- a picked photo -----

    /**
     * Shows a local image file in the view; the progress bar, if any, is hidden.
     */
    public void BindImageFromSDCard(String path, ImageView imageView, ProgressBar progressBar) {
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    // ----- live sessions (TeacherSessionsActivity, TeacherCurrentSessionActivity, StudentCurrentSessionActivity) -----

    /** The live session's mic and speaker mutes and camera switch, shared by the session screens. */
    public static boolean b_is_mic_mute;
    public static boolean b_is_voice_mute;
    public static boolean b_is_cam_enable;

    /**
     * A question (type 3) whose OK runs onOk and whose cancel runs onCancel.
     */
    public static void Toast(String msg, final Runnable onOk, final Runnable onCancel, int type) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            Toast(msg, type);
            return;
        }
        Utils.showOkDialog(activity, msg, onOk, onCancel, type);
    }
}
