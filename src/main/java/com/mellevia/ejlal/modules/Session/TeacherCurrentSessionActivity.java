/*
 * Runs a teacher's live recitation session with one student: it loads the session from the server,
 * shows the student, a countdown of remaining time and a progress ring, and joins an RtcEngine
 * audio/video channel named after the session id. Control flows AfterView, then getSessionById,
 * then AfterGetItem, which starts the countdown through InitTimer and, on the first load only, the
 * permission check and engine setup. Button handlers send expel, note, extra-time and end requests
 * through sendToServer. Pause and resume go to the server first and change local state only after
 * it confirms. Mic, speaker and camera state lives in static MainApplication flags that the toggle
 * buttons read and the enable and disable methods write.
 */
package com.mellevia.ejlal.modules.Session;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mbh.timelyview.TimelyShortTimeView;
import com.mellevia.ejlal.Permission.permissionManger;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.Utils.pop_up_add_text;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.PausesItem;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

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

public class TeacherCurrentSessionActivity extends BaseActivity {

    public ImageView btn_mic, btn_sound, ic_cam, btn_play;
    public FrameLayout mLocalContainer;
    private SurfaceView mLocalView;
    ScrollView mainScrollView;
    ProgressBar progress_bar;
    TextView tv_std_name;
    TextView tv_expel_label;
    com.joooonho.SelectableRoundedImageView iv_std_img;
    TimelyShortTimeView tstv_mins;
    TSession tSession;
    TReservation tReservation;
    CircleProgressBar circleProgressBar;
    /**
     * Handler and runnable for the 3-second progress-ring refresh in updateTime, kept as fields so
     * updateTime and onDestroy can remove the pending callback.
     */
    private Handler handler;
    private Runnable myRunnable;
    /**
     * Countdown timer; TimerStop cancels and nulls it, and InitTimer stops any existing one before
     * creating a new one.
     */
    Timer timer;
    TextView tv_end_session_label;
    EditText et_text_note;
    boolean pausedbefore = false;
    /**
     * Pause intervals of the current session, replaced on each fetch; their closed total pushes
     * back both the countdown end and the progress start.
     */
    List<PausesItem> pausesItems = new ArrayList<PausesItem>();
    Constants constants;
    MyStringsUtils myStringsUtils;
    /**
     * Request kinds that sendToServer maps to the matching SessionController call.
     */
    private static final int EXPEL_STD = 1;
    private static final int SEND_NOTE_STD = 2;
    private static final int ADD_TIME_STD = 3;
    private static final int END_RECITE_STD = 4;
    private static final int RATE_STUDENT = 5;

    /**
     * Strings are set up before the fetch because InitTimer and the pop-ups read constants and
     * myStringsUtils.
     */
    public void AfterView() {
        initViewStrings();
        getSessionById();
    }

    private void initViewStrings() {
        constants = new Constants();
        // Each view is paired with a key from Constants and the whole map is handed to
        // MyStringsUtils.
        Map<View, String> viewStringMap = new HashMap<>();
        viewStringMap.put(tv_expel_label, constants.session_details_expel_student);
        viewStringMap.put(tv_end_session_label, constants.session_details_recite_end);
        viewStringMap.put(et_text_note, constants.session_details_report_student);
        myStringsUtils = new MyStringsUtils().setHashMap(viewStringMap).create();
    }

    void getSessionById() {
        Map<String, Object> getSessionByIdParameter = new HashMap<>();
        // tReservation must already be set, since its session id is the only parameter sent.
        getSessionByIdParameter.put("i_session_id", tReservation.getFk_i_session_id());
        showLoading("");
        RetrofitHelper.getService(SessionController.class).getSessionById(MainApplication.getBaseActivity().getSpiceManager(),
                getSessionByIdParameter, "teacher", new MyRequestListener<BaseResponse<TSession>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TSession> responses) {
                        super.onRequestSuccess(responses);
                        hideLoading();
                        // A null response, a disabled-account or token error, or an empty list
                        // ends handling silently; a false status only shows the server message.
                        if (responses == null) return;
                        if (MainApplication.chickIsDisabledOrTokenError(responses.mResponseStatus))
                            return;
                        if (!responses.mResponseStatus.getStatus()) {
                            MainApplication.Toast(responses.mResponseStatus.getMessage(), 1);
                        } else {
                            if (responses.getObjects() == null || responses.getObjects().isEmpty())
                                return;
                            tSession = responses.getObjects().get(0);
                            if (tSession == null) return;
                            // Clearing first keeps repeated fetches (ResumeSession calls this
                            // again) from counting the same pauses twice in getPausesMillSecond.
                            pausesItems.clear();
                            pausesItems.addAll(tSession.getPauses());
                            AfterGetItem();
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

    private void AfterGetItem() {
        // Without a student nothing is shown, and neither the countdown nor the engine is started.
        if (tReservation == null || tReservation.getStudent() == null) return;
        MainApplication.BindImage(tReservation.getStudent().getS_avatar(), iv_std_img, progress_bar);
        tv_std_name.setText(tReservation.getStudent().getS_name());
        // Shown only until updateTime sets the elapsed minutes; while paused the ring is hidden
        // instead.
        circleProgressBar.setProgress(30);
        // Deferred so the scroll to the top runs after the views just filled in have been laid
        // out.
        mainScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainScrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100L);

        tstv_mins.setTextColor(Color.parseColor("#FFC735"));
        tstv_mins.setTimeFormat(2);
        tstv_mins.setSeperatorsTextSize(16);
        tstv_mins.setStrokeWidth(3);
        InitTimer();
        // This method runs again after every resume refetch, so the engine is only created on the
        // first pass.
        if (mRtcEngine == null)
            InitAudioChat();
    }

    /**
     * Ignored until the session is loaded or while it is paused; otherwise flips the camera
     * according to the shared flag.
     */
    public void ic_cam() {
        if (tSession == null || tSession.isB_paused()) return;
        if (!MainApplication.b_is_cam_enable) {
            enableCam();
        } else {
            disableCam();
        }
    }

    /**
     * Remaining time is start plus duration plus closed pauses, minus now; the result either
     * starts a one-second countdown or, if already past, offers extra time or ending.
     */
    private void InitTimer() {
        circleProgressBar.setVisibility(View.VISIBLE);
        tstv_mins.setVisibility(View.VISIBLE);
        // While paused, both the ring and the countdown are hidden and no timer runs; the refetch
        // in ResumeSession brings them back.
        if (tSession.isB_paused()) {
            circleProgressBar.setVisibility(View.INVISIBLE);
            tstv_mins.setVisibility(View.INVISIBLE);
            return;
        }
        Calendar s = Calendar.getInstance();
        // A missing start date is taken as now and written back into tReservation, so updateTime
        // measures from the same start.
        if (tReservation.getDt_start_date() == null) {
            tReservation.setDt_start_date(new Date());
        }

        s.setTime(tReservation.getDt_start_date());
        // the session end is pushed back by the total time spent paused
        long timePaused = getPausesMillSecond();
        long hours = TimeUnit.MILLISECONDS.toHours(timePaused);
        // Example: pauses totalling 330000 ms give 0 h, 5 min and 30 s; with a 10:00:00 start and
        // a 30-minute duration, the end becomes 10:35:30.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timePaused) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timePaused));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timePaused) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timePaused));

        s.add(Calendar.HOUR_OF_DAY, (int) hours);
        s.add(Calendar.MINUTE, tReservation.getI_duration() + (int) minutes);
        s.add(Calendar.SECOND, (int) seconds);

        // Example: an end of 10:35:30 and a current time of 10:20:00 give a diff of 930000 ms, so
        // 930 s, minutes2 15 and seconds2 30.
        long diff = s.getTime().getTime() - new Date().getTime();

        long seconds2 = diff / 1000;
        long minutes2 = seconds2 / 60;
        seconds2 = seconds2 % 60;
        if (timer != null) {
            TimerStop();
        }
        timer = new Timer();
        // Java division truncates toward zero, so both parts share the sign of diff: an overrun of
        // 125 s gives minutes2 −2 and seconds2 −5. Less than one second left (0 to 999 ms) also
        // counts as expired.
        if (minutes2 <= 0 && seconds2 <= 0) {
            tstv_mins.setTime("00:00");
            long finalMinutes = minutes2;
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.session_details_add_time_msg), new Runnable() {
                @Override
                public void run() {
                    // Extra minutes requested cover the overrun plus one: minutes2 −2 asks for 3,
                    // and an overrun under a minute asks for 1. The first callback asks for extra
                    // time, the second ends the recitation.
                    sendToServer(ADD_TIME_STD, (finalMinutes * -1) + 1);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    sendToServer(END_RECITE_STD, (finalMinutes * -1) + 1);
                }
            }, 3);
            return;
        }
        // The first tick comes after 1.5 s, then one every second; each tick decrements before
        // displaying, so 15:30 first shows as 15:29.
        timer.scheduleAtFixedRate(getTimerTask((int) minutes2, (int) seconds2), 1500, 1000);
        Log.d("timePicker", minutes2 + ":" + seconds2);
        // The ring refresh starts only on this path, when a countdown is actually running.
        updateTime();
    }

    /**
     * Sums closed pauses only; a pause with no proceed time, still in progress, adds nothing.
     * Example: a pause from 10:05:00 to 10:08:00 adds 180000 ms.
     */
    private long getPausesMillSecond() {
        long timeDiff = 0;
        for (PausesItem item : pausesItems) {
            if (item.getDt_proceed_time() == null) continue;
            long timeInmillS = item.getDt_proceed_time().getTime() - item.getDt_pause_time().getTime();
            timeDiff = timeDiff + timeInmillS;
        }
        return timeDiff;
    }

    private TimerTask getTimerTask(int minutes2, int seconds2) {
        // One-element arrays let the anonymous task change counters it captures, since captured
        // locals must be effectively final.
        final int[] finalSecond2 = {seconds2};
        final int[] finalMinute2 = {minutes2};
        return new TimerTask() {
            @Override
            public void run() {
                finalSecond2[0]--;
                // Borrowing a minute: from 5:00 the next tick shows 4:59.
                if (finalSecond2[0] < 0) {
                    finalSecond2[0] = 59;
                    finalMinute2[0]--;
                }
                // The task runs on the Timer thread, so all UI work is posted to the main thread.
                // At 0:00 the timer stops and the teacher chooses one more minute or ending the
                // recitation.
                if (finalSecond2[0] == 0 && finalMinute2[0] == 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TimerStop();
                            tstv_mins.setTime("00:00");
                            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.session_details_add_time_msg), new Runnable() {
                                @Override
                                public void run() {
                                    sendToServer(ADD_TIME_STD, 1);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    sendToServer(END_RECITE_STD, 0);
                                }
                            }, 3);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tstv_mins.setTime(TeacherCurrentSessionActivity.defaultCalendar(finalMinute2[0], finalSecond2[0]).getTime());
                        }
                    });
                }
            }
        };
    }

    /**
     * Builds a Calendar whose minute and second fields carry the countdown; the other fields are
     * fixed (month index 3, day 1, hour 0) and milliseconds keep the current value. Calendar's
     * default lenient mode rolls 75 minutes into hour 1, minute 15.
     */
    public static Calendar defaultCalendar(int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), 3, 1, 0, minute, second);
        return calendar;
    }

    /**
     * With no timer it does nothing; nulling the field is how InitTimer knows no countdown is
     * running.
     */
    private void TimerStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Toggles the microphone according to the shared mute flag; ignored before load or while
     * paused.
     */
    public void btn_mic() {
        if (tSession == null || tSession.isB_paused()) return;
        if (MainApplication.b_is_mic_mute) {
            enableMic();
        } else {
            disableMic();
        }
    }

    /**
     * Same toggle for playback of remote audio, the speaker.
     */
    public void btn_sound() {
        if (tSession == null || tSession.isB_paused()) return;
        if (MainApplication.b_is_voice_mute) {
            enableVoice();
        } else {
            disableVoice();
        }
    }

    public void iv_back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        TimerStop();
        disableMic();
        disableCam();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The picker value arrives as a float and is truncated to whole minutes for the request.
     */
    void btn_add_text() {
        if (tSession == null || tSession.isB_paused()) return;
        MainApplication.showAddTextPopUp(myStringsUtils.getStringFromDBByKey(constants.session_details_add_time),
                true, true, pop_up_add_text.ViewType.NUMBERPIKER, new pop_up_add_text.onAddText() {
                    @Override
                    public void AddedText(TConstants step, float minutes, String text) {
                        sendToServer(ADD_TIME_STD, (int) minutes);
                    }
                });
    }

    void ib_send_note() {
        sendToServer(SEND_NOTE_STD, 0);
    }

    void btn_end() {
        sendToServer(END_RECITE_STD, 0);
    }

    void shape_expel_std() {
        sendToServer(EXPEL_STD, 0);
    }

    /**
     * Parameters depend on the kind: a note sends student id and text, every other kind sends
     * student and session id, and only ADD_TIME_STD adds i_minutes, so minutes is ignored
     * otherwise.
     */
    void sendToServer(int type, long minutes) {
        if (tReservation.getStudent() == null) return;

        HashMap<String, Object> param = new HashMap<>();
        param.put("i_student_id", tReservation.getStudent().getPk_i_id());
        if (type == SEND_NOTE_STD) {
            // An invalid note returns before any loading indicator is shown.
            if (!Utils.Valed(this, et_text_note, null, Utils.Type.GENERAL)) return;
            param.put("s_text", et_text_note.getText().toString());
        } else {
            param.put("i_session_id", tReservation.getFk_i_session_id());
            if (type == ADD_TIME_STD) {
                param.put("i_minutes", minutes);
            }
        }
        showLoading("");
        MyRequestListener<BaseResponse<TReservation>> myRequestListener = new MyRequestListener<BaseResponse<TReservation>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TReservation> responses) {
                super.onRequestSuccess(responses);
                hideLoading();
                if (responses == null) return;
                if (MainApplication.chickIsDisabledOrTokenError(responses.mResponseStatus))
                    return;
                if (!responses.mResponseStatus.getStatus()) {
                    MainApplication.Toast(responses.mResponseStatus.getMessage(), 1);
                } else {
                    // After a successful end, local and remote audio are muted and the rating
                    // pop-up opens; the activity closes only once rateStudent succeeds.
                    if (type == END_RECITE_STD) {
                        disableMic();
                        disableVoice();
                        MainApplication.showAddTextPopUp(myStringsUtils.getStringFromDBByKey(constants.session_details_rate_student),
                                false, true, pop_up_add_text.ViewType.RATE, new pop_up_add_text.onAddText() {
                                    @Override
                                    public void AddedText(TConstants step, float minutes, String text) {
                                        rateStudent(minutes, text);
                                    }
                                });
                    } else if (type == EXPEL_STD) {
                        onBackPressed();
                    } else {
                        MainApplication.Toast(responses.mResponseStatus.getMessage(), 2);
                    }
                    // Runs after the branch above, so a successful added-time request first toasts
                    // the server message, then replaces tReservation with the returned one and
                    // recomputes the countdown from it.
                    if (type == ADD_TIME_STD) {
                        if (responses.getObjects() == null || responses.getObjects().isEmpty())
                            return;
                        tReservation = responses.getObjects().get(0);
                        InitTimer();
                    } else if (type == SEND_NOTE_STD) {
                        et_text_note.setText("");
                    }
                }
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
        // Each kind goes to its own SessionController call, all sharing the listener above.
        switch (type) {
            case SEND_NOTE_STD:
                RetrofitHelper.getService(SessionController.class).addStudentNotice(getSpiceManager(), param, myRequestListener);
                break;
            case ADD_TIME_STD:
                RetrofitHelper.getService(SessionController.class).addAdditionalTime(getSpiceManager(), param, myRequestListener);
                break;
            case END_RECITE_STD:
                RetrofitHelper.getService(SessionController.class).endRecite(getSpiceManager(), param, myRequestListener);
                break;
            case EXPEL_STD:
                RetrofitHelper.getService(SessionController.class).expelStudent(getSpiceManager(), param, myRequestListener);
                break;

        }

    }

    /**
     * The rating pop-up delivers its value in the float named minutes; it is sent as i_rate
     * together with the comment text, and success closes the activity with RESULT_OK.
     */
    private void rateStudent(float minutes, String text) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("i_rate", minutes);
        param.put("s_comment", text);
        param.put("i_student_id", tReservation.getStudent().getPk_i_id());
        param.put("i_session_id", tReservation.getFk_i_session_id());
        showLoading("");
        MyRequestListener<BaseResponse<TSession>> myRequestListener = new MyRequestListener<BaseResponse<TSession>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TSession> responses) {
                super.onRequestSuccess(responses);
                hideLoading();
                if (responses == null) return;
                if (MainApplication.chickIsDisabledOrTokenError(responses.mResponseStatus))
                    return;
                if (!responses.mResponseStatus.getStatus()) {
                    MainApplication.Toast(responses.mResponseStatus.getMessage(), 1);
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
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
        RetrofitHelper.getService(SessionController.class).rateStudent(getSpiceManager(), param, myRequestListener);
    }

    /**
     * The ring shows minutes elapsed since start plus closed pauses, out of i_duration, refreshed
     * every 3 s. Example: start 10:00, 5 paused minutes and now 10:20 give progress 15 of 30.
     */
    private void updateTime() {
        if (tReservation.getDt_start_date() == null) {
            circleProgressBar.setProgress(0);
            return;
        }

        // An ended reservation hides the ring and cancels any pending refresh.
        if (tReservation.getDt_end_date() != null) {
            circleProgressBar.setVisibility(View.GONE);
            if (handler != null && myRunnable != null) {
                handler.removeCallbacks(myRunnable);
            }
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        long pausesMillS = getPausesMillSecond();
        // The pause total is fixed here; after a resume, the refetch through InitTimer calls this
        // again with the new total.
        calendar.setTimeInMillis(tReservation.getDt_start_date().getTime() + pausesMillS);

        circleProgressBar.setVisibility(View.VISIBLE);
        circleProgressBar.setMax(tReservation.getI_duration());
        getTime(calendar);
        handler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                // While paused the runnable returns without reposting, so the refresh chain stops
                // until updateTime is called again.
                if (tSession.isB_paused()) return;
                getTime(calendar);
                handler.postDelayed(myRunnable, 3000);
            }
        };
        handler.postDelayed(myRunnable, 3000);
    }

    void getTime(Calendar s) {
        // Elapsed milliseconds divided by 60000.0 give fractional minutes, and the int cast
        // truncates them, so 14.9 shows as 14.
        double timeMint = (new Date().getTime() - s.getTime().getTime()) / 60000.0;
        Log.d("timePicker", timeMint + "");
        circleProgressBar.setProgress((int) timeMint);
    }

    private void InitAudioChat() {
        // Teachers always proceed; a student only when the reservation status is ACCEPTED.
        if ((TUser.IsStudent() && tReservation.getI_status() == TSession.RESERVATIONSTATUS.ACCEPTED.getValue()) || !TUser.IsStudent()) {
            permissionManger manger = new permissionManger()
                    .setB_storage(true)
                    .setB_camera(true)
                    .setB_location(false)
                    .setB_phone(false)
                    .setB_mic(true)
                    .setI_permissionRequestCode(2563);
            // When create() returns false it stops here; onRequestPermissionsResult, matching
            // request code 2563, retries this method once all three results are granted.
            if (!manger.create()) {
                return;
            }
            initAgoraEngineAndJoinChannel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2563) {
            // an interrupted request delivers empty results
            if (grantResults.length < 3 || permissions.length < 3)
                return;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                InitAudioChat();
            } else {
                // Each denied entry shows a toast naming that permission and closes the activity
                // with RESULT_OK.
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
    }

    /**
     * Engine events reach this handler, but every callback only defers to the base class or is
     * empty, so channel events change nothing on screen.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);

        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
        }

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {


        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
        }

        @Override
        public void onUserOffline(int uid, int reason) {

        }
    };

    /**
     * Order matters: the engine must exist before video config, local preview and join. If
     * creation failed, the null checks in the toggles leave them doing nothing.
     */
    private void initAgoraEngineAndJoinChannel() {
        // Shows the loaded paused state on the play button before the channel starts.
        btn_play.setImageResource(tSession.isB_paused() ? R.drawable.ic_play_36dp : R.drawable.ic_pause_36dp);
        initializeEngine();
        if (mRtcEngine == null) return;
        setupVideoConfig();
        setupLocalVideo();
        joinChannel();
    }

    private void setupLocalVideo() {

        // The renderer view is placed above other surfaces in its window and bound to the local
        // camera preview.
        mLocalView = RtcEngine.CreateRendererView(getBaseContext());
        mLocalView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(mLocalView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void initializeEngine() {
        // Any exception is shown as a toast; if create() itself throws, mRtcEngine is not
        // assigned.
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = getApplicationContext();
            config.mAppId = getString(R.string.agora_app_id);
            config.mChannelProfile = io.agora.rtc2.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
            config.mEventHandler = mRtcEventHandler;
            config.mAudioScenario = io.agora.rtc2.Constants.AudioScenario.getValue(io.agora.rtc2.Constants.AudioScenario.DEFAULT);

            mRtcEngine = RtcEngine.create(config);
            mRtcEngine.enableAudio();

            mRtcEngine.enableVideo();
        } catch (Exception e) {
            MainApplication.Toast(e.toString());
        }
    }


    private void setupVideoConfig() {
        mRtcEngine.enableVideo();

        // Encoder set to 640x360 at 15 fps with orientation fixed to portrait.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ));
    }

    private void joinChannel() {
        // Joins the channel named by the session id, using the logged-in user id as uid and the
        // broadcaster role so local audio and video can be published.
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.channelProfile = io.agora.rtc2.Constants.CHANNEL_PROFILE_COMMUNICATION;
        options.clientRoleType = io.agora.rtc2.Constants.CLIENT_ROLE_BROADCASTER;
        mRtcEngine.joinChannel("", tReservation.getFk_i_session_id() + "",
                MainApplication.sMyPrefs.UserLoginID().get().intValue(), options);
        // Every join, including the rejoin in onResume, turns the camera off, and turns mic and
        // speaker on, or off while the session is paused.
        if (tSession.isB_paused()) {
            disableVoice();
            disableMic();
        } else {
            enableVoice();
            enableMic();
        }
        disableCam();
    }

    private void leaveChannel() {
        if (mRtcEngine != null)
            mRtcEngine.leaveChannel();
    }

    /**
     * Each enable and disable method does nothing until the engine exists, so the shared flag and
     * the icon stay as they were.
     */
    public void disableMic() {
        if (mRtcEngine == null) return;
        // btn_mic reads this static flag to choose its next action.
        MainApplication.b_is_mic_mute = true;
        mRtcEngine.muteLocalAudioStream(true);
        btn_mic.setImageResource(R.drawable.ic_mic_off_white_48dp);
    }

    public void disableVoice() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_voice_mute = true;
        // Mutes playback of every remote user's audio; btn_sound reads the flag to choose its next
        // action.
        mRtcEngine.muteAllRemoteAudioStreams(true);
        btn_sound.setImageResource(R.drawable.ic_sound_off);
    }

    public void enableMic() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_mic_mute = false;
        mRtcEngine.muteLocalAudioStream(false);
        btn_mic.setImageResource(R.drawable.ic_mic_white_48dp);
    }

    public void enableVoice() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_voice_mute = false;
        mRtcEngine.muteAllRemoteAudioStreams(false);
        btn_sound.setImageResource(R.drawable.ic_sound_on);
    }

    public void disableCam() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_cam_enable = false;
        mRtcEngine.enableLocalVideo(false);
        ic_cam.setImageResource(R.drawable.ic_videocam_off_white_48dp);
        // Removing the preview view hides the local video area while the camera is off.
        mLocalContainer.removeView(mLocalView);
    }

    public void enableCam() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_cam_enable = true;
        mRtcEngine.enableLocalVideo(true);
        ic_cam.setImageResource(R.drawable.ic_videocam_white_48dp);
        // Removing first avoids adding a view that already has a parent, which Android rejects
        // with an exception; re-adding also places the preview last, on top of the container.
        mLocalContainer.removeView(mLocalView);
        mLocalContainer.addView(mLocalView);
    }

    /**
     * Local state changes only after the server confirms: the pause or resume request returns the
     * session, and its flag decides what happens.
     */
    public void btn_play() {
        if (tSession == null) return;
        if (tSession.isB_paused()) {
            ApiResumeSession();
        } else {
            ApiPauseSession();
        }
    }

    /**
     * Asks the server to pause the current session.
     */
    private void ApiPauseSession() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("i_session_id", tReservation.getFk_i_session_id());
        parameters.put("i_student_id", tReservation.getFk_i_student_id());
        showLoading("");
        RetrofitHelper.getService(SessionController.class).sessionsPause(MainApplication.getBaseActivity().getSpiceManager(),
                parameters, new MyRequestListener<BaseResponse<TSession>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TSession> responses) {
                        super.onRequestSuccess(responses);
                        hideLoading();
                        if (responses == null) return;
                        if (MainApplication.chickIsDisabledOrTokenError(responses.mResponseStatus))
                            return;
                        if (!responses.mResponseStatus.getStatus()) {
                            MainApplication.Toast(responses.mResponseStatus.getMessage(), 1);
                        } else {
                            // The returned session replaces tSession, and the local pause runs
                            // only if the server reports it paused.
                            tSession = responses.getObjects().get(0);
                            if (tSession.isB_paused()) {
                                PauseSession();
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(SpiceException e) {
                        super.onRequestFailure(e);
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
     * Asks the server to resume the current session.
     */
    private void ApiResumeSession() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("i_session_id", tReservation.getFk_i_session_id());
        parameters.put("i_student_id", tReservation.getFk_i_student_id());
        showLoading("");
        RetrofitHelper.getService(SessionController.class).sessionsResume(MainApplication.getBaseActivity().getSpiceManager(),
                parameters, new MyRequestListener<BaseResponse<TSession>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TSession> responses) {
                        super.onRequestSuccess(responses);
                        hideLoading();
                        if (responses == null) return;
                        if (MainApplication.chickIsDisabledOrTokenError(responses.mResponseStatus))
                            return;
                        if (!responses.mResponseStatus.getStatus()) {
                            MainApplication.Toast(responses.mResponseStatus.getMessage(), 1);
                        } else {
                            tSession = responses.getObjects().get(0);
                            // Likewise, the local resume runs only if the returned session is no
                            // longer paused.
                            if (!tSession.isB_paused()) {
                                ResumeSession();
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(SpiceException e) {
                        super.onRequestFailure(e);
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
     * Stops the countdown and silences mic, speaker and camera; the ring refresh stops itself on
     * its next run because it checks the paused flag.
     */
    public void PauseSession() {
        TimerStop();
        pausedbefore = true;
        tSession.setB_paused(true);
        btn_play.setImageResource(R.drawable.ic_play_36dp);
        disableMic();
        disableVoice();
        disableCam();

    }

    /**
     * Students get no icon or audio change here. The refetch reruns AfterGetItem, which recomputes
     * the countdown including the pause just closed and skips engine setup, since the engine
     * already exists.
     */
    public void ResumeSession() {
        tSession.setB_paused(false);
        if (!TUser.IsStudent()) {
            btn_play.setImageResource(R.drawable.ic_pause_36dp);
            enableVoice();
            enableMic();
        }
        getSessionById();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One second after each resume, leaves and rejoins, which reapplies the audio and camera
        // defaults of joinChannel; nothing happens until the engine exists.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRtcEngine != null) {
                    leaveChannel();
                    joinChannel();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, mutes the mic, turns off the camera and removes any pending ring
        // refresh.
        super.onDestroy();
        TimerStop();
        disableMic();
        disableCam();
        if (handler != null && myRunnable != null) {
            handler.removeCallbacks(myRunnable);
        }
    }
}
