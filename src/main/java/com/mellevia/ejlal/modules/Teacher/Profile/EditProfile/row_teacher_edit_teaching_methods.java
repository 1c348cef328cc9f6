/*
 * Shows one chosen teaching method, a TConstants entry, as a list row. Delete taps go by position
 * to the profile editor or the registration screen, whichever hosts the row.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.modules.login.RegisterActivity;
import com.mellevia.recycleview.ViewBinder;

public class row_teacher_edit_teaching_methods extends LinearLayout implements ViewBinder<Object> {
    int pos;

    TextView tv_title;
    LinearLayout ll_item;

    public row_teacher_edit_teaching_methods(Context context) {
        super(context);
    }

    public row_teacher_edit_teaching_methods(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_edit_teaching_methods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int pos) {
        this.pos = pos;
        // A null item leaves the row's text and visibility as they were. pos is still updated
        // first, so a delete tap uses the new position.
        if (item == null)
            return;

        TConstants tUniversityTable = (TConstants) item;
        tv_title.setText(tUniversityTable.getS_value());
        ll_item.setVisibility(VISIBLE);

    }

    public void iv_delete(){
        // Exclusive branches: a context that is neither activity makes the tap do nothing.
        if (getContext() instanceof TeacherEditProfileActivity) {
            ((TeacherEditProfileActivity)getContext()).deleteTeachingMethodsItem(pos);

        } else if (getContext() instanceof RegisterActivity) {
            ((RegisterActivity)getContext()).deleteTeachingMethodsItem(pos);
        }
    }
}
