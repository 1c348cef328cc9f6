/*
 * Shows one teaching method by reading the bound item as a constant id and displaying that
 * constant's value.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabGeneralData;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.recycleview.ViewBinder;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class row_teacher_methods extends LinearLayout implements ViewBinder<Object> {

    public row_teacher_methods(Context context) {
        super(context);
    }

    public row_teacher_methods(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_methods(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewById
    TextView tv_title;

    @Override
    public void bindViews(Object data, int pos) {
        // Non-numeric input falls back to id 0. When no constant exists for the id, the row's text
        // is cleared.
        int language_id = 0;
        try {
            // The parse sits inside the try, so a null item also ends up as id 0: its toString
            // throws and the catch swallows it. Example: "7" gives id 7, "x" gives 0.
            language_id = Integer.parseInt(data.toString());
        } catch (Exception e) {

        }
        TConstants TLanguage = TConstants.getById(language_id);
        if(TLanguage== null) {
            tv_title.setText("");
            return;
        }
        tv_title.setText(TLanguage.getS_value());
    }
}
