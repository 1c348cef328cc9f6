/*
 * Bottom-sheet popup that lets the teacher choose between a single and a group session. setData
 * stores the dialog hosting this view and sets up the two option labels from string keys. Choosing
 * an option dismisses that dialog, inflates the session-type popup, shows it in a new bottom sheet
 * and passes it the chosen type. showBottomSheet creates each sheet and keeps the latest one in a
 * static field, which the option handlers then hand to the next popup.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.HashMap;
import java.util.Map;

public class popup_home_add_session extends LinearLayout {
    LayoutInflater mLayoutInflater;

    /**
     * Shared across all instances; it holds the dialog most recently created by showBottomSheet.
     */
    private static AlertDialog alertDialog;

    /**
     * Type codes passed to the session-type popup: 1 for a single session, 2 for a group session.
     */
    private static final int SINGLE_SESSION = 1;
    private static final int GROUP_SESSION = 2;


    AlertDialog addSessionAlertDialog;
    popup_home_session_type popup_home_session_type;

    Constants constants;
    MyStringsUtils myStringsUtils;
    TextView tv_single_session, tv_group_session;

    public popup_home_add_session(Context context) {
        super(context);
    }

    public popup_home_add_session(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public popup_home_add_session(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must run before any click handler, because the handlers dismiss the dialog stored here.
     */
    public void setData(AlertDialog addSessionAlertDialog) {
        this.addSessionAlertDialog = addSessionAlertDialog;
        initViewStrings();
    }

    private void initViewStrings() {
        constants = new Constants();

        Map<View, String> map = new HashMap<>();

        // Maps each option label to its string key and hands the map to MyStringsUtils.
        map.put(tv_single_session, constants.fragment_teacher_home_single_session);
        map.put(tv_group_session, constants.fragment_teacher_home_group_session);

        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }


    void ib_close() {
        addSessionAlertDialog.dismiss();
    }

    void tv_single_session() {
        addSessionAlertDialog.dismiss();

        popup_home_session_type = (popup_home_session_type) mLayoutInflater.inflate(R.layout.popup_home_session_type, null);
        showBottomSheet(getContext(), popup_home_session_type).show();
        // setData runs after showBottomSheet, so the static alertDialog it receives is the sheet
        // just created for this popup.
        popup_home_session_type.setData(alertDialog, SINGLE_SESSION);
    }

    void tv_group_session() {
        addSessionAlertDialog.dismiss();

        popup_home_session_type = (popup_home_session_type) mLayoutInflater.inflate(R.layout.popup_home_session_type, null);
        showBottomSheet(getContext(), popup_home_session_type).show();
        popup_home_session_type.setData(alertDialog, GROUP_SESSION);
    }

    public static AlertDialog showBottomSheet(Context context, View listview) {
        // The MaterialDialogSheet style is applied through the builder, and the given view becomes
        // the dialog's content.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MaterialDialogSheet);
        builder.setView(listview);

        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // The window settings pin the sheet to the bottom edge at full width and content height,
        // with a transparent background so only the view's own drawing shows.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);

        alertDialog
                .getWindow()
                .setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        alertDialog
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The returned dialog is not yet shown; callers call show() on it.
        return alertDialog;


    }
}
