/*
 * Shows one reservation as a list row and lets the teacher accept or reject it while it is
 * pending. bindViews fills the name, avatar, title, date and time from a TReservation and shows
 * the accept and reject buttons only for pending status. btn_accept and btn_reject send the new
 * status through changeReservationStatus. That method shows a loading dialog, posts the
 * reservation id and status, and on a successful response reloads the HomeActivity's reservation
 * list. The view fields are bound by row_reservation_.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeReservatinFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ViewBinder;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.Map;

public class row_reservation extends LinearLayout implements ViewBinder<Object> {
    public row_reservation(Context context) {
        super(context);
    }

    public row_reservation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_reservation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    SelectableRoundedImageView iv_session_img;
    ProgressBar progress_view;
    TextView tv_std_name, tv_title, tv_date, tv_time_ago;
    LinearLayout ll_pending_btn;
    TextView tv_accept_label, tv_reject_label;

    /**
     * Set on each bindViews and read by changeReservationStatus, so a button acts on the item this
     * row currently shows.
     */
    TReservation tReservation;

    MyStringsUtils myStringsUtils;
    Constants constants;

    @Override
    public void bindViews(Object item, int position) {
        initViewStrings();
        // The cast expects every item to be a TReservation; any other type throws
        // ClassCastException.
        tReservation = (TReservation) item;
        // With no student, this call does not set the name or the avatar.
        if (tReservation.getStudent() != null) {
            tv_std_name.setText(tReservation.getStudent().getS_name());
            MainApplication.BindImage(tReservation.getStudent().
                    getS_avatar(), iv_session_img, progress_view);
        }

        tv_title.setText(tReservation.getS_session_title());
        // Date and time both come from the created date, formatted with sdf_date_E and
        // sSimpleTimeFormat respectively.
        tv_date.setText(Utils.GetDateString
                (tReservation.getDt_created_date(), DateFormater.sdf_date_E));
        tv_time_ago.setText(Utils.GetDateString
                (tReservation.getDt_created_date(), DateFormater.sSimpleTimeFormat));
        // Only pending reservations show the accept and reject buttons. Any other status hides
        // them with GONE, so they take no space.
        if (tReservation.getI_status() == TReservation.TYPE.PENDING.getValue()) {
            ll_pending_btn.setVisibility(View.VISIBLE);
        } else {
            ll_pending_btn.setVisibility(View.GONE);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // strings
    ///////////////////////////////////////////////////////////////////////////
    private void initViewStrings() {
        // Runs on every bind, pairing the two button labels with their Constants keys and passing
        // them to MyStringsUtils.
        constants = new Constants();
        Map<View, String> views = new HashMap<>();
        views.put(tv_accept_label, constants.fragment_teacher_reservation_accept);
        views.put(tv_reject_label, constants.fragment_teacher_reservation_reject);
        myStringsUtils = new MyStringsUtils().setHashMap(views).create();
    }

    void btn_accept() {
        changeReservationStatus(TReservation.TYPE.ACCEPTED.getValue());
    }

    void btn_reject() {
        changeReservationStatus(TReservation.TYPE.REJECTED.getValue());
    }


    /**
     * Requires the context to be a BaseActivity, and a HomeActivity for the reload on success. The
     * loading text is looked up by the general_waiting key.
     */
    public void changeReservationStatus(int reseve_type) {
        ((BaseActivity) getContext()).showLoading(new
                MyStringsUtils().getStringFromDBByKey(new Constants().general_waiting));
        // The request body holds i_reservation_id from the bound item and i_status. For example, a
        // call from btn_accept sends ACCEPTED's value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("i_reservation_id", tReservation.getPk_i_id());
        params.put("i_status", reseve_type);
        RetrofitHelper.getService(SessionController.class).changeReservationsStatus(((BaseActivity) getContext()).getSpiceManager(),
                params, new MyRequestListener<BaseResponse<TSession>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TSession> result) {
                        super.onRequestSuccess(result);
                        ((BaseActivity) row_reservation.this.getContext()).hideLoading();
                        // A null result or a disabled or token error ends handling with no toast.
                        // A false status shows its message as toast type 1; a true status shows it
                        // as type 2 and restarts rv_reservation.
                        if (result == null) {
                            return;
                        } else if (MainApplication.chickIsDisabledOrTokenError(result.mResponseStatus)) {
                            return;
                        } else if (!result.mResponseStatus.getStatus()) {
                            MainApplication.Toast(result.mResponseStatus.getMessage()
                                    , 1);
                        } else {
                            MainApplication.Toast(result.mResponseStatus.getMessage()
                                    , 2);
                            ((HomeActivity) row_reservation.this.getContext()).reservationFragment.rv_reservation.start();
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        // hideLoading is also called here and on failure, so the dialog closes
                        // whatever the outcome.
                        super.onRequestComplete();
                        ((BaseActivity) row_reservation.this.getContext()).hideLoading();
                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        ((BaseActivity) row_reservation.this.getContext()).hideLoading();
                    }
                });

    }
}
