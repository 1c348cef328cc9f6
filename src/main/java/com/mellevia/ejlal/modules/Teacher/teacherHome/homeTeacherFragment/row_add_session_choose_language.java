/*
 * One row of the single-choice language list shown when adding a session. bindViews shows a
 * TConstants entry and makes the row's selected state follow its radio button. A tap on the row
 * calls ll_root, which toggles the choice. The static MainApplication.row_lang keeps only one row
 * checked at a time, and each change is reported to the host screen's fragment as an id or -1. The
 * view fields are filled by row_add_session_choose_language_.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.modules.Teacher.StudentDetails.StudentDetailsActivity;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.recycleview.ViewBinder;

public class row_add_session_choose_language extends LinearLayout implements ViewBinder<Object>
{

    TConstants tConstants;
    /**
     * Position of the bound item; it stays -1 until bindViews receives data.
     */
    int pos = -1;
    LinearLayout   ll_root;
    RadioButton    rb_session_type;
    TextView       tv_session_type_name;

    public row_add_session_choose_language(Context context) {
        super(context);
    }

    public row_add_session_choose_language(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_add_session_choose_language(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object data, int pos) {
        // Null data leaves the row showing whatever it was bound to before.
        if(data == null)
            return;
        this.tConstants = (TConstants)data;
        this.pos = pos;

        // The radio ignores direct taps, so its state changes only through ll_root. The row's
        // selected state is then set to match whether the radio is checked.
        rb_session_type.setClickable(false);
        rootviewChecked(false);
        if (rb_session_type.isChecked()){
            rootviewChecked(true);
        }
        else{
            rootviewChecked(false);
        }

        tv_session_type_name.setText(tConstants.getS_value());
    }

    private void rootviewChecked(boolean b){
        ll_root.setSelected(b);
    }

    void ll_root()
    {
        // Taps before any data is bound do nothing.
        if(tConstants == null)
            return;
        // A tap on the checked row clears it and empties row_lang. A tap on any other row unchecks
        // the row held in row_lang, records this row there and checks it, so one row at most stays
        // checked.
        if (rb_session_type.isChecked())
        {
            MainApplication.row_lang = null;
            rb_session_type.setChecked(false);
            rootviewChecked(false);
        }
        else
        {
            if(MainApplication.row_lang != null) {
                MainApplication.row_lang.rb_session_type.setChecked(false);
                MainApplication.row_lang.rootviewChecked(false);
            }

            MainApplication.row_lang = this;

            rb_session_type.setChecked(true);
            rootviewChecked(true);
        }
        // Home receives pk_i_id and StudentDetails receives i_orginal_id; either host gets -1 when
        // the row ends up unchecked. If neither condition holds, nothing is reported.
        if(getContext() instanceof HomeActivity && ((HomeActivity)getContext()).homeFragment != null)
        {
            ((HomeActivity)getContext()).homeFragment.setSelectedLanguage(rb_session_type.isChecked() ? tConstants.getPk_i_id().intValue(): -1);
        }
        else if(getContext() instanceof StudentDetailsActivity)
        {
            ((StudentDetailsActivity)getContext()).fr.setSelectedLanguage(rb_session_type.isChecked() ? tConstants.getI_orginal_id(): -1);
        }
    }
}
