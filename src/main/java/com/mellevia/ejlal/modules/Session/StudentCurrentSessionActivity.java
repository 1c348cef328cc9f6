/*
 * Runs a student's live session screen: it loads the session from the server, shows the teacher, a
 * countdown and a progress ring for the remaining time, and joins a voice and video channel
 * through the Agora RTC engine. getSessionById is the hub. It runs after the views bind and on
 * every resume, and when the logged-in student's reservation is running it copies the start date
 * and pauses, then calls AfterGetItem, which restarts the countdown and creates the engine if none
 * exists yet. Mic and speaker mute state lives in static flags on MainApplication and changes only
 * through the enable/disable methods, which also swap the button icons. Leaving goes through a
 * confirmation dialog or the end-recite request, and both finish with RESULT_OK.
 */
package com.mellevia.ejlal.modules.Session;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mbh.timelyview.TimelyShortTimeView;
import com.mellevia.ejlal.Permission.permissionManger;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.PausesItem;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Needs the tReservation extra; getSessionById, EndRecite, joinChannel and the timers read it
 * without a null check.
 */
@EActivity(R.layout.activity_student_current_session)
public class StudentCurrentSessionActivity extends BaseActivity {

    @ViewById
    public ImageView btn_mic, btn_sound;

    @ViewById
    SelectableRoundedImageView iv_teacher_img;

    @ViewById
    ProgressBar progrgess_bar;

    @ViewById
    TextView tv_teacher_name, tv_end_recite;

    @Extra
    public TReservation tReservation;

    @ViewById
    CircleProgressBar circleProgressBar;

    @ViewById
    TimelyShortTimeView tstv_mins;

    @ViewById
    public FrameLayout mRemoteContainer;

    /**
     * Holds only the most recently added remote surface, even when several remote users have been
     * shown.
     */
    private SurfaceView mRemoteView;
    Constants constants;
    MyStringsUtils myStringsUtils;
    /**
     * Null until the first successful fetch, so the mic and sound clicks ignore taps until then;
     * each later fetch replaces it.
     */
    TSession tSession;
    /**
     * Copy of the fetched session's pauses, cleared and refilled on each fetch so pause time is
     * never counted twice.
     */
    List<PausesItem> pausesItems = new ArrayList<>();

    @AfterViews
    public void AfterView() {
        // Runs first because every toast and click handler looks up messages through
        // myStringsUtils and constants.
        initViewStrings();
        getSessionById();

    }

    /**
     * Registers tv_end_recite with its string key; the same constants and myStringsUtils instances
     * are reused afterwards for key lookups.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> map = new HashMap<>();

        map.put(tv_end_recite, constants.session_details_recite_end);
        myStringsUtils = new MyStringsUtils()
                .setHashMap(map)
                .create();
    }

    @Click
    public void iv_teacher_img() {
        showLoading("");
        HashMap<String, Object> params = new HashMap<>();
        // The teacher is looked up by the reservation's teacher id, not by anything in the fetched
        // session.
        params.put("i_teacher_id", tReservation.getFk_i_teacher_id());

        RetrofitHelper.getService(UserController.class)
                .getTeachersById(MainApplication.getBaseActivity().getSpiceManager(),
                        params, new MyRequestListener<BaseResponse<TUser>>() {
                            @Override
                            public void onRequestSuccess(BaseResponse<TUser> tUserBaseResponse) {
                                super.onRequestSuccess(tUserBaseResponse);
                                // A null response, null list or empty list all give the same
                                // no-result toast and leave the screen as it is.
                                if (tUserBaseResponse == null || tUserBaseResponse.getObjects() == null) {
                                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                                    return;
                                }
                                if (tUserBaseResponse.getObjects().isEmpty()) {
                                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                                    return;
                                }
                                // Only the first returned user is used to open the profile.
                                TUser tTeacher = tUserBaseResponse.getObjects().get(0);
                                TeacherProfileActivity_.intent(
                                        MainApplication.getBaseActivity())
                                        .tUser(tTeacher)
                                        .start();
                            }

                            // This failure overload only toasts; hiding the loader is left to the
                            // other failure overload and to onRequestComplete.
                            @Override
                            public void onRequestFailure(SpiceException spiceException, Context context) {
                                super.onRequestFailure(spiceException, context);
                                MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                            }

                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                hideLoading();
                            }

                            @Override
                            public void onRequestComplete() {
                                super.onRequestComplete();
                                hideLoading();
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, so a pause, resume or end that happened
        // while away takes effect here.
        getSessionById();
        // After one second the channel is left and joined again, which reapplies the mute state
        // from the current pause flag. This is skipped until the engine exists, so joinChannel can
        // rely on tSession already being set.
        Handler r = new Handler(Looper.getMainLooper());
        r.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRtcEngine != null) {
                    leaveChannel();
                    joinChannel();
                }

            }
        }, 1000);

    }

    @Click
    public void btn_mic() {
        // Toggling is blocked while paused so that a paused session stays muted.
        if (tSession == null || tSession.isB_paused())
            return;
        // The direction comes from the app-wide flag, not the icon, so the flag and the icon must
        // only change together inside enable/disable.
        if (MainApplication.b_is_mic_mute)
            enableMic();
        else
            disableMic();
    }

    @Click
    public void btn_sound() {
        if (tSession == null || tSession.isB_paused())
            return;
        if (MainApplication.b_is_voice_mute)
            enableVoice();
        else
            disableVoice();
    }

    @Click
    void tv_end_recite() {
        // EndRecite runs only from the dialog's confirm action.
        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.current_session_alart_title_end_session), new Runnable() {
            @Override
            public void run() {
                EndRecite();
            }
        }, 3);
    }

    /**
     * Asks the server to end the session and closes the screen once a response with a status
     * arrives.
     */
    private void EndRecite() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("i_session_id", tReservation.getFk_i_session_id());
        showLoading("");
        MyRequestListener<BaseResponse<TReservation>> listener = new MyRequestListener<BaseResponse<TReservation>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TReservation> response) {
                super.onRequestSuccess(response);
                hideLoading();

                // A missing body or status returns without finishing, so the user stays on the
                // screen and can try again.
                if (response == null || response.mResponseStatus == null)
                    return;

                // A false status only shows the server message; the screen still mutes and closes
                // after it.
                if (!response.mResponseStatus.getStatus()) {
                    MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                }
                // Muting here also sets the shared flags, so the next session screen starts with
                // them true.
                disableVoice();
                disableMic();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                hideLoading();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                hideLoading();
            }
        };

        RetrofitHelper.getService(SessionController.class)
                .endRecite(getSpiceManager(), params, listener);
    }

    /**
     * Closes the session screen after confirmation without calling the end-recite request; only
     * the mic is muted, the speaker flag is left as it is.
     */
    @Click
    public void iv_back() {
        MainApplication.Toast("", myStringsUtils.getStringFromDBByKey(constants.confirm_close_sessions), new Runnable() {
            @Override
            public void run() {
                disableMic();

                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 3);
    }

    /**
     * Left empty so the system back button does nothing; the screen can only be left through
     * iv_back, the end-recite flow or a finish() call in this class.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The "student" argument selects the student view of the session on the server side of the
     * call.
     */
    void getSessionById() {
        Map<String, Object> params = new HashMap<>();
        params.put("i_session_id", tReservation.getFk_i_session_id());

        showLoading("");

        RetrofitHelper.getService(SessionController.class)
                .getSessionById(MainApplication.getBaseActivity().getSpiceManager(),
                        params,
                        "student",
                        new MyRequestListener<BaseResponse<TSession>>() {
                            @Override
                            public void onRequestSuccess(BaseResponse<TSession> tSessionBaseResponse) {
                                super.onRequestSuccess(tSessionBaseResponse);
                                hideLoading();
                                if (tSessionBaseResponse == null)
                                    return;
                                // Disabled-account or token errors are handled by MainApplication
                                // and stop further processing here.
                                if (MainApplication.chickIsDisabledOrTokenError(tSessionBaseResponse.mResponseStatus))
                                    return;
                                if (!tSessionBaseResponse.mResponseStatus.getStatus()) {
                                    MainApplication.Toast(tSessionBaseResponse.mResponseStatus.getMessage(), 1);
                                    return;
                                }
                                if (tSessionBaseResponse.getObjects() == null || tSessionBaseResponse.getObjects().isEmpty())
                                    return;

                                // Assigned before the reservation scan, so tSession is updated
                                // even when the scan later finishes the activity.
                                tSession = tSessionBaseResponse.getObjects().get(0);
                                if (tSession == null)
                                    return;
                                // Only the reservation of the logged-in user matters; if none
                                // matches, nothing on screen changes.
                                for (TReservation tReservations : tSession.getReservations()) {
                                    if (MainApplication.sMyPrefs.UserLoginID().get().intValue() == tReservations.getFk_i_student_id()) {
                                        // Started but not ended means the session is live. A
                                        // reservation that has not started or has already ended
                                        // closes this screen, for example once the server has
                                        // ended it.
                                        if (tReservations.getDt_start_date() != null && tReservations.getDt_end_date() == null) {
                                            tReservation.setDt_start_date(tReservations.getDt_start_date());
                                            pausesItems.clear();
                                            pausesItems.addAll(tSession.getPauses());
                                            AfterGetItem();
                                        } else {
                                            finish();
                                        }
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                hideLoading();
                            }

                            @Override
                            public void onRequestComplete() {
                                super.onRequestComplete();
                                hideLoading();
                            }
                        });
    }

    /**
     * Fills the teacher header, styles the countdown and restarts it, and creates the engine only
     * on the first call so that refetches do not rejoin the call.
     */
    private void AfterGetItem() {
        tv_teacher_name.setText(tReservation.getS_teacher_name());
        MainApplication.BindImage(tReservation.getS_teacher_image(), iv_teacher_img, progrgess_bar);
        tstv_mins.setTextColor(Color.parseColor("#FFC735"));
        tstv_mins.setTimeFormat(2);
        tstv_mins.setSeperatorsTextSize(16);
        tstv_mins.setStrokeWidth(3);
        InitTimer();
        if (mRtcEngine == null)
            InitAudioChat();
    }


    /**
     * Builds a per-second task that counts down from min:sec. The counts live in one-element
     * arrays because the anonymous class can only capture effectively final variables but must
     * change them between runs.
     */
    private TimerTask getTimerTask(int min, int sec) {
        final int finalMin[] = new int[]{min};
        final int finalSec[] = new int[]{sec};

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Borrowing works like a clock: 3:00 becomes 2:59, because the second goes to -1,
                // wraps to 59 and takes one from the minute.
                finalSec[0]--;
                if (finalSec[0] < 0) {
                    finalSec[0] = 59;
                    finalMin[0]--;
                }
                // When both reach zero the Timer is stopped on the main thread and "00:00" is
                // shown; any other tick posts the new time to the view.
                if (finalSec[0] == 0 && finalMin[0] == 0) {
                    Handler r = new Handler(Looper.getMainLooper());
                    r.post(new Runnable() {
                        @Override
                        public void run() {
                            TimerStop();
                            tstv_mins.setTime("00:00");
                        }
                    });
                } else {
                    // Timer tasks run on the Timer's own thread, so the view update is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tstv_mins.setTime(TeacherCurrentSessionActivity.defaultCalendar(finalMin[0], finalSec[0]).getTime());
                        }
                    });
                }
            }
        };

        return timerTask;
    }

    /**
     * Sets the ring to the minutes between the given calendar and now. Example: start 10:00 with 2
     * minutes of finished pauses gives 10:02, and at 10:07 the ring shows 5.
     */
    @UiThread
    void getTime(Calendar endCal)
    {
        Date dates = new Date();
        // The quotient is truncated by the int cast, so the ring moves in whole minutes.
        double diff=dates.getTime() - endCal.getTime().getTime() ;
        diff = diff/ (60.0 * 1000);
        Log.d("timePicker", "" + diff);
        circleProgressBar.setProgress((int)diff);
    } ;

    /**
     * Drives the progress ring from the reservation dates: before a start it shows zero, after an
     * end it stops polling, and while running it refreshes every three seconds.
     */
    private void updateTime() {

        if (tReservation.getDt_start_date() == null) {
            circleProgressBar.setProgress(0);
            return;
        } else if (tReservation.getDt_end_date() != null) {
            if (handler != null && myRunnable != null)
                handler.removeCallbacks(myRunnable);
        } else {
            // The start is moved later by the finished pause time, so paused minutes do not
            // advance the ring.
            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(tReservation.getDt_start_date().getTime() + getPausesMillSecond());

            circleProgressBar.setVisibility(View.VISIBLE);
            // The maximum is the booked duration in minutes, matching the minute units that
            // getTime uses.
            circleProgressBar.setMax(tReservation.getI_duration());
            getTime(endCal);
            handler = new Handler();
            myRunnable = new Runnable() {
                @Override
                public void run() {
                    // Once paused, the runnable stops rescheduling itself; polling only restarts
                    // when updateTime is called again through InitTimer.
                    if (tSession.isB_paused())
                        return;
                    getTime(endCal);
                    handler.postDelayed(myRunnable, 3000);
                }
            };
            handler.postDelayed(myRunnable, 3000);
        }
    }

    /**
     * Shared between InitTimer, the tick task and TimerStop; TimerStop cancels it and sets it to
     * null.
     */
    Timer timer = null;

    private Handler handler;
    private Runnable myRunnable;

    /**
     * Sums pause lengths in milliseconds. A pause with no proceed time is still open and is
     * skipped, so it counts only once it is finished.
     */
    private int getPausesMillSecond() {
        int pauseMil = 0;
        for (PausesItem pausesItem : pausesItems) {
            if (pausesItem.getDt_proceed_time() == null)
                continue;
            pauseMil += pausesItem.getDt_proceed_time().getTime() - pausesItem.getDt_pause_time().getTime();
        }
        return pauseMil;
    }

    /**
     * Computes the remaining time as start + duration + finished pauses - now and starts a fresh
     * per-second countdown from it.
     */
    private void InitTimer() {

        tstv_mins.setVisibility(View.VISIBLE);
        circleProgressBar.setVisibility(View.VISIBLE);
        // While paused both views are hidden and no new countdown is started.
        if (tSession.isB_paused()) {
            circleProgressBar.setVisibility(View.INVISIBLE);
            tstv_mins.setVisibility(View.INVISIBLE);
            return;
        }
        Calendar endCal = Calendar.getInstance();
        // With no start date yet, the countdown is taken from now and the date is stored on the
        // reservation.
        if (tReservation.getDt_start_date() == null)
            tReservation.setDt_start_date(new Date());
        endCal.setTime(tReservation.getDt_start_date());

        // Pause time is split into hours, minutes and seconds that are added to the end time.
        // Example: 90,000 ms is 0 h, 1 min, 30 s.
        long mills = getPausesMillSecond();
        long hours = TimeUnit.MILLISECONDS.toHours(mills);
        long min = TimeUnit.MILLISECONDS.toMinutes(mills) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mills));
        long sec = TimeUnit.MILLISECONDS.toSeconds(mills) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mills));

        // Example: start 10:00:00, 30 booked minutes and 90 s of pauses give an end of 10:31:30.
        endCal.add(Calendar.HOUR_OF_DAY, (int) hours);
        endCal.add(Calendar.MINUTE, tReservation.getI_duration() + (int) min);
        endCal.add(Calendar.SECOND, (int) sec);
        Date d1 = endCal.getTime();
        Date d2 = new Date();

        // Continuing the example, at 10:20:00 the difference is 690 s, so the countdown starts at
        // 11:30.
        long difference_In_Time = d1.getTime() - d2.getTime();
        long difference_In_Seconds = (difference_In_Time / 1000);

        // Both parts have the same sign, so a past end time makes both zero or negative and is
        // caught just below.
        int minutesb = (int) difference_In_Seconds / 60;
        int secondsb = (int) (difference_In_Seconds % 60);

        TimerStop();
        timer = new Timer();

        // An end time already reached shows "00:00", hides the countdown and skips the ring
        // update.
        if (minutesb <= 0 && secondsb <= 0) {
            tstv_mins.setTime("00:00");
            tstv_mins.setVisibility(View.GONE);
            return;
        } else
            tstv_mins.setVisibility(View.VISIBLE);
        // First tick after 1.5 s, then one every second, each taking one second off.
        timer.scheduleAtFixedRate(getTimerTask(minutesb, secondsb), 1500, 1000);

        Log.d("timePicker", minutesb + ":" + secondsb);
        // Runs after the countdown so the ring uses the same start date and pause data.
        updateTime();
    }

    /**
     * Safe to call repeatedly; a cancelled Timer cannot be reused, so InitTimer always makes a new
     * one.
     */
    private void TimerStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * start audio chat
     */
    private void InitAudioChat() {
        // Students need an accepted reservation before joining; other users join without that
        // check.
        if ((TUser.IsStudent() && tReservation.getI_status() == TSession.RESERVATIONSTATUS.ACCEPTED.getValue()) || !TUser.IsStudent()) {
            permissionManger permissionManger = new permissionManger()
                    .setB_storage(true)
                    .setB_camera(true)
                    .setB_location(false)
                    .setB_phone(false)
                    .setB_mic(true)
                    .setI_permissionRequestCode(2563);
            // The engine is built right away only when create() returns true; otherwise
            // onRequestPermissionsResult calls InitAudioChat again once all three are granted.
            if (permissionManger.create()) {
                initEngineAndJoinChannel();
            }
        }
    }

    /**
     * Handles the answer to the request made with code 2563 in InitAudioChat.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2563) {
            // an interrupted request delivers empty results
            if (grantResults.length < 3 || permissions.length < 3)
                return;
            // With all three granted, InitAudioChat runs again to reach the engine setup.
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                InitAudioChat();
                return;
            }
            // Each denied permission gets its own toast and finishes the screen; more than one can
            // fire for the same result.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                MainApplication.AndroidToast("No permission for " + permissions[0]);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                MainApplication.AndroidToast("No permission for " + permissions[1]);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                MainApplication.AndroidToast("No permission for " + permissions[2]);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Adds a surface for the remote user uid unless a child of the container is already tagged
     * with that uid, so repeated video callbacks do not stack views.
     */
    private void setupRemoteVideo(int uid) {
        int count = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            // The tag is checked as an Integer first because other children may carry no tag or a
            // tag of another type.
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }
        if (view != null) {
            return;
        }
        // The tag is set after binding; the next call finds this surface by that tag.
        mRemoteView = new SurfaceView(getBaseContext());
        mRemoteView.setZOrderMediaOverlay(true);
        mRemoteContainer.addView(mRemoteView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, 1, uid));
        mRemoteView.setTag(uid);
    }

    /**
     * Removes only the surface held in mRemoteView and clears the field.
     */
    private void onRemoteUserLeft() {
        if (mRemoteView != null) {
            mRemoteContainer.removeView(mRemoteView);
        }
        mRemoteView = null;
    }

    /**
     * Stops after initialization if the engine could not be created, so the setup and join calls
     * never run without an engine.
     */
    private void initEngineAndJoinChannel() {
        // This is our usual steps for joining
        // a channel and starting a call.
        initializeEngine();
        if (mRtcEngine == null)
            return;
        setupVideoConfig();
        joinChannel();
    }

    /**
     * Only two callbacks act on video: the first decoded frame and camera toggles; view changes go
     * through runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);

        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);

        }

        // The remote surface is added only once video from that user is actually decoded.
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);

        }

        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        // When the remote user turns their camera on, their surface is added; when they turn it
        // off, disableCam also turns off local video and removes the remote surface.
        @Override
        public void onUserEnableLocalVideo(final int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);

            if (enabled) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupRemoteVideo(uid);
                    }
                });
            } else {
                disableCam();

            }
        }


        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    /**
     * On any exception the text of the exception is shown and the engine field stays as it was,
     * which is null on the first call.
     */
    private void initializeEngine() {
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = getApplicationContext();
            config.mAppId = getString(R.string.agora_app_id);
            config.mChannelProfile = 1;
            config.mEventHandler = mRtcEventHandler;
            config.mAudioScenario = io.agora.rtc2.Constants.AudioScenario.getValue(io.agora.rtc2.Constants.AudioScenario.DEFAULT);
            mRtcEngine = RtcEngine.create(config);
            mRtcEngine.enableVideo();
        } catch (Exception e) {
            MainApplication.Toast(e.toString());
        }
    }

    private void setupVideoConfig() {
        mRtcEngine.enableVideo();
        // Encodes at 640x360 and 15 fps, fixed to portrait.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    /**
     * Needs a created engine and a fetched tSession; both hold on every path that reaches this
     * method.
     */
    private void joinChannel() {
        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        String accessToken = "";
        // The channel name is the session id, so everyone with a reservation in this session meets
        // in one channel.
        String channelName = "" + tReservation.getFk_i_session_id();
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.channelProfile = io.agora.rtc2.Constants.CHANNEL_PROFILE_COMMUNICATION;
        options.clientRoleType = io.agora.rtc2.Constants.CLIENT_ROLE_BROADCASTER;
        // The logged-in user id is used as the RTC uid, and setupRemoteVideo tags remote surfaces
        // with these uids.
        mRtcEngine.joinChannel(accessToken, channelName, MainApplication.sMyPrefs.UserLoginID().get().intValue(), options);
        // Mute state follows the session's pause flag, so a rejoin during a pause stays silent.
        if (tSession.isB_paused()) {
            disableVoice();
            disableMic();
        } else {
            enableVoice();
            enableMic();
        }
    }

    /**
     * Does nothing, not even changing the flag or icon, until the engine exists; the same holds
     * for the other enable/disable methods.
     */
    public void disableMic() {
        if (mRtcEngine == null)
            return;
        MainApplication.b_is_mic_mute = true;
        mRtcEngine.muteLocalAudioStream(true);
        btn_mic.setImageResource(R.drawable.ic_mic_off_white_48dp);
    }

    /**
     * Mutes every remote audio stream, which is the speaker control, not the microphone.
     */
    public void disableVoice() {
        if (mRtcEngine == null)
            return;
        MainApplication.b_is_voice_mute = true;
        mRtcEngine.muteAllRemoteAudioStreams(true);
        btn_sound.setImageResource(R.drawable.ic_sound_off);
    }

    public void enableMic() {
        if (mRtcEngine == null)
            return;
        MainApplication.b_is_mic_mute = false;
        mRtcEngine.muteLocalAudioStream(false);
        btn_mic.setImageResource(R.drawable.ic_mic_white_48dp);
    }

    public void enableVoice() {
        if (mRtcEngine == null)
            return;
        MainApplication.b_is_voice_mute = false;
        mRtcEngine.muteAllRemoteAudioStreams(false);
        btn_sound.setImageResource(R.drawable.ic_sound_on);
    }

    public void disableCam() {
        if (mRtcEngine == null)
            return;
        mRtcEngine.enableLocalVideo(false);
        Handler r = new Handler(Looper.getMainLooper());
        r.post(new Runnable() {
            @Override
            public void run() {
                mRemoteContainer.removeView(mRemoteView);
            }
        });

    }

    /**
     * Only teachers turn their camera back on; the remote surface is removed and added again so it
     * is not added twice.
     */
    public void enableCam() {
        if (mRtcEngine == null)
            return;

        if (!TUser.isTeacher())
            return;
        mRtcEngine.enableLocalVideo(true);
        mRemoteContainer.removeView(mRemoteView);
        mRemoteContainer.addView(mRemoteView);
    }

    /**
     * Mutes both directions before leaving, so both shared flags are true until joinChannel sets
     * them again.
     */
    private void leaveChannel() {
        if (mRtcEngine != null) {
            disableMic();
            disableVoice();
            mRtcEngine.leaveChannel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the countdown and the ring polling so neither touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimerStop();
        disableMic();
        if (handler != null && myRunnable != null)
            handler.removeCallbacks(myRunnable);
    }

    /**
     * Sets the pause flag first, so the ring runnable and the mic and sound clicks see it right
     * away, then stops the countdown and mutes everything.
     */
    public void PauseSession() {
        if (tSession != null)
            tSession.setB_paused(true);
        TimerStop();
        disableMic();
        disableVoice();
        disableCam();
    }

    /**
     * Students are not unmuted here. Their audio comes back when joinChannel next runs, and the
     * refetch below restarts the countdown through AfterGetItem.
     */
    public void ResumeSession() {
        if (tSession == null)
            return;
        tSession.setB_paused(false);
        if (!TUser.IsStudent()) {
            enableMic();
            enableVoice();
            enableCam();
        }
        getSessionById();
    }

}
