/*
 * Shows one weekly time slot: the day name and the formatted from and to times of a TTime record.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabGeneralData;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TTime;
import com.mellevia.recycleview.ViewBinder;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class row_teacher_dates extends LinearLayout implements ViewBinder<Object> {

    public row_teacher_dates(Context context) {
        super(context);
    }

    public row_teacher_dates(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_dates(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewById
    TextView tv_day, tv_to_date, tv_from_date;
    TTime tTime;

    @Override
    public void bindViews(Object data, int pos) {
        // The cast throws unless data is a TTime.
        tTime = ((TTime) data);
        TConstants day = TConstants.getDayByOrginalId(tTime.getFk_i_day_id());
        // When no day constant matches the id, tv_day keeps whatever text it already had.
        if (day != null)
            tv_day.setText(day.getS_value());
        // Both times use the shared sSimpleDateFormat_time formatter from DateFormater.
        tv_from_date.setText(DateFormater.sSimpleDateFormat_time.format(tTime.getT_from_time()));
        tv_to_date.setText(DateFormater.sSimpleDateFormat_time.format(tTime.getT_to_time()));
    }
}
