/*
 * A collapsible menu panel built on ExpandableLayout. Once its views are bound, it labels its
 * items through MyStringsUtils using keys from Constants, and it shows either the contact row or
 * the reservations row depending on TUser.isTeacher(). Most item clicks first collapse the panel
 * and then open the target screen 100 ms later on the main looper. Logout asks for confirmation,
 * then signs out of Google Sign-In and calls MainApplication.Logout. The subclass
 * moreDialogFragment_ assigns the fields and click handlers and then calls AfterView, so every
 * view field is null until that binding has run.
 */
package com.mellevia.ejlal.modules.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TLanguages;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.ContactUs.ContactUsActivity_;
import com.mellevia.ejlal.modules.Student.profile.StudentProfileActivity_;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity_;
import com.mellevia.ejlal.modules.Teacher.Quran.QuranListActivity_;
import com.mellevia.ejlal.modules.Teacher.tajwed.TajwedActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeMyReservation.HomeReservationsActivity_;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.HashMap;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Instances are meant to come from moreDialogFragment_, which does the view lookup and listener
 * wiring that the annotations below describe.
 */
@EView
public class moreDialogFragment  extends ExpandableLayout {

    public moreDialogFragment(Context context) {
        super(context);
    }

    public moreDialogFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both fields are only set by initViewStrings, and tv_donation reads both, so AfterView must
     * have run before any click arrives.
     */
    MyStringsUtils myStringsUtils;
    Constants constants;

    /**
     * Filled by moreDialogFragment_.onViewChanged from views with matching ids; ib_lang,
     * ib_contact and ib_logout are bound as TextView.
     */
    @ViewById
    TextView tv_profile_label, tv_donation,tv_myreservations,
            tv_tajweed_lessons_label, tv_quran_label, tv_contact_us_label, ib_lang, ib_contact, ib_logout;

    @ViewById
    LinearLayout btn_contact,btn_reservations;

    /**
     * Runs last in onViewChanged, after all fields are assigned. AfterView dereferences
     * btn_contact, btn_reservations and ib_contact without null checks, so the layout must contain
     * those ids.
     */
    @AfterViews
    public void AfterView() {

        initViewStrings();
        // Teachers get the contact row and no reservations row; other users get reservations plus
        // the ib_contact shortcut. Since ib_contact delegates to btn_contact, exactly one way to
        // the contact screen is visible in each case.
        if (TUser.isTeacher()) {
            btn_contact.setVisibility(VISIBLE);
            btn_reservations.setVisibility(GONE);
            ib_contact.setVisibility(GONE);
        } else {
            btn_contact.setVisibility(GONE);
            btn_reservations.setVisibility(VISIBLE);
            ib_contact.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds a map from each view to its string key and hands it to MyStringsUtils through
     * setHashMap and create. The resulting instance is kept for later key lookups such as
     * tv_donation. tv_contact_us_label and ib_contact share the same key.
     */
    private void initViewStrings() {
        constants = new Constants();

        HashMap<View, String> hashMap = new HashMap<>();
        hashMap.put(tv_profile_label, constants.more_screen_item_profile);
        hashMap.put(tv_contact_us_label, constants.more_screen_item_contact_us);
        hashMap.put(tv_quran_label, constants.more_screen_item_quran);
        hashMap.put(tv_tajweed_lessons_label, constants.more_screen_item_tajwed);
        hashMap.put(tv_donation, constants.general_add_donation);
        hashMap.put(tv_myreservations, constants.home_teacher_tab_my_reservations);
        hashMap.put(ib_contact, constants.more_screen_item_contact_us);
        hashMap.put(ib_lang, constants.general_langauages);
        hashMap.put(ib_logout, constants.general_logout_1);

        myStringsUtils = new  MyStringsUtils().setHashMap(hashMap).create();
    }

    /**
     * Collapses the panel and stops if no logged-in user is found; otherwise the user's profile
     * screen opens after the delay.
     */
    @SuppressLint("ParserError")
    @Click(R.id.btn_profile)
    public void btn_profile() {
        this.setExpanded(false);
        TUser tUser = TUser.GetLoginUserByID();
        if (tUser == null) return;
        // The 100 ms delay lets the collapse start before the new screen is launched. tUser is
        // captured by the Runnable, so it must stay effectively final.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A user with the student-teacher flag is routed by TUser.IsStudent(). Any other
                // user is routed by i_type, and an i_type matching neither STUDENT nor TEACHER
                // opens nothing.
                if (tUser.isB_is_student_teacher()) {
                    if (TUser.IsStudent())
                        StudentProfileActivity_.intent(getContext()).tUser(tUser).start();
                    else
                        TeacherProfileActivity_.intent(getContext()).tUser(tUser).start();
                } else {
                    if (tUser.getI_type() == TUser.TYPE.STUDENT.getValue()) {
                        StudentProfileActivity_.intent(getContext()).tUser(tUser).start();
                    }
                    if (tUser.getI_type() == TUser.TYPE.TEACHER.getValue()) {
                        TeacherProfileActivity_.intent(getContext()).tUser(tUser).start();
                    }
                }
            }
        }, 100);

    }

    /**
     * Also reached through ib_contact, so both entries share the collapse and the delay.
     */
    @SuppressLint("ParserError")
    @Click(R.id.btn_contact)
    public void btn_contact() {
        this.setExpanded(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ContactUsActivity_.intent(getContext()).start();
            }
        }, 100);
    }

    /**
     * Opens the language picker with every row from TLanguages.getAll().
     */
    @Click(R.id.ib_lang)
    public void ib_lang() {
        this.setExpanded(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MainApplication.showChangeAppLanguagePopup(TLanguages.getAll());
            }
        }, 100);
    }

    /**
     * Same collapse-then-delay pattern, opening the Quran list.
     */
    @SuppressLint("ParserError")
    @Click(R.id.btn_quran)
    public void btn_quran() {
        this.setExpanded(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                QuranListActivity_.intent(getContext()).start();
            }

        }, 100);
    }


    /**
     * Same collapse-then-delay pattern, opening the tajwid screen.
     */
    @SuppressLint("ParserError")
    @Click(R.id.btn_tajwid)
    public void btn_tajwid() {
        this.setExpanded(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TajwedActivity_.intent(getContext()).start();
            }
        }, 100);
    }

    /**
     * Same collapse-then-delay pattern, opening the reservations screen.
     */
    @SuppressLint("ParserError")
    @Click(R.id.btn_reservations)
    void btn_reservations() {
        this.setExpanded(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeReservationsActivity_.intent(getContext()).start();
            }
        }, 100);
    }


    /**
     * Does not collapse the panel. It only shows a toast with the service-not-available string,
     * looked up through the myStringsUtils built in initViewStrings.
     */
    @Click(R.id.tv_donation)
    void tv_donation() {
           MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_service_not_available), 3);
    }


    /**
     * Delegates to btn_contact rather than starting the activity itself.
     */
    @Click(R.id.ib_contact)
    void ib_contact() {
        btn_contact();

    }

    /**
     * Collapses the panel, then shows a confirmation dialog with the logout message; the first
     * Runnable runs on confirm and the second on cancel.
     */
    @Click(R.id.ib_logout)
    void ib_logout() {

        this.setExpanded(false);

        // ask to confirm logout
        Utils.showOkDialog(MainApplication.getBaseActivity(), new  MyStringsUtils().getStringFromDBByKey( new Constants().general_logout_msg), new Runnable() {
            @Override
            public void run() {
                // Any exception from building the Google client or signing out is swallowed, so
                // MainApplication.Logout still runs after confirmation. signOut() is started but
                // its result is not awaited.
                try {
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getResources().getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build();
                    GoogleSignInClient signInClient = GoogleSignIn.getClient(getContext() ,gso);
                    signInClient.signOut();
                } catch (Exception e) {

                }
                MainApplication.Logout();
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        }, 3);


    }


}
