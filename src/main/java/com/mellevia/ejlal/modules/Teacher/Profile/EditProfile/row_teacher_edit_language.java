/*
 * Shows one selected language, a TConstants entry, as a list row with its text. A delete tap goes
 * to whichever of the two hosting activities the row's context is.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.modules.login.RegisterActivity;
import com.mellevia.recycleview.ViewBinder;

public class row_teacher_edit_language extends LinearLayout implements ViewBinder<Object> {
    /**
     * The item from the latest bind. iv_delete passes this object itself rather than pos, so the
     * host receives the entry, not an index.
     */
    TConstants tConstants;
    int pos;

    TextView tv_title;
    LinearLayout ll_item;

    public row_teacher_edit_language(Context context) {
        super(context);
    }

    public row_teacher_edit_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_edit_language(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int pos) {
        this.pos = pos;
        tConstants = (TConstants) item;
        tv_title.setText(tConstants.getS_value());
        ll_item.setVisibility(VISIBLE);

    }

    public void iv_delete() {
        if (getContext() instanceof TeacherEditProfileActivity) {
            ((TeacherEditProfileActivity) getContext()).deleteItem(tConstants);

        }
        // Separate checks, so each activity type gets its own call; any other context makes the
        // tap a no-op.
        if (getContext() instanceof RegisterActivity) {
            ((RegisterActivity) getContext()).deleteItem(tConstants);

        }
    }

}
