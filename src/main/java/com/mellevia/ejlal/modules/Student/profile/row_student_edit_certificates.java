/*
 * Row view for the editable certificate list: bindViews records the adapter position, shows the
 * item's toString() and makes ll_item visible. tv_title and ll_item are assigned by the
 * row_student_edit_certificates_ subclass, which also routes clicks on the delete icon to
 * iv_delete.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.recycleview.ViewBinder;

public class row_student_edit_certificates extends LinearLayout implements ViewBinder<Object> {




    TextView tv_title;
    LinearLayout ll_item;
    int pos;

    public row_student_edit_certificates(Context context) {
        super(context);

    }


    public row_student_edit_certificates(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_student_edit_certificates(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object o, int pos) {
        // Position from the latest bind; a recycled row overwrites it each time it is rebound.
        this.pos = pos;

        tv_title.setText(o.toString());
        // Set on every bind, so the row is visible whatever state it was left in by an earlier
        // use.
        ll_item.setVisibility(View.VISIBLE);

    }

    public void iv_delete() {
    }
}
