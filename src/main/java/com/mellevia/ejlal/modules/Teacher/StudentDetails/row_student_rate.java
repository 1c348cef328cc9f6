/*
 * One row of the ratings list: bindViews fills its text views and rating bar from a TRate item.
 * Its view fields are assigned by row_student_rate_ once inflation finishes, so binding relies on
 * that step having run first.
 */
package com.mellevia.ejlal.modules.Teacher.StudentDetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.db.tables.TRate;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.ViewBinder;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class row_student_rate extends LinearLayout implements ViewBinder<Object> {


    TextView tv_rate_details, tv_rate_date, tv_teacher_name,
            tv_session_number, tv_session_type, tv_rate;
    MaterialRatingBar rt_ratting;

    TRate tRate;

    public row_student_rate(Context context) {
        super(context);


    }

    public row_student_rate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_student_rate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int position) {
        // The item must be a TRate, or this cast fails; the last bound rating stays in tRate.
        tRate = (TRate) item;
        tv_rate_details.setText(tRate.getS_comment());
        // The rate appears twice: as text through Utils.doublefmt2, and on the bar as a float.
        tv_rate.setText(Utils.doublefmt2(tRate.getI_rate()));
        tv_teacher_name.setText(tRate.getS_teacher_name());
        tv_rate_date.setText(Utils.GetDateString(tRate.getDt_created_date(), DateFormater.sdf_date_E));
        rt_ratting.setRating((float) tRate.getI_rate());
        // A null or empty session title falls back to the localized single-session text from the
        // strings store.
        tv_session_number.setText(TextUtils.isEmpty(tRate.getS_session_title()) ? new MyStringsUtils().getStringFromDBByKey(new Constants().fragment_teacher_home_single_session) : tRate.getS_session_title());
        tv_session_type.setText(tRate.getS_session_category());
    }

    void tv_more() {

    }

}
