/*
 * Dialog content view that asks the user to complete their profile. The caller hands over the
 * AlertDialog through setData, which also maps the title, message and both buttons to localized
 * string keys. The close actions only dismiss the dialog, while OK dismisses it and opens the
 * profile screen that matches the logged-in user's role.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Student.profile.StudentProfileActivity_;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity_;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.HashMap;

public class PopupCompleteProfile extends LinearLayout {

    public PopupCompleteProfile(Context context) {
        super(context);
    }

    public PopupCompleteProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupCompleteProfile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    MyStringsUtils myStringsUtils;
    Constants constants;
    AlertDialog alertDialog;


    /**
     * Call this only after the views are bound, because initViewStrings maps those view fields to
     * string keys.
     */
    public void setData(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
        initViewStrings();
    }

    private void initViewStrings() {
        constants = new Constants();
        HashMap<View, String> hashStringKey = new HashMap<View, String>();
        hashStringKey.put(tv_title, constants.fragment_home_complete_profile);
        hashStringKey.put(tv_msg, constants.fragment_home_complete_profile_msg);
        hashStringKey.put(btn_ok, constants.general_ok);
        hashStringKey.put(btn_close, constants.general_cancel);
        myStringsUtils = new MyStringsUtils().setHashMap(hashStringKey).create();
    }

    TextView tv_title, tv_msg;

    Button btn_ok, btn_close;

    /**
     * The close icon behaves exactly like the cancel button.
     */
    void ib_close() {
        btn_close();
    }


    void btn_close() {
        alertDialog.dismiss();
    }

    void btn_ok() {
        // Dismisses first, so the dialog closes even when no logged-in user is found and no screen
        // is opened.
        alertDialog.dismiss();
        TUser tUser = TUser.GetLoginUserByID();
        if (tUser == null) {
            return;
        }
        // Students go to the student profile and everyone else goes to the teacher profile, each
        // screen receiving the user record.
        if (TUser.IsStudent()) {
            StudentProfileActivity_.intent(getContext()).tUser(tUser).start();
        }
        if (!TUser.IsStudent()) {
            TeacherProfileActivity_.intent(getContext()).tUser(tUser).start();
        }
    }

}
