/*
 * List row showing one teacher: bindViews casts the item to TUser, loads the avatar, picks a
 * display name, sets the rating and marks the online indicator from whether the teacher has an
 * active session. A tap on the row, routed to ll_root, requests the teacher's full record by id
 * and opens the teacher profile screen with the first result, with a loading indicator shown while
 * the request runs. ll_root depends on state set by bindViews, so it must only run on a bound row.
 */
package com.mellevia.ejlal.modules.Teacher.teachers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ViewBinder;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class row_teacher extends LinearLayout implements ViewBinder<Object> {
    View view_online;
    TextView tv_std_name;
    SelectableRoundedImageView iv_std_img;
    ProgressBar progress_view;
    MaterialRatingBar rating_bar;
    /**
     * Set by each bindViews call and read by ll_root for the teacher id; null until the first
     * bind.
     */
    TUser tUser;

    String name = "";

    /**
     * Both helpers are recreated on every bind and used only by the request callbacks to fetch the
     * no-result text by key.
     */
    private MyStringsUtils myStringsUtils;
    private Constants constants;

    public row_teacher(Context context) {
        super(context);
    }

    public row_teacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_teacher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object item, int position) {
        // An item that is not a TUser throws ClassCastException here; a null item passes the cast
        // and fails on getS_avatar in the next call.
        tUser = (TUser) item;
        myStringsUtils = new MyStringsUtils();
        constants = new Constants();
        MainApplication.BindImage(tUser.getS_avatar(), iv_std_img, progress_view);
        // Display name falls back in order: name, then email, then phone; for example an empty
        // name with an email set shows the email, and the phone is used without any emptiness
        // check.
        if (!TextUtils.isEmpty(tUser.getS_name())) {
            name = tUser.getS_name();
        } else if (!TextUtils.isEmpty(tUser.getS_email())) {
            name = tUser.getS_email();
        } else {
            name = tUser.getS_phone();
        }
        tv_std_name.setText(name);
        rating_bar.setRating(tUser.getI_rate());

        // Selected state true on the indicator marks a teacher with an active session; false
        // clears it, so a recycled row never keeps the previous teacher's state.
        view_online.setSelected(tUser.getHas_active_session());
    }

    /**
     * Assumes the row's context is a BaseActivity, or the cast below throws before any request is
     * sent; the loader shown here is hidden by the request callbacks.
     */
    void ll_root() {
        ((BaseActivity) getContext()).showLoading("");
        HashMap<String, Object> p = new HashMap<>();
        // The request carries only the teacher id, under the key i_teacher_id.
        p.put("i_teacher_id", tUser.getPk_i_id());
        // The spice manager comes from the application's current base activity, not from this
        // row's context, while the callbacks hide the loader through the row's context.
        RetrofitHelper.getService(UserController.class).getTeachersById(MainApplication.getBaseActivity().getSpiceManager(), p, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestFailure(SpiceException spiceException, Context c) {
                super.onRequestFailure(spiceException, c);
                MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                super.onRequestSuccess(response);
                // A null response, null objects or an empty list all end in the same no-result
                // toast; otherwise only the first teacher in the list is opened.
                if (response != null && response.getObjects() != null) {
                    if (response.getObjects().isEmpty()) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                        return;
                    }
                    TUser t = (TUser) response.getObjects().get(0);
                    TeacherProfileActivity_.intent(MainApplication.getBaseActivity()).tUser(t).start();
                } else {
                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                }
            }

            // The loader is hidden here and in the single-argument failure callback; the
            // two-argument failure callback only shows the toast.
            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                ((BaseActivity) row_teacher.this.getContext()).hideLoading();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                ((BaseActivity) row_teacher.this.getContext()).hideLoading();
            }
        });
    }

}
