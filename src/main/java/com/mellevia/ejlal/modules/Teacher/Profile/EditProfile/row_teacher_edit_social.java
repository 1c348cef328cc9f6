/*
 * Edits one social-media link, a TSocial entry, in a list row. The EditText shows the stored link
 * and writes each change back to the bound entry. A delete tap asks the step-4 activity to drop
 * the entry at this row's position.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mellevia.ejlal.db.tables.TSocial;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.ViewBinder;

import java.util.HashMap;
import java.util.Map;

public class row_teacher_edit_social extends LinearLayout implements ViewBinder<Object> {
    int pos;

    EditText et_title;
    LinearLayout ll_item;
    TSocial tSocial;

    Constants constants;
    MyStringsUtils myStringsUtils;

    public row_teacher_edit_social(Context context) {
        super(context);
    }

    public row_teacher_edit_social(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_edit_social(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int pos) {
        this.pos = pos;
        // Rebuilt on every bind: a fresh Constants and MyStringsUtils that pair et_title with the
        // general_link string.
        initViewStrings();

        // Once per row: what is typed in the link goes to the bound account, so saving sends it.
        if (tSocial == null)
            et_title.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    tSocial.setS_link(s.toString());
                }
            });
        // Must come before setText below, because setText fires the watcher. With the new item
        // already in tSocial, that echo writes the same link into the new item instead of copying
        // it into the previously bound one.
        tSocial = (TSocial) item;
        et_title.setText(tSocial.getS_link());
        ll_item.setVisibility(VISIBLE);
        if (tSocial.getI_type() == TSocial.TYPE.Twitter.getValue()) {
        }else if (tSocial.getI_type() == TSocial.TYPE.Facebook.getValue()) {
        }else if (tSocial.getI_type() == TSocial.TYPE.Snapchat.getValue()) {
        }else if (tSocial.getI_type() == TSocial.TYPE.Instagram.getValue()) {
        }else if (tSocial.getI_type() == TSocial.TYPE.Other.getValue()) {
        }
    }

    /**
     * Maps et_title to constants.general_link and builds a MyStringsUtils from that map, keeping
     * the result in myStringsUtils.
     */
    private void initViewStrings() {
        constants = new Constants();

        Map<View, String> hashMap = new HashMap<>();
        hashMap.put(et_title, constants.general_link);

        myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();
    }

    /**
     * Passes the position, so it must still match the list index the activity holds; any other
     * host ignores the tap.
     */
    public void iv_delete() {
        if (getContext() instanceof TeacherEditProfileStep4Activity) {
            ((TeacherEditProfileStep4Activity) getContext()).deleteSocialItem(pos);

        }
    }
}
