/*
 * Displays one session as a card in a session list and lets a student reserve it or open it.
 * bindViews fills the card from a TSession, choosing the capacity display, the labels and which
 * student-only controls are visible. tv_add_to_session posts a reservation and, on success,
 * rebinds the row with the object the server returns. ll_root and the static getSessionById fetch
 * the session again and open its details screen. Both requests show the loading indicator of the
 * host BaseActivity and hide it on failure or completion, so the row's context must be a
 * BaseActivity.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Session.TeacherSessionsActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ViewBinder;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class row_home_session extends LinearLayout implements ViewBinder<Object>
{

    TSession tSession;
    int position;

    MyStringsUtils myStringsUtils;

    LinearLayout ll_root;
    LinearLayout ll_top;

    SelectableRoundedImageView iv_session_img;
    ImageButton tv_add_to_session;
    ProgressBar progress_view;

    CircleProgressBar custom_progress4;

    TextView tv_title;
    TextView tv_teacher_name;
    TextView tv_category;
    TextView tv_std_no;
    TextView tv_date;
    TextView tv_session_status;
    TextView tv_time_ago;
    public row_home_session(Context context) {
        super(context);
    }

    public row_home_session(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_home_session(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object data, int pos) {
        this.tSession = (TSession)data;
        this.position = pos;
        initViewStrings();
        // Only the first row in a student's list gets top padding of the d60 dimension. Every
        // other case resets the padding to zero, so a rebound row does not keep it.
        if(position == 0 && (TUser.IsStudent()) )
            ll_root.setPadding(0,(int)(getContext().getResources().getDimension(R.dimen.d60)),0,0);
        else
            ll_root.setPadding(0,0,0,0);
        MainApplication.BindImage(tSession.getS_teacher_image(), iv_session_img, progress_view);

        // Unlimited sessions show a full ring (10 of 10) and the infinity sign over the
        // reservation count, so 4 reservations gives ∞/4. Limited sessions scale the ring to the
        // student limit, so 4 of 10 fills 40% of the ring and shows 4/10.
        if (tSession.isB_unlimited())
        { // true unlimited
            custom_progress4.setMax(10);
            custom_progress4.setProgress(10);
            tv_std_no.setText(String.format(new Locale("ar"), "\u221e/%s",tSession.getI_reservation_count() + ""));
        }else { // false unlimited
            custom_progress4.setMax(tSession.getI_students_count());
            custom_progress4.setProgress(tSession.getI_reservation_count());
            tv_std_no.setText("" + String.format(new Locale("ar"), "%s/%s", tSession.getI_reservation_count() + "", tSession.getI_students_count()));
        }

        tv_title.setVisibility(TextUtils.isEmpty(tSession.getS_title()) ? GONE: VISIBLE);

        tv_title.setText(tSession.getS_title());

        tv_category.setVisibility(VISIBLE);
        // A gender id of 2 selects the female teacher label and any other value selects the
        // default label. The teacher's name follows after " - ".
        tv_category.setText((tSession.getFk_i_gender_id()  == 2 ? myStringsUtils.getStringFromDBByKey(new Constants().teacher_session_female)  : myStringsUtils.getStringFromDBByKey(new Constants().teacher_session)) + " - " + tSession.getS_teacher_name());


        String category_name = tSession.getS_category();
        // When the session has no category name, the name is looked up among the SESSION_CATEGORY
        // constants by fk_i_category_id. If no constant matches, the original value is kept.
        if (TextUtils.isEmpty(category_name)){
            TConstants category_ = TConstants.getByKey(TConstants.KEY.SESSION_CATEGORY.getValue(),tSession.getFk_i_category_id());
            if (category_ != null)
                category_name = category_.getS_value();
        }
        tv_teacher_name.setVisibility(VISIBLE);
        tv_teacher_name.setText(category_name + " - " + tSession.getS_language());

        tv_date.setText(Utils.GetDateString(tSession.getDt_start_date(), DateFormater.sdf_date_E));
        tv_time_ago.setText(Utils.GetDateString(tSession.getDt_start_date(), DateFormater.sSimpleTimeFormat));
        // Both student controls are hidden first and shown again only for students below. Teachers
        // never see them, and each bind starts from the hidden state.
        tv_add_to_session.setVisibility(GONE);
        tv_session_status.setVisibility(GONE);



        if(TUser.IsStudent()) {
            tv_add_to_session.setVisibility(VISIBLE);
            tv_session_status.setVisibility(VISIBLE);

            tv_session_status.setText(new MyStringsUtils().getStringFromDBByKey(new Constants().fragment_teacher_reservation_status) + " " + tSession.getS_user_reservation_status_name());
            // The status line is hidden only for the UNKOWN status.
            if(tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.UNKOWN.getValue())
                tv_session_status.setVisibility(GONE);

            // The reserve button stays visible only when the reservation is not accepted,
            // rejected, cancelled or pending and the session is not a voice room.
            if(tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.ACCEPTED.getValue()
                    || tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.REJECT.getValue()
                    || tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.CANCEL.getValue()
                    || tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.PINDING.getValue()
                    || tSession.getI_type() == TSession.TYPE.VOICE_ROOM.getValue() // remove button in case of voice room
                    )
                tv_add_to_session.setVisibility(GONE);

            // Binding an accepted session writes its id to the i_session_id preference. When
            // several accepted rows are bound, the last one bound wins.
            if(tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.ACCEPTED.getValue()){

                MainApplication.sMyPrefs.i_session_id().put(tSession.getPk_i_id());
            }
        }
    }

    private void initViewStrings() {
        // A new MyStringsUtils with an empty view map is built on each bind and used for the label
        // lookups in bindViews.
        myStringsUtils = new MyStringsUtils().setHashMap(new HashMap<View, String>()).create();
    }


    public void tv_add_to_session() {
        TUser t = TUser.GetLoginUserByID();
        // Only a logged-in user with an incomplete profile is stopped and shown the
        // complete-profile popup. When no login user is found, the reservation request still goes
        // out.
        if( t != null && ! t.isB_complete())
        {
            MainApplication.showCompleteProfilePopup();
            return;
        }

        Map<String, Object> service_data = new HashMap<>();
        service_data.put("i_session_id",tSession.getPk_i_id());

        ((BaseActivity)getContext()).showLoading("");
        // The request uses the spice manager of the application's current BaseActivity, while the
        // loading indicator belongs to this row's context. The body carries only the session id.
        RetrofitHelper.getService(SessionController.class).PostsessionsReservation(MainApplication.getBaseActivity().getSpiceManager(),
                service_data,
                new MyRequestListener<BaseResponse<TUser>>() {

                    @Override
                    public void onRequestSuccess(final BaseResponse response) {
                        super.onRequestSuccess(response);

                        if(response == null) return;
                        if(MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) return;

                        // On a false status, the Home schedule list is refreshed when the row sits
                        // in a HomeActivity with a loaded homeFragment, and the server message is
                        // shown.
                        if( ! response.mResponseStatus.getStatus())
                        {
                            if(getContext() instanceof HomeActivity && ((HomeActivity) getContext()).homeFragment != null)
                                ((HomeActivity) getContext()).homeFragment.rv_schedule_session.onRefresh();
                            MainApplication.Toast(response.mResponseStatus.getMessage());
                        }
                        else
                        {
                            // On success the message is shown, and the runnable rebinds this row
                            // at the same position with the first returned object. bindViews casts
                            // that object to TSession, so the server's first object must be a
                            // session.
                            MainApplication.Toast(response.mResponseStatus.getMessage(), new Runnable() {
                                @Override
                                public void run() {
                                    bindViews(response.getObjects().get(0),position);
                                }
                            },2);
                        }
                    }

                    // hideLoading is called from both the failure and the completion callbacks, so
                    // the indicator is cleared on either path.
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        ((BaseActivity)getContext()).hideLoading();
                    }

                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                        ((BaseActivity)getContext()).hideLoading();
                    }
                });
    }

    /**
     * Fetches the session from the server and opens TeacherSessionsActivity with request code 12
     * (from a row or from Home's current and next cards).
     * Nothing opens when the returned list is null or empty.
     */
    static void getSessionById(final Context context, TSession tSession)
    {
        Map<String, Object> service_data = new HashMap<>();
        // Only the id of the given session is sent; the screen that opens gets the server's copy,
        // not the passed TSession.
        service_data.put("i_session_id",tSession.getPk_i_id());

        ((BaseActivity)context).showLoading("");
        RetrofitHelper.getService(SessionController.class).getSessionById(MainApplication.getBaseActivity().getSpiceManager(),
                service_data,
                "row_home_session",
                new MyRequestListener<BaseResponse<TUser>>(){

                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        super.onRequestSuccess(response);
                        if(response == null) return;
                        if(MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) return;
                        // A false status shows the server message and opens nothing.
                        if( ! response.mResponseStatus.getStatus())
                            MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                        else
                        {
                            if(response.getObjects() != null && ! response.getObjects().isEmpty())
                                TeacherSessionsActivity_.intent(context).tSession((TSession)response.getObjects().get(0)).startForResult(12);
                        }
                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        ((BaseActivity)context).hideLoading();
                    }

                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                        ((BaseActivity)context).hideLoading();
                    }
                });
    }

    /**
     * Tapping the card opens the details screen for the session bound to this row through
     * getSessionById.
     */
    public void ll_root() {
        getSessionById(getContext(), tSession);
    }
}
