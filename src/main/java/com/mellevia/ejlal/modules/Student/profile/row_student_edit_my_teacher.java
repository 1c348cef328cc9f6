/*
 * Row view for the editable teacher list: bindViews records the position, shows the item's
 * toString() and makes ll_item visible. iv_delete asks the hosting StudentEditProfileActivity to
 * remove the entry at that stored position through deleteTeachertem.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.recycleview.ViewBinder;

public class row_student_edit_my_teacher extends LinearLayout implements ViewBinder<Object> {





    TextView tv_title;
    LinearLayout ll_item;
    int pos;

    public row_student_edit_my_teacher(Context context) {
        super(context);

    }


    public row_student_edit_my_teacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_student_edit_my_teacher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object o, int pos) {
        // Delete uses this stored value, so it always reflects the latest bind; a row rebound to
        // another index deletes that index.
        this.pos = pos;

        tv_title.setText(o.toString());
        ll_item.setVisibility(View.VISIBLE);

    }

    public void iv_delete() {

        // Acts only when the row's context is the StudentEditProfileActivity itself; in any other
        // context the click is ignored.
        if (getContext() instanceof StudentEditProfileActivity)
            ((StudentEditProfileActivity) getContext()).deleteTeachertem(pos);
    }
}
