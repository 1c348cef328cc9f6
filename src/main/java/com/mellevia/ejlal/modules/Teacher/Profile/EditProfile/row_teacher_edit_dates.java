/*
 * Binds one day's time range, a TTime, into a list row and sends the row's delete tap back to the
 * step-3 edit activity by position. The row shows the day label and the start and end times, both
 * formatted with the shared time formatter.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TTime;
import com.mellevia.recycleview.ViewBinder;

public class row_teacher_edit_dates  extends LinearLayout implements ViewBinder<Object> {
    /**
     * Adapter position from the latest bindViews. iv_delete hands it to the activity, so it only
     * means something after a bind.
     */
    int pos;
    TextView tv_title, tv_from_date,tv_to_date;
    LinearLayout ll_item;
    TTime dates;

    public row_teacher_edit_dates(Context context) {
        super(context);
    }

    public row_teacher_edit_dates(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_edit_dates(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int pos) {
        this.pos = pos;
        dates = (TTime) item;
        ll_item.setVisibility(VISIBLE);

        // The day label is looked up in TConstants by the slot's day id. When nothing matches,
        // tv_title keeps whatever text it already had.
        TConstants day = TConstants.getDayByOrginalId(dates.getFk_i_day_id());
        if (day != null) {
            tv_title.setText(day.getS_value());
        }
        tv_from_date.setText(DateFormater.sSimpleDateFormat_time.format(dates.getT_from_time()));
        tv_to_date.setText(DateFormater.sSimpleDateFormat_time.format(dates.getT_to_time()));
    }

    /**
     * Does nothing unless the row's context is TeacherEditProfileStep3Activity.
     */
    public void iv_delete(){
        if (getContext() instanceof TeacherEditProfileStep3Activity) {
            ((TeacherEditProfileStep3Activity)getContext()).deleteDataItem(pos);

        }
    }
}
