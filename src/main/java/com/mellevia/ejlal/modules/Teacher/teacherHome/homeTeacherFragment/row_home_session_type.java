/*
 * Row for one selectable session type: bindViews resolves the item to a TConstants, shows its name
 * and mirrors its selected flag on the radio button, while ll_root toggles the row on tap. Taps
 * move the selection through the shared MainApplication.row_home_session field, unchecking the
 * previously stored row, and each change is reported to the hosting HomeActivity's home fragment.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.recycleview.ViewBinder;

public class row_home_session_type extends LinearLayout implements ViewBinder<Object> {
    RadioButton rb_session_type;
    TextView tv_session_type_name;
    LinearLayout ll_root;

    TConstants tConstants;

    /**
     * Holds the adapter position from the latest bindViews call; -1 until the row is first bound.
     */
    int pos=-1;

    public row_home_session_type(Context context) {
        super(context);
    }

    public row_home_session_type(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_home_session_type(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int position) {
        // An item that is neither a TConstants nor an Integer leaves tConstants at the previous
        // binding's value, or null on a fresh row, which then fails at getS_value below.
        if (item instanceof TConstants) {
            tConstants = (TConstants) item;
        } else if (item instanceof Integer) {
            tConstants = TConstants.getById((Integer) item);
        }
        pos = position;
        // The radio button ignores direct touches, so the row click handler is the only path that
        // changes its checked state and the shared selection.
        rb_session_type.setClickable(false);
        rootviewChecked(false);
        if (rb_session_type.isChecked()) {
            rootviewChecked(true);
        } else {
            rootviewChecked(false);
        }
        tv_session_type_name.setText(tConstants.getS_value());
        if (tConstants.isSelected()) {
            rb_session_type.setChecked(true);
        } else {
            rb_session_type.setChecked(false);
        }

    }

    private void rootviewChecked(boolean checked) {
        ll_root.setSelected(checked);
    }


    /**
     * Example: tapping an unchecked row whose original id is 7 unchecks the row stored in
     * MainApplication, stores this row and reports 7; tapping the same row again clears the stored
     * row and reports -1.
     */
    void ll_root() {
        if (rb_session_type.isChecked()) {
            MainApplication.row_home_session = null;
            rb_session_type.setChecked(false);
            rootviewChecked(false);
        } else {
            if (MainApplication.row_home_session != null) {
                MainApplication.row_home_session.rb_session_type.setChecked(false);
                MainApplication.row_home_session.rootviewChecked(false);
            }
            MainApplication.row_home_session = this;
            rb_session_type.setChecked(true);
            rootviewChecked(true);
        }
        // The report is skipped when the context is not a HomeActivity or its homeFragment is
        // null, while the check state above still changes.
        if (getContext() instanceof HomeActivity) {
            if (((HomeActivity) getContext()).homeFragment != null) {
                ((HomeActivity) getContext()).homeFragment.selectedPosition(rb_session_type.isChecked() ? tConstants.getI_orginal_id() : -1);
            }
        }
    }
}
