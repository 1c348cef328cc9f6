/*
 * A list row that shows one user's name and avatar. bindViews casts the bound item to TUser, sets
 * the title and passes the avatar with the image and progress views to MainApplication.BindImage.
 * The row_student_teacher_ subclass assigns the three view fields before any binding.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.recycleview.ViewBinder;

public class row_student_teacher extends LinearLayout implements ViewBinder<Object> {

    public row_student_teacher(Context context) {
        super(context);
    }

    public row_student_teacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_student_teacher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    TextView tv_title;
    ImageView iv_image;
    ProgressBar progress_bar;
    TUser tUser;


    @Override
    public void bindViews(Object object, int position) {
        // The cast throws ClassCastException for any item that is not a TUser, and the item stays
        // in tUser after binding.
        tUser = (TUser) object;
        tv_title.setText(tUser.getS_name());
        MainApplication.BindImage(tUser.getS_avatar(), iv_image, progress_bar);
    }

}
