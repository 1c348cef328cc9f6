/*
 * Row view for one student in a list. bindViews shows the student's avatar, a display name and the
 * rating. A click on the row, routed to ll_root, fetches that student's full record from the
 * server and opens the details screen with it. The TUser stored by bindViews is the state ll_root
 * reads, so a row must be bound before it is clicked. The row's context is cast to BaseActivity to
 * show and hide a loading indicator around the request.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeStudentsFragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.StudentDetails.StudentDetailsActivity_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ViewBinder;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class row_student extends LinearLayout
        implements ViewBinder<Object> {
    SelectableRoundedImageView iv_std_img;
    TextView tv_std_name;
    MaterialRatingBar rating_bar;
    ProgressBar progress_view;

    String name = "";

    TUser tUser;

    public row_student(Context context) {
        super(context);
    }

    public row_student(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_student(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int position) {
        // Items must be TUser; any other item type throws ClassCastException here.
        tUser = (TUser) item;
        MainApplication.BindImage(tUser.getS_avatar(), iv_std_img, progress_view);

        // The display name falls back in order: name, then email, then phone. For example, an
        // empty name with an email set shows the email; if both are empty, the phone is shown even
        // when it is empty too.
        if (!TextUtils.isEmpty(tUser.getS_name())) {
            name = tUser.getS_name();
        } else if (!TextUtils.isEmpty(tUser.getS_email())) {
            name = tUser.getS_email();
        } else {
            name = tUser.getS_phone();
        }

        tv_std_name.setText(name);
        rating_bar.setRating(tUser.getI_rate());
    }


    /**
     * Reads the primary id of the TUser stored by bindViews, so bindViews must have run on this
     * row first.
     */
    void ll_root() {
        ((BaseActivity) getContext()).showLoading("");

        HashMap<String, Object> params = new HashMap<>();
        // The request carries only the bound student's primary id, under the key i_student_id.
        params.put("i_student_id", tUser.getPk_i_id());

        // The request runs on the spice manager from MainApplication.getBaseActivity(), while
        // loading is shown and hidden on the row's own context.
        RetrofitHelper.getService(UserController.class).getStudentById(MainApplication.getBaseActivity().getSpiceManager(), params, new MyRequestListener<BaseResponse<TUser>>(
        ) {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                super.onRequestSuccess(baseResponse);
                // A null response or null list and an empty list all show the same not-found
                // toast; only a non-empty list opens the details screen.
                if (baseResponse == null || baseResponse.getObjects() == null) {
                    MainApplication.Toast(new MyStringsUtils().getStringFromDBByKey(new Constants().no_result_found));
                } else if (baseResponse.getObjects().isEmpty()) {
                    MainApplication.Toast(new MyStringsUtils().getStringFromDBByKey(new Constants().no_result_found));
                } else {
                    // Only the first returned object is used, and it shadows the row's field, so
                    // the details screen gets the server copy rather than the list item.
                    TUser tUser = (TUser) baseResponse.getObjects().get(0);

                    StudentDetailsActivity_.intent(row_student.this.getContext()).tUser(tUser).start();
                }
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                ((BaseActivity) row_student.this.getContext()).hideLoading();
            }

            @Override
            public void onRequestComplete() {
                // Hiding the loading indicator here covers the end of the request whether it
                // succeeded or failed.
                super.onRequestComplete();
                ((BaseActivity) row_student.this.getContext()).hideLoading();

            }

            @Override
            public void onRequestFailure(SpiceException spiceException, Context context) {
                super.onRequestFailure(spiceException, context);
                // The context-aware failure path reports the failure with the not-found toast.
                MainApplication.Toast(new MyStringsUtils().getStringFromDBByKey(new Constants().no_result_found));
            }
        });
    }
}
