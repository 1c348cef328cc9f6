/*
 * One icon cell in the social media list. bindViews picks a drawable for the record's type, and
 * cv_item opens the record's link with the matching BindSocialMediaUtil helper. The record from
 * the latest bindViews call is kept in tSocial so that a click acts on the item last shown.
 * iv_image must be assigned, as row_teacher_social_media_ does, before bindViews runs.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabContactUs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.BindSocialMediaUtil;
import com.mellevia.ejlal.db.tables.TSocial;
import com.mellevia.recycleview.ViewBinder;

public class row_teacher_social_media extends LinearLayout implements ViewBinder<Object> {

    ImageView iv_image;
    TSocial tSocial;

    public row_teacher_social_media(Context context) {
        super(context);
    }

    public row_teacher_social_media(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher_social_media(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int position) {
        // Any item that is not a TSocial throws ClassCastException here.
        tSocial = ((TSocial) item);
        // Each check below overwrites res when the type matches, so a type with no match keeps
        // ic_other. For example, a record whose type equals the Twitter value ends up with
        // ic_tweter.
        int res = R.drawable.ic_other;
        // for default res
        if (tSocial.getI_type() == TSocial.TYPE.Twitter.getValue())
            res = R.drawable.ic_tweter;
        if (tSocial.getI_type() == TSocial.TYPE.Facebook.getValue())
            res = R.drawable.ic_face;
        if (tSocial.getI_type() == TSocial.TYPE.Snapchat.getValue())
            res = R.drawable.ic_snap;
        if (tSocial.getI_type() == TSocial.TYPE.Instagram.getValue())
            res = R.drawable.ic_insta;
        if (tSocial.getI_type() == TSocial.TYPE.Other.getValue())
            res = R.drawable.ic_other;
        iv_image.setImageResource(res);
    }

    /**
     * Click action that needs bindViews to have run first, since tSocial is null until then. An
     * enum constant with no case here opens nothing.
     */
    public void cv_item() {
        switch (TSocial.TYPE.getItem(tSocial.getI_type())) {
            case Twitter:
                BindSocialMediaUtil.openTwitter(getContext(), tSocial.getS_link());
                break;
            case Facebook:
                BindSocialMediaUtil.OpenFacebookIntent(getContext(), tSocial.getS_link());
                break;
            case Instagram:
                BindSocialMediaUtil.openIntgram(getContext(), tSocial.getS_link());
                break;
            case Snapchat:
                BindSocialMediaUtil.openSnap(getContext(), tSocial.getS_link());
                break;
            case Other:
                BindSocialMediaUtil.openWeb(getContext(), tSocial.getS_link());
                break;
        }
    }
}
