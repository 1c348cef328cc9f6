/*
 * Row view for the editable language list: bindViews expects each item to be a TConstants, shows
 * its s_value and keeps the object. iv_delete hands that same object back to the hosting
 * StudentEditProfileActivity for removal, so deletion is by item rather than by position.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.recycleview.ViewBinder;

public class row_student_edit_language extends LinearLayout implements ViewBinder<Object> {

    TextView tv_title;
    LinearLayout ll_item;
    TConstants tConstants;
    int pos;

    public row_student_edit_language(Context context) {
        super(context);

    }


    public row_student_edit_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_student_edit_language(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object o, int pos) {
        this.pos = pos;
        // An item that is not a TConstants throws ClassCastException here.
        tConstants = (TConstants) o;
        tv_title.setText(tConstants.getS_value());
        // Made visible on every bind, whatever state the recycled row was in before.
        ll_item.setVisibility(View.VISIBLE);
    }

    public void iv_delete() {

        // Works only when the row's context is the StudentEditProfileActivity itself; under any
        // other context, a wrapped one included, the click does nothing.
        if (getContext() instanceof StudentEditProfileActivity)
            ((StudentEditProfileActivity) getContext()).deleteLanguageItem(tConstants);
    }
}
