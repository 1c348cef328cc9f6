/*
 * One checkbox row of the language popup. Binding shows a TConstants entry and its selected flag,
 * and tapping the row toggles that flag on the entry itself, which the popup reads when add is
 * pressed.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.recycleview.ViewBinder;

public class row_popup_choose_language extends LinearLayout implements ViewBinder<Object> {
    public row_popup_choose_language(Context context) {
        super(context);
    }

    public row_popup_choose_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_popup_choose_language(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    CheckBox chk_language;
    TextView tv_language;
    LinearLayout ll_root;

    int pos = -1;
    TConstants tConstants;

    /**
     * The object must be a TConstants, or the cast throws. Making the checkbox unclickable leaves
     * ll_root as the only tap target, so the checkbox and the flag always change together.
     */
    @Override
    public void bindViews(final Object object, final int rowPosition) {
        this.tConstants = (TConstants) object;
        this.pos = rowPosition;
        chk_language.setClickable(false);
        // Writes the entry's own flag back to it, so the bound value is unchanged here.
        rootviewChecked(tConstants.isSelected());
        tv_language.setText(tConstants.getS_value());
    }

    private void rootviewChecked(boolean isSelected) {
        ll_root.setSelected(isSelected);
        chk_language.setChecked(isSelected);
        tConstants.setSelected(isSelected);
    }

    /**
     * Toggles based on the checkbox state, which rootviewChecked keeps equal to the entry's flag.
     */
    void ll_root() {
        if (chk_language.isChecked()) {
            rootviewChecked(false);
        } else {
            rootviewChecked(true);
        }
    }
}
