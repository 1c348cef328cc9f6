/*
 * Shows one language as a row: the bound item's text goes into tv_title.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabGeneralData;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.recycleview.ViewBinder;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class row_teacher_language extends LinearLayout implements ViewBinder<Object> {

    public row_teacher_language(Context context) {
        super(context);
    }

    public row_teacher_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_language(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewById
    TextView tv_title;

    @Override
    public void bindViews(Object data, int pos) {
        // data must be non-null, since its toString supplies the text.
        tv_title.setText(data.toString());
    }
}
