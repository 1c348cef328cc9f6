/*
 * Renders one reservation row in a session's student list and runs its live timer and actions.
 * bindViews fills in the student's avatar, name and times. It then chooses whether the expel, play
 * and ask-question controls show, based on the user's role, the session's current flag and which
 * reservation dates are set. updateTime runs a Handler loop that sets the progress bar to the
 * minutes elapsed since the start date; the loop is cancelled on rebind and on detach, ends when
 * the reservation is paused, and restarts on attach. The action methods call the session API to
 * start reciting or expel the student, then open the current-session screen or refresh the host,
 * which the casts require to be a TeacherSessionsActivity.
 */
package com.mellevia.ejlal.modules.Session;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ViewBinder;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class row_session_student extends LinearLayout implements ViewBinder<Object> {

    SelectableRoundedImageView iv_std_img;
    TextView tv_time_from;
    TextView tv_time_to;
    TextView tv_student_name;
    TextView tv_expel_label;
    RoundRectView expel_std;
    ImageView btn_play;
    ProgressBar progress_bar;
    RoundRectView ask_question;

    TReservation tReservation;
    Constants constants;
    MyStringsUtils myStringsUtils;

    RoundCornerProgressBar circleProgressBar;
    LinearLayout ll_date;

    /**
     * handler and myRunnable hold the active timer loop so it can be cancelled before another one
     * starts.
     */
    private Handler handler;
    private Runnable myRunnable;
    /**
     * The bar's colour is captured on the first updateTime and restores the colour after a
     * finished reservation tinted it green, since the same row can be bound again to another
     * reservation.
     */
    private Integer defaultProgressColor;
    private long timeInMilliseconds;
    long sessionTotalTime = 600000L;

    public row_session_student(Context context) {
        super(context);
    }

    public row_session_student(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_session_student(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindViews(Object item, int pos) {
        initViewStrings();
        // The item must be a TReservation, otherwise the cast throws.
        tReservation = (TReservation) item;

        if (tReservation.getStudent() != null) {
            MainApplication.BindImage(tReservation.getStudent().getS_avatar(), iv_std_img, progress_bar);
            tv_student_name.setText(tReservation.getStudent().getS_name());
        } else {
            tv_student_name.setText(myStringsUtils.getStringFromDBByKey(constants.name_not_found));
        }
        // The timer restarts for the newly bound reservation, and updateTime cancels any loop left
        // over from a previous binding.
        updateTime();
        // An actual date wins over the expected one. For example, a reservation that has started
        // but not ended shows its real start and its expected end.
        Date dt_from_date=tReservation.getDt_start_date()==null?tReservation.getDt_exp_start_date():tReservation.getDt_start_date();
        tv_time_from.setText(Utils.GetDateString(dt_from_date, DateFormater.sSimpleTimeFormat));
        Date dt_to_date=tReservation.getDt_end_date()==null?tReservation.getDt_exp_end_date():tReservation.getDt_end_date();
        tv_time_to.setText(Utils.GetDateString(dt_to_date, DateFormater.sSimpleTimeFormat));

        // The time row is hidden only when neither start date exists; INVISIBLE keeps its space in
        // the layout.
        if(tReservation.getDt_exp_start_date()==null&&tReservation.getDt_start_date()==null){
            ll_date.setVisibility(INVISIBLE);
        }else
            ll_date.setVisibility(VISIBLE);

        if (TUser.IsStudent()) {
            expel_std.setVisibility(GONE);
            btn_play.setVisibility(GONE);
            // A student sees ask-question only on a reservation whose student id equals the
            // logged-in user id.
            ask_question.setVisibility(tReservation.getFk_i_student_id() != MainApplication.sMyPrefs.UserLoginID().get().intValue() ? GONE : VISIBLE);
        } else {
            // On the teacher side, the context must be a TeacherSessionsActivity with tSession
            // set. In a current session, both dates set shows expel and play, start only shows
            // expel, end only hides both, and neither date shows both. Outside a current session
            // only expel is shown.
            if (((TeacherSessionsActivity) getContext()).tSession.isB_current()) {
                if (tReservation.getDt_end_date() != null && tReservation.getDt_start_date() != null) {
                    expel_std.setVisibility(VISIBLE);
                    btn_play.setVisibility(VISIBLE);
                } else if ((tReservation.getDt_start_date() != null)) {
                    expel_std.setVisibility(VISIBLE);
                    btn_play.setVisibility(INVISIBLE);
                } else if (tReservation.getDt_end_date() != null) {
                    expel_std.setVisibility(INVISIBLE);
                    btn_play.setVisibility(INVISIBLE);
                } else {
                    expel_std.setVisibility(VISIBLE);
                    btn_play.setVisibility(VISIBLE);
                }
            } else {
                expel_std.setVisibility(VISIBLE);
                btn_play.setVisibility(INVISIBLE);
            }
        }
    }

    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> hashMap = new HashMap<>();
        hashMap.put(tv_expel_label, constants.session_details_expel_student);
        myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();
    }

    private void updateTime() {
        // Cancelling first keeps at most one loop running per row.
        if (handler != null && myRunnable != null)
            handler.removeCallbacks(myRunnable);
        if (defaultProgressColor == null)
            defaultProgressColor = circleProgressBar.getProgressColor();
        circleProgressBar.setVisibility(VISIBLE);

        // A paused reservation, or one not yet started, hides the bar and starts no loop.
        if (tReservation.isB_session_paused()) {
            circleProgressBar.setVisibility(INVISIBLE);
        } else {
            if (tReservation.getDt_start_date() == null) {
                circleProgressBar.setVisibility(INVISIBLE);
            } else {
                circleProgressBar.setVisibility(VISIBLE);
                // A finished reservation shows a full green bar at 100 of 100, and no loop runs.
                if (tReservation.getDt_end_date() != null) {
                    circleProgressBar.setProgressColor(Color.parseColor("#9DC352"));
                    circleProgressBar.setMax(100);
                    circleProgressBar.setProgress(100);
                    if (handler != null && myRunnable != null)
                        handler.removeCallbacks(myRunnable);
                } else {
                    final Calendar calendar = Calendar.getInstance();
                    // The reference time is the start date plus the host's getPausesMillSecond
                    // offset. With a start at 10:00 and an offset of 300000 ms, counting begins at
                    // 10:05, so at 10:20 the progress is 15.
                    calendar.setTimeInMillis(tReservation.getDt_start_date().getTime() + getPausesMillSecond());
                    circleProgressBar.setVisibility(VISIBLE);
                    circleProgressBar.setProgressColor(defaultProgressColor);
                    // The max is i_duration while progress counts whole minutes, so the bar fills
                    // when the elapsed minutes reach i_duration.
                    circleProgressBar.setMax(tReservation.getI_duration());
                    getTime(calendar);
                    handler = new Handler();

                    // refresh the elapsed-minutes progress every 3 seconds until the session is paused
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Returning here ends the loop without reposting; only a later
                            // updateTime, from a rebind or a reattach, restarts it.
                            if (tReservation.isB_session_paused()) {
                                return;
                            }
                            getTime(calendar);
                            handler.postDelayed(myRunnable, 3000);
                        }
                    };
                    handler.postDelayed(myRunnable, 3000);
                }
            }
        }
    }

    private long getPausesMillSecond() {
        return ((TeacherSessionsActivity) getContext()).getPausesMillSecond();
    }

    @Override
    protected void onAttachedToWindow() {
        // This restarts the loop that onDetachedFromWindow cancelled, and it is skipped before the
        // first bind because tReservation is still null.
        super.onAttachedToWindow();
        if (tReservation != null)
            updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null && myRunnable != null)
            handler.removeCallbacks(myRunnable);
        super.onDetachedFromWindow();
    }

    void getTime(Calendar calendar) {
        // Despite its name, minutes holds elapsed milliseconds. Dividing by 60000 and truncating
        // gives whole minutes, so 179999 ms becomes a progress of 2.
        long minutes = new Date().getTime() - calendar.getTime().getTime();
        double minutes2 = minutes / (60.0 * 1000.0);
        Log.d("timePicker", "" + minutes2);
        circleProgressBar.setProgress((int) minutes2);
    }

    public void btn_play() {
        startRecite(true);
    }

    public void expel_std() {
        startRecite(false);
    }

    public void tv_student_name() {
        // A detail screen opens only for a reservation that has started and not ended. A student
        // opens only their own, and a teacher opens the teacher screen. Both use request code 22,
        // which TeacherSessionsActivity_ routes to onResult when it is the host.
        if (tReservation.getDt_start_date() == null || tReservation.getDt_end_date() != null) return;
        if (TUser.IsStudent()) {
            if (tReservation.getStudent() != null && tReservation.getStudent().getPk_i_id().equals(MainApplication.sMyPrefs.UserLoginID().get()))
                StudentCurrentSessionActivity_.intent(getContext()).tReservation(tReservation).startForResult(22);
        } else
            TeacherCurrentSessionActivity_.intent(getContext()).tReservation(tReservation).startForResult(22);
    }

    void btn_add_text() {
        // Behaves the same as tapping the student name.
        tv_student_name();
    }

    void startRecite(boolean start) {
        // Play (start true) and expel (start false) share this path. A row with no student does
        // nothing, and play is also ignored while the session is paused. Both requests send the
        // session id and the student id.
        if (tReservation.getStudent() == null) return;
        if (start) {
            if (((TeacherSessionsActivity) getContext()).tSession.isB_paused()) return;
        }
        ((BaseActivity) getContext()).showLoading("");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("i_session_id", tReservation.getFk_i_session_id());
        hashMap.put("i_student_id", tReservation.getStudent().getPk_i_id());
        MyRequestListener<BaseResponse<TReservation>> requestListener = new MyRequestListener<BaseResponse<TReservation>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TReservation> result) {
                super.onRequestSuccess(result);
                ((BaseActivity) getContext()).hideLoading();
                // hideLoading has already run above and runs again in onRequestComplete, so a null
                // result still clears the loading view.
                if (result == null) return;
                // Disabled-account or token errors are handled by MainApplication and stop
                // processing here.
                if (MainApplication.chickIsDisabledOrTokenError(result.mResponseStatus))
                    return;
                if (!result.mResponseStatus.getStatus())
                    MainApplication.Toast(result.mResponseStatus.getMessage(), 1);
                else {
                    // After a successful start, the teacher screen opens with the server's first
                    // reservation if any came back, otherwise with the local one. After a
                    // successful expel, the host's mic is disabled and the session is fetched
                    // again.
                    if (start) {
                        if (result.getObjects() == null || result.getObjects().isEmpty()) {
                            TeacherCurrentSessionActivity_.intent(getContext()).tReservation(tReservation).startForResult(22);
                        } else
                            TeacherCurrentSessionActivity_.intent(getContext()).tReservation(result.getObjects().get(0)).startForResult(22);
                    } else {
                        ((TeacherSessionsActivity) getContext()).disableMic();
                        ((TeacherSessionsActivity) getContext()).getSessionById();
                    }
                }
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                ((BaseActivity) getContext()).hideLoading();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                ((BaseActivity) getContext()).hideLoading();
            }
        };
        // The loading view shown above stays up until one of the listener callbacks hides it.
        if (start)
            RetrofitHelper.getService(SessionController.class).startRecite(((BaseActivity) getContext()).getSpiceManager(), hashMap, requestListener);
        else
            RetrofitHelper.getService(SessionController.class).expelStudent(((BaseActivity) getContext()).getSpiceManager(), hashMap, requestListener);
    }

    void ib_ask() {
        // The answer popup opens for this reservation's session, with first argument 2 and empty
        // text.
        MainApplication.showAddAnswerPopup(2, tReservation.getFk_i_session_id(), "");
    }
}
