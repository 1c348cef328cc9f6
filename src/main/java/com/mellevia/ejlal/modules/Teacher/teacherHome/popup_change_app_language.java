/*
 * Dialog content view that lists the available app languages. setData takes the dialog and the
 * language list, sets the localized title, and then fills rv_language with one
 * row_popup_choose_app_language layout per entry. The close icon only dismisses the dialog.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.db.tables.TLanguages;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.CycleAdapter;
import com.mellevia.recycleview.LinearLayoutManager;

import java.util.HashMap;
import java.util.List;

public class popup_change_app_language extends LinearLayout {


    public popup_change_app_language(Context context) {
        super(context);
    }

    public popup_change_app_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public popup_change_app_language(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    MyStringsUtils myStringsUtils;
    Constants constants;
    AlertDialog alertDialog;

    List<TLanguages> arrayList;

    /**
     * Call this only after the views are bound, because both helpers read tv_title and
     * rv_language. An unbound rv_language would make the list setup throw.
     */
    public void setData(AlertDialog alertDialog,List<TLanguages> arrayList) {
        this.alertDialog = alertDialog;
        this.arrayList=arrayList;
        initViewStrings();
        initScheduleSessionList();

    }

    private void initViewStrings() {
        constants = new Constants();
        HashMap<View, String> hashStringKey = new HashMap<View, String>();
        hashStringKey.put(tv_title, constants.teacher_edit_profile_screen_languages);
        myStringsUtils = new MyStringsUtils().setHashMap(hashStringKey).create();
    }

    public RecyclerView rv_language;
    TextView tv_title;

    void ib_close() {
        alertDialog.dismiss();
    }

    private CycleAdapter scheduleSessionCycleAdapter;

    /**
     * The adapter keeps the given list and uses the row layout for each item. Nested scrolling is
     * turned off on the list, and notifyDataSetChanged makes it redraw with the new data.
     */
    void initScheduleSessionList() {
        scheduleSessionCycleAdapter = new CycleAdapter();
        scheduleSessionCycleAdapter.setData(arrayList);
        scheduleSessionCycleAdapter.setRowItemResId(R.layout.row_popup_choose_app_language);
        rv_language.setLayoutManager(new LinearLayoutManager(getContext(), VERTICAL, false));
        rv_language.setAdapter(scheduleSessionCycleAdapter);
        rv_language.setNestedScrollingEnabled(false);
        scheduleSessionCycleAdapter.notifyDataSetChanged();
    }

}
