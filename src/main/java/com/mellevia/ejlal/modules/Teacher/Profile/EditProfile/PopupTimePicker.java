/*
 * A popup body that collects a weekly availability slot: a start and end picker plus seven day
 * toggles, turned into a list of TTime entries. PopupTimePicker_ binds the views and click
 * handlers first, and only then may setData be called, because setData and initViewStrings use
 * those views. setData also stores the dialog, the callback and the two Date objects. The picker
 * listeners and btn_add_text change those Date objects in place, so the caller's instances change
 * too. On Add, btn_add_text checks the input, builds one TTime per selected day, passes the list
 * to the PickDate callback and dismisses the dialog.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TTime;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupTimePicker extends RelativeLayout {

    public PopupTimePicker(Context context) {
        super(context);
    }

    public PopupTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Filled by PopupTimePicker_.onViewChanged; they are null until then.
     */
    SingleDateAndTimePicker dt_picker_from,dt_picker_to;
    TextView tv_title;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;
    TextView tv_5;
    TextView tv_6;
    TextView tv_7;

    TextView tv_from ,tv_to ,tv_add_label ;
    private MyStringsUtils myStringsUtils;

    AlertDialog alertDialog;
    /**
     * The same Date instances the caller passed to setData; they are changed with setTime and
     * setSeconds, never reassigned.
     */
    Date dt_to_date , dt_from_date ;
    /**
     * Day ids "1" to "7" as strings, in tap order; a second tap on a day removes its id again.
     */
    List<String> sellected_days = new ArrayList<>();
    PickDate pickDate ;

    /**
     * Both mode blocks can run: if isTime and isDate are both true, the date block runs second and
     * its values win for every setter they share. If both are false, neither block runs. Must be
     * called after view binding, or dt_picker_from is still null.
     */
    public void setData(AlertDialog alertDialog,boolean isTime,boolean isDate, Date dt_from_date, Date dt_to_date, PickDate pickDate){
        this.alertDialog = alertDialog ;
        this.pickDate = pickDate ;
        this.dt_from_date = dt_from_date ;
        this.dt_to_date = dt_to_date ;
        // Needs the label views bound, and sets constants and myStringsUtils, which btn_add_text
        // later uses.
        initViewStrings();
        if(isTime){
            dt_picker_from.setIsAmPm(true);
            dt_picker_from.setDisplayHours(true);
            dt_picker_from.setDisplayMinutes(true);
            dt_picker_from.setDisplayDaysOfMonth(false);
            dt_picker_from.setDisplayYears(false);
            dt_picker_from.setDisplayMonthNumbers(false);
            // to
            dt_picker_to.setIsAmPm(true);
            dt_picker_to.setDisplayHours(true);
            dt_picker_to.setDisplayMinutes(true);
            dt_picker_to.setDisplayDaysOfMonth(false);
            dt_picker_to.setDisplayYears(false);
            dt_picker_to.setDisplayMonthNumbers(false);
        }
        if(isDate){
            dt_picker_from.setIsAmPm(false);
            dt_picker_from.setDisplayHours(false);
            dt_picker_from.setDisplayMinutes(false);
            dt_picker_from.setDisplayDaysOfMonth(true);
            dt_picker_from.setDisplayYears(true);
            dt_picker_from.setDisplayMonthNumbers(true);
            dt_picker_from.setDisplayMonths(true);
            // to
            dt_picker_to.setIsAmPm(false);
            dt_picker_to.setDisplayHours(false);
            dt_picker_to.setDisplayMinutes(false);
            dt_picker_to.setDisplayDaysOfMonth(true);
            dt_picker_to.setDisplayYears(true);
            dt_picker_to.setDisplayMonthNumbers(true);
            dt_picker_to.setDisplayMonths(true);
        }
        // from
        dt_picker_from.setMustBeOnFuture(false);
        dt_picker_from.setDefaultDate(dt_from_date);
        dt_picker_from.setStepMinutes(1);
        // to
        dt_picker_to.setStepMinutes(1);
        dt_picker_to.setMustBeOnFuture(true);
        dt_picker_to.setMinDate(dt_from_date);
        dt_picker_to.setDefaultDate(dt_to_date);

        // Keeps the end from falling before the start: each change raises the end picker's
        // minimum, and if the start passes the end, the end is moved up to equal it. Example: with
        // the end at 09:30, moving the start to 10:00 resets the end to 10:00.
        dt_picker_from.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {
                // setTime is used rather than assignment because the captured parameter is the
                // same object as the field, so btn_add_text and the caller see the new value.
                dt_from_date.setTime(date.getTime());
                dt_picker_to.setMustBeOnFuture(true);
                dt_picker_to.setMinDate(dt_from_date);
                if(dt_from_date.after(dt_to_date)){
                    dt_to_date.setTime(dt_from_date.getTime());
                    dt_picker_to.setDefaultDate(dt_to_date);
                }
            }
        });
        dt_picker_to.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {
                // No ordering check here; this relies on the minimum date set on this picker.
                dt_to_date.setTime(date.getTime());
            }
        });
    }

    Constants constants ;
    /**
     * Maps each label view to a Constants key and hands the map to MyStringsUtils. The resulting
     * instance and constants are kept for btn_add_text's messages.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> viewMap = new HashMap<>();
        viewMap.put(tv_title, constants.teacher_edit_profile_screen_add_date);
        viewMap.put(tv_1, constants.general_day_saturday);
        viewMap.put(tv_2, constants.general_day_sunday);
        viewMap.put(tv_3, constants.general_day_monday);
        viewMap.put(tv_4, constants.general_day_tuesday);
        viewMap.put(tv_5, constants.general_day_wednesday);
        viewMap.put(tv_6, constants.general_day_thuresday);
        viewMap.put(tv_7, constants.general_day_friday);
        viewMap.put(tv_from, constants.general_from);
        viewMap.put(tv_to, constants.general_to);
        viewMap.put(tv_add_label, constants.general_add);
        myStringsUtils =
                new MyStringsUtils()
                        .setHashMap(viewMap)
                        .create();
    }

    /**
     * Toggles the view's selected state and colour, then toggles the day id in sellected_days. The
     * two stay in step only while each day view is changed through here alone. Example: two taps
     * on tv_3 give selected, yellow, ["3"], then unselected, text_color, [].
     */
    private void sellectDay(View v , int dayId) {
        if (v.isSelected()) { // false
            v.setSelected(false);
            ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        } else { // true
            v.setSelected(true);
            ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.yallow));
        }

        // Concatenating with "" makes a String, so List.remove(Object) removes by value, not by
        // index.
        if (sellected_days.contains("" + dayId))
            sellected_days.remove("" + dayId);
        else
            sellected_days.add("" + dayId);
    }

    /**
     * Each handler passes a fixed id, from 1 for tv_1 (labelled Saturday in initViewStrings) to 7
     * for tv_7 (Friday).
     */
    public void tv_1(View v) {
        sellectDay(v, 1);
    }

    public void tv_2(View v) {
        sellectDay(v, 2);
    }

    public void tv_3(View v) {
        sellectDay(v, 3);
    }

    public void tv_4(View v) {
        sellectDay(v, 4);
    }

    public void tv_5(View v) {
        sellectDay(v, 5);
    }

    public void tv_6(View v) {
        sellectDay(v, 6);
    }

    public void tv_7(View v) {
        sellectDay(v, 7);
    }

    /**
     * Rejects the input with a toast and leaves the dialog open when no day is selected or when
     * start and end are judged the same.
     */
    public void btn_add_text() {
        if(sellected_days.isEmpty()){
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_screen_sellect_day));
            return ;
        }
        // Seconds are zeroed in place on the shared instances before the comparison and
        // formatting.
        dt_to_date.setSeconds(0);
        dt_from_date.setSeconds(0);
        if(MainApplication.isSameDates(dt_to_date, dt_from_date)){
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_screen_date_not_correct));
            return ;
        }
        // One entry per selected day, in tap order; every entry gets the same from and to strings.
        List<TTime>ls = new ArrayList<>();
        for (String id : sellected_days){
            TTime tUserAvailableTime = new TTime();
            // parseInt cannot fail here, because the list holds only the strings that sellectDay
            // added.
            tUserAvailableTime.setDay(TConstants.getDayByOrginalId(Integer.parseInt(id)));
            tUserAvailableTime.setFk_i_day_id(Integer.parseInt(id));
            tUserAvailableTime.setT_from_time(DateFormater.sSimpleDateFormat_time_hm.format(dt_from_date));
            tUserAvailableTime.setT_to_time(DateFormater.sSimpleDateFormat_time_hm.format(dt_to_date));
            ls.add(tUserAvailableTime);
        }

        // The callback runs before the dialog is dismissed.
        pickDate.result(ls);
        alertDialog.dismiss();
    }
}
