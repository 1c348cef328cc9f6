/*
 * Row view for a read-only language list: bindViews shows each item's toString() in tv_title.
 * tv_title is set by the row_student_language_ subclass and must be assigned before bindViews
 * runs, or the call throws NullPointerException.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.recycleview.ViewBinder;

public class row_student_language extends LinearLayout implements ViewBinder<Object> {

    TextView tv_title;

    public row_student_language(Context context) {
        super(context);

    }


    public row_student_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_student_language(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object o, int pos) {
        tv_title.setText(o.toString());
    }
}
