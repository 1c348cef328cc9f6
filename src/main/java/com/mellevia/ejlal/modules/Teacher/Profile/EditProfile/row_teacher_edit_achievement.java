/*
 * One row of an achievements list. It shows the bound item's text, and on delete it asks the
 * hosting edit-profile activity to remove the item at this row's position.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.recycleview.ViewBinder;

public class row_teacher_edit_achievement extends LinearLayout implements ViewBinder<Object> {

    public row_teacher_edit_achievement(Context context) {
        super(context);
    }

    public row_teacher_edit_achievement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_edit_achievement(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    int pos;
    LinearLayout ll_item;
    TextView tv_title;

    /**
     * Any object works, since its toString() becomes the label. pos is refreshed on every bind, so
     * a recycled row deletes the item it currently shows.
     */
    @Override
    public void bindViews(Object o, int position) {
        this.pos = position;
        tv_title.setText(o.toString());

        ll_item.setVisibility(View.VISIBLE);

    }

    /**
     * Acts only when the view's context is TeacherEditProfileStep2Activity itself; with any other
     * context, including a wrapper around it, the tap does nothing.
     */
    public void iv_delete() {
        if (getContext() instanceof TeacherEditProfileStep2Activity) {
            ((TeacherEditProfileStep2Activity) getContext()).deleteAchievementItem(pos);
        }

    }
}
