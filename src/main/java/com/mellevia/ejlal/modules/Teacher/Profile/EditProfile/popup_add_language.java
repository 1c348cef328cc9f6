/*
 * Shows a dialog body that lists every stored language as a checkbox row, ticks the ones the
 * caller already holds, and returns the ticked set through a callback. setData stores the dialog,
 * the current choices and the callback, sets the title and button text, and attaches the list to
 * an adapter while it is still empty. A posted step then reloads the languages, marks the matches
 * and hides the spinner. Close and add both dismiss the dialog, but only add reports a result. The
 * child views must already be bound when setData runs, because it reads them at once.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.CycleAdapter;
import com.mellevia.recycleview.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class popup_add_language extends LinearLayout {

    /**
     * Receives the chosen entries once, after dismiss has been called on the dialog.
     */
    public interface PickText {
        void result(ArrayList<TConstants> t);
    }

    PickText pickText;
    AlertDialog alertDialog;
    ArrayList<TConstants> arrayList;

    public popup_add_language(Context context) {
        super(context);
    }

    public popup_add_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public popup_add_language(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecyclerView rv_language;
    TextView tv_title, tv_add;
    ProgressBar progress_bar;

    Constants constants;
    MyStringsUtils myStringsUtils;
    private CycleAdapter scheduleSessionCycleAdapter;

    List<TConstants> tConstants = new ArrayList<>();

    /**
     * arrayList must not be null, because the posted loading step loops over it.
     */
    public void setData(AlertDialog alertDialog, ArrayList<TConstants> arrayList, PickText pickText) {

        this.pickText = pickText;
        this.alertDialog = alertDialog;
        this.arrayList = arrayList;
        initViewStrings();
        initScheduleSessionList();
        // A Handler made with no looper posts to the calling thread's looper, so setDataa runs on
        // that thread about 100 ms later, after setData has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setDataa();
            }
        }, 100);

    }

    private void initViewStrings() {
        constants = new Constants();
        // Pairs each view with the text it should show; the map is then handed to MyStringsUtils.
        HashMap<View, String> map = new HashMap<View, String>();
        {
            map.put(tv_title, constants.teacher_edit_profile_screen_languages);


            map.put(tv_add, constants.general_add);

        }
        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }

    /**
     * Refills the same list object that was handed to the adapter, clears every flag, then sets
     * the flag on each entry whose id equals a non-null entry of arrayList. Example: with stored
     * ids 1, 2, 3 and arrayList ids 2, 1, entry 1 is cleared at 2, then set at 1 and the scan
     * stops; entry 3 matches nothing and ends cleared. With an empty arrayList the inner loop
     * never runs, so every flag stays false.
     */
    private void setDataa() {
        tConstants.clear();
        tConstants.addAll(TConstants.getAllByKey(TConstants.KEY.LANGUAGE.getValue()));
        for (int i = 0; i < tConstants.size(); i++) {
            if (tConstants != null) {
                tConstants.get(i).setSelected(false);

            }
        }
        // Mark the languages that were already chosen
        for (TConstants t : tConstants) {
            for (TConstants t2 : arrayList) {
                if (t2 == null) {
                    continue;
                }
                if (t.getPk_i_id().equals(t2.getPk_i_id())) {
                    t.setSelected(true);
                    break;
                }
                // A mismatch clears the flag, but a later match still sets it and breaks, so only
                // the last comparison decides.
                t.setSelected(false);
            }
        }
        // GONE comes from View; the spinner is hidden only once the list is filled.
        progress_bar.setVisibility(GONE);
        scheduleSessionCycleAdapter.notifyDataSetChanged();


    }

    /**
     * Closes without calling pickText, so the caller keeps its earlier choices.
     */
    void ib_close() {
        alertDialog.dismiss();
    }


    /**
     * Builds a new list, so the callback never receives the adapter's list object. An entry is
     * copied when it is null or when its flag is set; the rows set that flag when they are tapped.
     */
    void tv_add() {

        ArrayList<TConstants> arrayList = new ArrayList<>();
        for (int i = 0; i < tConstants.size(); i++) {
            if (tConstants.get(i) == null || tConstants.get(i).isSelected()) {
                arrayList.add(tConstants.get(i));
            }
        }
        // Dismissed before the callback, so the callback runs after dismiss has been called.
        alertDialog.dismiss();
        if (pickText != null) {
            pickText.result(arrayList);
        }
    }


    /**
     * On the first setData the adapter is given tConstants while it is empty, and setDataa fills
     * it later. Rows inflate from row_popup_choose_language in a vertical list with nested
     * scrolling turned off.
     */
    void initScheduleSessionList() {
        scheduleSessionCycleAdapter = new CycleAdapter();
        scheduleSessionCycleAdapter.setData(tConstants);
        scheduleSessionCycleAdapter.setRowItemResId(R.layout.row_popup_choose_language);


        rv_language.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_language.setAdapter(scheduleSessionCycleAdapter);
        rv_language.setNestedScrollingEnabled(false);
        scheduleSessionCycleAdapter.notifyDataSetChanged();

    }

}
