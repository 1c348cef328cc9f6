/*
 * Shows one reservation in a list row and opens its session when tapped. bindViews casts the item
 * to TReservation, keeps it in tReservation, and fills the image, seat-count ring, teacher name,
 * title, date and time, plus the status text and icon. A tap on ll_root calls getSessionById,
 * which fetches the session for that reservation while a loading dialog shows. It then starts
 * TeacherSessionsActivity_ with the first session returned. row_my_reservation_ assigns the view
 * fields before any of this runs.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeMyReservation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Session.TeacherSessionsActivity_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ViewBinder;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class row_my_reservation extends LinearLayout implements ViewBinder<Object> {

    LinearLayout ll_root, ll_top;
    ProgressBar progress_view;

    TextView tv_category, tv_title, tv_std_no, tv_time_ago, tv_date, tv_session_status;

    ImageView iv_status;
    SelectableRoundedImageView iv_session_img;
    ImageButton tv_add_to_session;

    CircleProgressBar custom_progress4;

    /**
     * The item bound last. getSessionById reads its session id, so a tap acts on whatever item the
     * row currently shows.
     */
    TReservation tReservation;

    public row_my_reservation(Context context) {
        super(context);
    }

    public row_my_reservation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_my_reservation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object obj, int position) {
        // The list must pass TReservation objects; any other type throws ClassCastException here.
        tReservation = ((TReservation) obj);

        // The first row gets a top padding of d50 and other rows none. Both branches set padding
        // so a reused row does not keep the wrong value.
        if (position == 0)
            ll_root.setPadding(0, (int) getContext().getResources().getDimension(R.dimen.d50), 0, 0);
        else
            ll_root.setPadding(0, 0, 0, 0);


        MainApplication.BindImage(tReservation.getS_teacher_image(), iv_session_img, progress_view);


        // An unlimited session shows a full ring (10 of 10) and text such as "∞/5" for 5
        // reservations.
        if (tReservation.isB_unlimited()) {
            custom_progress4.setMax(10);
            custom_progress4.setProgress(10);
            tv_std_no.setText(String.format(new Locale("ar"), "∞/%s", "" + tReservation.getI_reservation_count()));
        } else {
            // The ring shows reservations out of capacity. For example, 5 reserved of 20 seats
            // gives a quarter ring and the text "5/20".
            custom_progress4.setMax(tReservation.getI_students_count());
            custom_progress4.setProgress(tReservation.getI_reservation_count());
            tv_std_no.setText("" + String.format(new Locale("ar"), "%s/%s", "" + tReservation.getI_reservation_count(), tReservation.getI_students_count()));
        }

        tv_category.setText(tReservation.getS_teacher_name());
        tv_title.setText(tReservation.getS_session_title());

        tv_date.setText(Utils.GetDateString(tReservation.getDt_created_date(), DateFormater.sdf_date_E));
        tv_time_ago.setText(Utils.GetDateString(tReservation.getDt_created_date(), DateFormater.sSimpleTimeFormat));

        // Both views are hidden first so a reused row never keeps them visible from an earlier
        // item. Only students see them again below.
        tv_add_to_session.setVisibility(GONE);
        tv_session_status.setVisibility(GONE);

        if (TUser.IsStudent()) {
            tv_add_to_session.setVisibility(VISIBLE);
            tv_session_status.setVisibility(VISIBLE);

            tv_session_status.setText(new MyStringsUtils().getStringFromDBByKey(new Constants().fragment_teacher_reservation_status) +
                    " " + tReservation.getS_status());

            // For a student, the add button stays visible only when the status matches none of
            // these four values; the status text is shown either way.
            if (tReservation.getI_status() == TSession.STATUS.ACCEPTED.getValue()
                    || tReservation.getI_status() == TSession.STATUS.REJECT.getValue()
                    || tReservation.getI_status() == TSession.STATUS.CANCEL.getValue()
                    || tReservation.getI_status() == TSession.STATUS.PINDING.getValue()
                    )
                tv_add_to_session.setVisibility(GONE);
        }


        // The icon comes from RESERVATIONSTATUS, an enum separate from TSession.STATUS above,
        // looked up from the same integer. UNKOWN gets no icon, and reject and cancel share one
        // drawable.
        TSession.RESERVATIONSTATUS status = TSession.RESERVATIONSTATUS.getItem(tReservation.getI_status());
        switch (status) {
            case UNKOWN:
                iv_status.setVisibility(GONE);
                break;
            case PINDING:
                iv_status.setVisibility(VISIBLE);
                iv_status.setImageResource(R.drawable.ic_status_progress);
                break;
            case REJECT:
                iv_status.setVisibility(VISIBLE);
                iv_status.setImageResource(R.drawable.ic_status_reject);
                break;
            case ACCEPTED:
                iv_status.setVisibility(VISIBLE);
                iv_status.setImageResource(R.drawable.ic_status_done);
                break;
            case CANCEL:
                iv_status.setVisibility(VISIBLE);
                iv_status.setImageResource(R.drawable.ic_status_reject);
                break;
            default:
                break;
        }
    }

    public void ll_root() {
        getSessionById();
    }

    public void tv_add_to_session() {

    }

    /**
     * Sends i_session_id, taken from the bound reservation, to the session lookup. Showing the
     * loading dialog requires the row's context to be a BaseActivity.
     */
    void getSessionById() {
        Map<String, Object> params = new HashMap<>();
        params.put("i_session_id", tReservation.getFk_i_session_id());

        ((BaseActivity) getContext()).showLoading("");
        RetrofitHelper.getService(SessionController.class).getSessionById(MainApplication.getBaseActivity().getSpiceManager(), params, "row", new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                super.onRequestSuccess(response);

                // Each early return leaves the screen as it is: no response, a disabled-account or
                // token error handled by MainApplication, or a false status whose message is shown
                // as a toast.
                if (response == null)
                    return;

                if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus))
                    return;

                if (!response.mResponseStatus.getStatus()) {
                    MainApplication.Toast(response.mResponseStatus.getMessage(), Toast.LENGTH_LONG);
                    return;
                }

                // Only the first session of a non-empty result is opened; a null or empty list
                // opens nothing.
                if (null != response.getObjects() && !response.getObjects().isEmpty()) {
                    TeacherSessionsActivity_.intent(row_my_reservation.this.getContext())
                            .tSession((TSession) response.getObjects().get(0))
                            .start();
                }
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);

                ((BaseActivity) row_my_reservation.this.getContext()).hideLoading();
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                ((BaseActivity) row_my_reservation.this.getContext()).hideLoading();
            }
        });


    }
}
