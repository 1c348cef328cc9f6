/*
 * A selectable row for one session type, a TConstants entry. Tapping the whole row toggles the
 * radio button and the entry's selected flag together.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.recycleview.ViewBinder;

public class row_teacher_method extends LinearLayout implements ViewBinder<Object> {
    /**
     * -1 until the first bindViews.
     */
    int pos = -1;
    TConstants tConstants;

    TextView tv_session_type_name;
    LinearLayout ll_root;
    RadioButton rb_session_type;

    public row_teacher_method(Context context) {
        super(context);
    }

    public row_teacher_method(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_method(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int pos) {
        this.tConstants = (TConstants) item;
        this.pos = pos;
        // Radio taps are turned off, so ll_root is the only way to toggle and the row, the button
        // and the model flag stay in step.
        rb_session_type.setClickable(false);

        rootviewChecked(tConstants.isSelected());
        tv_session_type_name.setText(tConstants.getS_value());
    }

    /**
     * Sets one state in three places: the root's selected state, the radio, and the model. Writing
     * the model lets the choice survive rebinding.
     */
    private void rootviewChecked(boolean bool) {
        ll_root.setSelected(bool);
        rb_session_type.setChecked(bool);
        tConstants.setSelected(bool);
    }

    /**
     * Reads the radio's state: a checked row becomes false everywhere, an unchecked one becomes
     * true.
     */
    void ll_root(){
        if (rb_session_type.isChecked()){
            rootviewChecked(false);
        }else {
            rootviewChecked(true);
        }
    }

}
