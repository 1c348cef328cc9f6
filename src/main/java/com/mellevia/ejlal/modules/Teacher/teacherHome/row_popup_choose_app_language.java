/*
 * One selectable row in the language list. The adapter calls bindViews with each TLanguages item
 * and its position. The row shows the language name and marks itself checked when that language's
 * id equals the user's saved language id. Tapping a different language shows a message, and its
 * callback saves the new language code and id and applies the change.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TLanguages;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.ViewBinder;

public class row_popup_choose_app_language extends LinearLayout implements ViewBinder<Object> {

    public row_popup_choose_app_language(Context context) {
        super(context);
    }

    public row_popup_choose_app_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_popup_choose_app_language(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Position from the last bind, or -1 until bindViews runs.
     */
    int pos = -1;

    TLanguages tLanguages;

    TextView tv_language;
    LinearLayout ll_root;
    CheckBox chk_language;




    @Override
    public void bindViews(Object objects, int position) {

        // The adapter passes items as Object, so any item that is not a TLanguages fails this
        // cast.
        tLanguages = (TLanguages) objects;
        pos = position;
        // The check box only shows the state. Taps are handled by the root layout.
        chk_language.setClickable(false);
        tv_language.setText(tLanguages.getS_name());

        if (MainApplication.sMyPrefs.UserLangID().get() == tLanguages.getPk_i_id()) {
            rootviewChecked(true);
        } else {
            rootviewChecked(false);
        }
    }

    private void rootviewChecked(boolean isClicked) {

        ll_root.setSelected(isClicked);
        chk_language.setChecked(isClicked);
    }

    void ll_root() {
        // Tapping the language that is already selected does nothing.
        if (MainApplication.sMyPrefs.UserLangID().get() == tLanguages.getPk_i_id()) {
            return;
        }
        int i_message_index = 3;
        String hashKey = new Constants().change_lang;
        String msg = new MyStringsUtils().getStringFromDBByKey(hashKey);
        // Switch the app language once the user confirms the message
        MainApplication.Toast(msg, new Runnable() {
            @Override
            public void run() {

                MainApplication.saveLang(tLanguages.getS_code());
                // The code and id are saved before changeLang is asked to apply them to the
                // current base activity.
                MainApplication.sMyPrefs.UserLangID().put(tLanguages.getPk_i_id());
                MainApplication.changeLang(MainApplication.getBaseActivity());
            }
        }, i_message_index);

    }
}
