/*
 * Shows a dialog body that lists every stored session category as wrapping items, marks those the
 * caller already holds, and hands back the selected set through a callback. Loading, marking and
 * adapter setup all happen synchronously inside setData, with no delay and no spinner. Tapping add
 * dismisses the dialog and reports the selection, while close only dismisses it. The child views
 * must be bound before setData, which reads them immediately.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.CycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class popup_teacher_method extends LinearLayout {

    public interface PickText {
        void result(ArrayList<TConstants> t);
    }

    PickText pickText;
    AlertDialog alertDialog;
    ArrayList<TConstants> arrayList;

    public popup_teacher_method(Context context) {
        super(context);
    }

    public popup_teacher_method(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public popup_teacher_method(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecyclerView rv_schedule_session;
    TextView tv_add, tv_title;

    private CycleAdapter scheduleSessionCycleAdapter;
    List<TConstants> tConstants = new ArrayList<>();

    /**
     * arrayList must not be null, because initScheduleSessionList iterates it straight away.
     */
    public void setData(AlertDialog alertDialog, ArrayList<TConstants> arrayList, PickText pickText) {

        this.pickText = pickText;
        this.alertDialog = alertDialog;
        this.arrayList = arrayList;
        initViewStrings();
        initScheduleSessionList();

    }

    /**
     * The built MyStringsUtils is not kept in a field.
     */
    private void initViewStrings() {
        Constants constants = new Constants();
        Map<View, String> map = new HashMap<View, String>();
        {
            map.put(tv_title, constants.fragment_teacher_home_type_session);


            map.put(tv_add, constants.general_add);

        }
        new MyStringsUtils().setHashMap(map).create();
    }

    /**
     * Dismisses without calling pickText, so nothing is reported.
     */
    void ib_close() {
        alertDialog.dismiss();
    }


    /**
     * Copies each entry that is null or flagged selected into a new list, dismisses the dialog,
     * then passes the list to pickText if one was given.
     */
    void tv_add() {
        ArrayList<TConstants> arrayList = new ArrayList<>();
        for (int i = 0; i < tConstants.size(); i++) {
            if (tConstants.get(i) == null || tConstants.get(i).isSelected()) {
                arrayList.add(tConstants.get(i));
            }
        }
        alertDialog.dismiss();
        if (pickText != null) {
            pickText.result(arrayList);
        }
    }


    /**
     * No step clears the flags first, so with an empty arrayList every entry keeps the selected
     * value it was loaded with. Otherwise each entry ends up set only when some non-null chosen
     * entry has an equal id.
     */
    void initScheduleSessionList() {
        tConstants.clear();
        tConstants.addAll(TConstants.getAllByKey(TConstants.KEY.SESSION_CATEGORY.getValue()));
        // Mark the session types that were already chosen
        for (TConstants t : tConstants) {
            for (TConstants t2 : arrayList) {
                if (t2 == null) {
                    continue;
                }
                if (t.getPk_i_id().equals(t2.getPk_i_id())) {
                    t.setSelected(true);
                    break;
                }
                // A mismatch clears the flag, but a later match still sets it and stops the scan.
                // Example: with chosen ids 5, 4, a stored entry with id 4 is cleared at 5 and then
                // set at 4.
                t.setSelected(false);
            }
        }


        scheduleSessionCycleAdapter = new CycleAdapter();
        scheduleSessionCycleAdapter.setData(tConstants);
        scheduleSessionCycleAdapter.setRowItemResId(R.layout.row_teacher_method);


        // With the ROW direction, items are laid out in a horizontal line that wraps onto new
        // lines, instead of stacking one per line.
        rv_schedule_session.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW));
        rv_schedule_session.setAdapter(scheduleSessionCycleAdapter);
        rv_schedule_session.setNestedScrollingEnabled(false);
        scheduleSessionCycleAdapter.notifyDataSetChanged();


    }

}
