/*
 * Shows one session's details and drives its live audio room, changing what it shows and allows by
 * whether the user is a student or a teacher. AfterView fills the views from tSession, registers
 * chat contacts and, for a current session with the microphone permission granted, creates the RTC
 * engine and joins an audio channel named after the session id. Buttons call the session API to
 * start, end, pause, resume, reserve or notify, and the responses refresh or replace this screen.
 * The session object, the student list, the pause list and the application-wide mute flags in
 * MainApplication are shared state that several callbacks read and rewrite. initViewStrings must
 * run before any string lookup, and the engine must exist before the mute, camera and channel
 * helpers do anything.
 */
package com.mellevia.ejlal.modules.Session;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.joooonho.SelectableRoundedImageView;
import com.galvolia.messaging.GalvoliaUI;
import com.mellevia.ejlal.ChatGalvolia.NotifyUser;
import com.mellevia.ejlal.Permission.permissionManger;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.DummyNestedScrollView;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.PausesItem;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity_;
import com.mellevia.ejlal.modules.Teacher.Questions.QuestionsActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.mellevia.recycleview.LinearLayoutManager;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The generated TeacherSessionsActivity_ subclass supplies the intent builder used by
 * getSessionByIdAnd to relaunch this screen with a fresh session.
 */
@EActivity(R.layout.activity_session_details)
public class TeacherSessionsActivity extends BaseActivity {

    /**
     * Must be set before AfterView runs, or the screen finishes at once; getSessionById and the
     * pause and resume responses swap in the server's copy.
     */
    public TSession tSession;

    @ViewById
    ProgressBar progress_bar;

    @ViewById
    DummyNestedScrollView mainScrollView;


    @ViewById
    ImageView btn_play;

    //current session
    @ViewById
    TextView tv_session_title;

    @ViewById
    TextView tv_end_session_label;

    @ViewById
    TextView tv_start_session_label;

    @ViewById
    TextView tv_join_session_label;

    @ViewById
    TextView tv_session_time_from;

    @ViewById
    TextView tv_session_language;

    @ViewById
    TextView tv_session_status;

    @ViewById
    TextView tv_language_label;

    @ViewById
    TextView tv_session_category;

    @ViewById
    TextView tv_session_details_label;

    @ViewById
    TextView tv_session_content;

    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_session_date;

    @ViewById
    TextView tv_session_teacher;

    @ViewById
    SelectableRoundedImageView iv_session_img;


    @ViewById
    LinearLayout ll_bottom_tap;

    @ViewById
    RoundRectView tv_add_to_session;

    @ViewById
    RoundRectView btn_add_text;


    @ViewById
    LinearLayout ll_student_status;

    //more
    @ViewById
    LinearLayout ll_session_content_title;

    @ViewById
    ImageView iv_arraw;

    @ViewById
    ImageView iv_chat;

    @ViewById
    RoundRectView start_session;

    @ViewById
    RoundRectView end_session;

    @ViewById
    ImageView btn_sound;

    @ViewById
    RelativeLayout rv_student_view;

    @ViewById
    ImageView btn_mic;

    @ViewById
    RecyclerView rv_students;

    /**
     * Not read anywhere in this class.
     */
    Timer timer;

    CycleAdapter adapterStudents;
    /**
     * Starts empty and is replaced by the session's reservations in AfterView when they are
     * present; it backs the student list adapter.
     */
    List<TReservation> students = new ArrayList<>();
    /**
     * Filled only by getSessionById, so getPausesMillSecond returns 0 until the first refresh
     * succeeds.
     */
    List<PausesItem> pausesItems = new ArrayList<>();
    /**
     * Stays null until initViewStrings runs, and every getStringFromDBByKey call in this class
     * goes through it.
     */
    MyStringsUtils myStringsUtils;
    /**
     * Holds the string keys passed to myStringsUtils; it is created in initViewStrings alongside
     * it.
     */
    Constants constants;
    @ViewById
    TextView tv_questions;

    @ViewById
    TextView send_notification;
    /**
     * When true, leaving this screen opens the home screen first and then finishes.
     */
    public boolean isFromFCM = false;
    /**
     * Set only when the user's reservation is accepted; onBackPressed then shows the stop-sound
     * toast and finishes after it instead of finishing at once.
     */
    private boolean IsStudentInSession = false;

    /**
     * Without a session there is nothing to show, so the screen closes instead of touching null
     * fields below.
     */
    public void AfterView() {
        if (tSession == null) {
            finish();
            return;
        }

        // Must come before the first getStringFromDBByKey call in this method, because that call
        // uses the myStringsUtils and constants fields this creates.
        initViewStrings();

        // Students never see the notify button; teachers may still have it made INVISIBLE in
        // InitRecylerViewStudents when the session has no students.
        send_notification.setVisibility(TUser.IsStudent() ? View.GONE : View.VISIBLE);
        // The chat icon needs both the session's chat flag and a type other than SINGLE.
        iv_chat.setVisibility(tSession.isB_chat_and_share() && tSession.getI_type() != TSession.TYPE.SINGLE.getValue()
                ? View.VISIBLE : View.GONE);
        tv_session_content.setText(tSession.getS_details());
        String category = tSession.getS_category();
        if (TextUtils.isEmpty(category)) {
            // When the session has no category text, the name is looked up by category id; this
            // local shadows the constants field only inside this block.
            TConstants constants = TConstants.getByKey(TConstants.KEY.SESSION_CATEGORY.getValue(), tSession.getFk_i_category_id());
            if (constants != null) {
                category = constants.getS_value();
            }
        }

        tv_session_language.setText(tSession.getS_language());
        tv_session_category.setText(category);

        tv_session_time_from.setText(Utils.GetDateString(tSession.getDt_start_date(), DateFormater.sSimpleTimeFormat));
        tv_session_date.setText(Utils.GetDateString(tSession.getDt_start_date(), DateFormater.sdf_date_E));
        // Sessions without a title fall back to the single-session label.
        tv_session_title.setText(TextUtils.isEmpty(tSession.getS_title()) ?
                myStringsUtils.getStringFromDBByKey(constants.fragment_teacher_home_single_session) : tSession.getS_title());
        // Gender id 2 selects the female-form teacher label key; any other value uses the default
        // one.
        tv_session_teacher.setText(tSession.getFk_i_gender_id() == 2 ?
                myStringsUtils.getStringFromDBByKey(constants.teacher_session_female) + " - " + tSession.getS_teacher_name()
                : myStringsUtils.getStringFromDBByKey(constants.teacher_session) + " - " + tSession.getS_teacher_name());

        tv_session_teacher.setVisibility(tSession.getI_type() == TSession.TYPE.SINGLE.getValue() ? View.GONE : View.VISIBLE);

        MainApplication.BindImage(tSession.getS_teacher_image(), iv_session_img, progress_bar);

        if (tSession != null && tSession.getReservations() != null) {
            students = tSession.getReservations();
        }

        // Both buttons start hidden, and the status checks that follow turn on at most one of
        // them.
        start_session.setVisibility(View.GONE);
        end_session.setVisibility(View.GONE);


        if (tSession.getI_status() == TSession.STATUS.PINDING.getValue()) {
            start_session.setVisibility(View.GONE);
            end_session.setVisibility(View.VISIBLE);
        }

        if (tSession.getI_status() == TSession.STATUS.CANCEL.getValue()) {
            start_session.setVisibility(View.GONE);
            end_session.setVisibility(View.GONE);
        }

        if (tSession.getI_status() == TSession.STATUS.REJECT.getValue()) {
            start_session.setVisibility(View.GONE);
            end_session.setVisibility(View.GONE);
        }
        // Accepted, paused and resumed sessions get end when isB_current is true and start
        // otherwise. The student block further down still hides both buttons for students.
        if (tSession.getI_status() == TSession.STATUS.ACCEPTED.getValue()
                || tSession.getI_status() == TSession.STATUS.PAUSE.getValue()
                || tSession.getI_status() == TSession.STATUS.RESUME.getValue()
        ) {

            if (tSession.isB_current()) {
                // Records this session as the current one in preferences; startSession writes the
                // same key on start and writes 0 on end.
                MainApplication.sMyPrefs.i_session_id().put(tSession.getPk_i_id());
                if (!TUser.IsStudent())
                    btn_play.setVisibility(View.VISIBLE);

                btn_play.setImageResource(tSession.isB_paused() ?
                        R.drawable.ic_play_36dp : R.drawable.ic_pause_36dp);

                // A paused session forces the shared mute flags on, so the icons and engine state
                // applied later in getSessionById come out muted.
                if (tSession.isB_paused()) {
                    MainApplication.b_is_mic_mute = true;
                    MainApplication.b_is_voice_mute = true;
                }
                start_session.setVisibility(View.GONE);
                end_session.setVisibility(View.VISIBLE);
            } else {
                start_session.setVisibility(View.VISIBLE);
                end_session.setVisibility(View.GONE);
            }
        }


        // Only an accepted reservation shows the student list here. For students in any other
        // state, the status row replaces the list.
        if (tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.ACCEPTED.getValue()) {
            IsStudentInSession = true;
            rv_student_view.setVisibility(View.VISIBLE);
            ll_student_status.setVisibility(View.GONE);
        } else {
            ll_student_status.setVisibility(View.GONE);
            if (TUser.IsStudent()) {
                rv_student_view.setVisibility(View.GONE);
                ll_student_status.setVisibility(View.VISIBLE);

                tv_session_status.setText(myStringsUtils.getStringFromDBByKey(constants.session_status) +
                        tSession.getS_user_reservation_status_name());

                // An unknown reservation status hides both the status row and the list, leaving
                // neither on screen.
                if (tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.UNKOWN.getValue()) {
                    ll_student_status.setVisibility(View.GONE);
                    rv_students.setVisibility(View.GONE);
                }

            }
        }

        InitRecylerViewStudents();


        // Posted 100 ms later so the scroll view has laid out its content; fullScroll before
        // layout would have nothing to scroll over.
        mainScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 100);

        // Students get the reserve button and the bottom bar but never the start or end buttons,
        // whatever the status checks above chose.
        if (TUser.IsStudent()) {
            tv_add_to_session.setVisibility(View.VISIBLE);
            ll_bottom_tap.setVisibility(View.VISIBLE);

            end_session.setVisibility(View.GONE);
            start_session.setVisibility(View.GONE);


            // Any reservation already accepted, rejected, cancelled or pending hides reserve, so
            // only students with another status can book.
            if (tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.ACCEPTED.getValue()
                    || tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.REJECT.getValue()
                    || tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.CANCEL.getValue()
                    || tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.PINDING.getValue()
            ) {
                tv_add_to_session.setVisibility(View.GONE);
                ll_bottom_tap.setVisibility(View.GONE);
            }
        }


        // Registers the session group, every reserved student and the other party as chat contacts
        // up front; iv_chat repeats the same registration before opening the thread.
        NotifyUser.addGroup(myStringsUtils.getStringFromDBByKey(constants.group_name) + tSession.getS_title(), "", tSession.getS_galvolia_group_id());
        NotifyUser.addContact(myStringsUtils.getStringFromDBByKey(constants.group_name) + tSession.getS_title(), tSession.getS_galvolia_group_id() + "", "");

        for (TReservation reservation : tSession.getReservations()) {
            // A reservation without a student object is still added, under a placeholder name with
            // an empty id and image.
            NotifyUser.addContact(
                    reservation.getStudent() == null ? "Not Found Name" : reservation.getStudent().getS_name()
                    , reservation.getStudent() == null ? "" : reservation.getStudent().getPk_i_id() + ""
                    , reservation.getStudent() == null ? "" : reservation.getStudent().getS_galvolia_image());
        }
        if (TUser.IsStudent())
        {
            NotifyUser.addContact(tSession.getS_teacher_name(), tSession.getFk_i_user_id() + "", tSession.getS_teacher_image());
        }
        else
        {
            TUser tUser = TUser.GetLoginUserByID();
            if (tUser != null)
                NotifyUser.addContact(tUser.getS_name(), tUser.getPk_i_id()+ "", tUser.getS_galvolia_image());

        }

        // Runs last, after the status checks above, because joining audio depends on isB_current
        // and the reservation status.
        InitAudioChat();
    }

    /**
     * Maps each label view to the key of its text and hands the map to a new MyStringsUtils, which
     * is then kept for key lookups in the rest of the class.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> hashMap = new HashMap<View, String>();
        hashMap.put(tv_title, constants.session_details_students);
        hashMap.put(tv_language_label, constants.session_details_session_language);
        hashMap.put(tv_questions, constants.session_details_questions);
        hashMap.put(send_notification, constants.session_details_send_notification);
        hashMap.put(tv_session_details_label, constants.session_details_session_content);
        hashMap.put(tv_session_details_label, constants.session_details_session_content);
        hashMap.put(tv_start_session_label, constants.session_details_start_session);
        hashMap.put(tv_end_session_label, constants.session_details_end_session);
        hashMap.put(tv_join_session_label, constants.fragment_home_student_join);
        hashMap.put(tv_session_status, constants.session_details_book_status);


        myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();

    }

    /**
     * Binds the current students list to a vertical list. When the list is null or empty, the
     * notify button is made INVISIBLE, keeping its space, which overrides the VISIBLE set for
     * teachers in AfterView.
     */
    private void InitRecylerViewStudents() {
        if (students == null || students.isEmpty()) send_notification.setVisibility(View.INVISIBLE);

        adapterStudents = new CycleAdapter();
        adapterStudents.setRowItemResId(R.layout.row_session_student);
        adapterStudents.setData(students);
        rv_students.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_students.setAdapter(adapterStudents);
        adapterStudents.notifyDataSetChanged();
    }

    @Click
    public void iv_chat() {

        NotifyUser.addGroup(myStringsUtils.getStringFromDBByKey(constants.group_name) + tSession.getS_title(), "", tSession.getS_galvolia_group_id());
        NotifyUser.addContact(myStringsUtils.getStringFromDBByKey(constants.group_name) + tSession.getS_title(), tSession.getS_galvolia_group_id() + "", "");

        for (TReservation reservation : tSession.getReservations()) {
            NotifyUser.addContact(
                    reservation.getStudent() == null ? "Not Found Name" : reservation.getStudent().getS_name()
                    , reservation.getStudent() == null ? "" : reservation.getStudent().getPk_i_id() + ""
                    , reservation.getStudent() == null ? "" : reservation.getStudent().getS_galvolia_image());
        }

        if (TUser.IsStudent()) {

            NotifyUser.addContact(tSession.getS_teacher_name(), tSession.getFk_i_user_id() + "", tSession.getS_teacher_image());

            GalvoliaUI.launchMessageView(MainApplication.getBaseActivity(), String.valueOf(MainApplication.sMyPrefs.UserLoginID().get()), tSession.getS_galvolia_group_id());
        }
        else
        {
            TUser tUser = TUser.GetLoginUserByID();
            if (tUser != null)
                NotifyUser.addContact(tUser.getS_name(), tUser.getPk_i_id()+ "", tUser.getS_galvolia_image());

            GalvoliaUI.launchMessageView(MainApplication.getBaseActivity(), tSession.getFk_i_user_id() + "", tSession.getS_galvolia_group_id());

        }

    }

    @Click
    public void ll_more_view() {
        if (tSession.getI_type() == TSession.TYPE.SINGLE.getValue()) return;

        if (ll_session_content_title.getVisibility() == View.VISIBLE) {
            ll_session_content_title.setVisibility(View.GONE);
            iv_arraw.setImageResource(R.drawable.ic_arraw_down);
        } else {
            ll_session_content_title.setVisibility(View.VISIBLE);
            iv_arraw.setImageResource(R.drawable.ic_arraw_up);
        }

    }

    @Click
    public void iv_session_img() {
        showLoading("");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("i_teacher_id", tSession.getFk_i_user_id());
        RetrofitHelper.getService(UserController.class).getTeachersById(MainApplication.getBaseActivity().getSpiceManager(),
                hashMap, new MyRequestListener<BaseResponse<TUser>>() {


                    @Override
                    public void onRequestFailure(SpiceException spiceException, Context context) {
                        super.onRequestFailure(spiceException, context);

                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                    }

                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        super.onRequestSuccess(response);
                        if (response == null || response.getObjects() == null) {
                            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                            return;
                        }

                        if (response.getObjects().isEmpty()) {
                            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                            return;
                        }
                        TUser teacherItem = (TUser) response.getObjects().get(0);


                        TeacherProfileActivity_.intent(MainApplication.getBaseActivity()).tUser(teacherItem).start();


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


                });
    }


    @Click
    public void iv_back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        if (IsStudentInSession)
            MainApplication.Toast("", getString(R.string.stop_sound), new Runnable() {
                @Override
                public void run() {

                    if (isFromFCM) {
                        HomeActivity_.intent(TeacherSessionsActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                    }
                    TeacherSessionsActivity.this.finish();
                }
            }, 3);
        else {
            if (isFromFCM) {
                HomeActivity_.intent(TeacherSessionsActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
            }
            TeacherSessionsActivity.this.finish();
        }

    }

    @Click
    void start_session() {
        startSession(true);
    }

    @Click
    void end_session() {
        Utils.showOkDialog(this, new Runnable() {
            @Override
            public void run() {
                startSession(false);
            }
        }, myStringsUtils.getStringFromDBByKey(constants.session_details_end_session),
                myStringsUtils.getStringFromDBByKey(constants.session_details_end_session_msg), 3);
    }

    /**
     * Sends the session id to the start or end endpoint depending on start, and shares one
     * listener for both. A false status shows the server message. On success it updates the stored
     * current-session id, then after the toast either reloads this session or clears the whole
     * task back to home.
     */
    void startSession(final boolean start) {
        showLoading("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("i_session_id", tSession.getPk_i_id());

        MyRequestListener<BaseResponse<TSession>> reqListener = new MyRequestListener<BaseResponse<TSession>>() {
            @Override
            public void onRequestSuccess(final BaseResponse<TSession> response) {
                super.onRequestSuccess(response);
                hideLoading();

                // A null response or a disabled account or token error stops here;
                // chickIsDisabledOrTokenError handles those cases itself.
                if (response == null) return;
                if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) return;

                if (!response.mResponseStatus.getStatus()) {
                    MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                } else {

                    if (start)
                        MainApplication.sMyPrefs.i_session_id().put(tSession.getPk_i_id());
                    else
                        MainApplication.sMyPrefs.i_session_id().put(0);

                    MainApplication.Toast(response.mResponseStatus.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            ll_bottom_tap.setVisibility(View.GONE);
                            if (start) {

                                // After a start, the session is fetched again so a new screen can
                                // show it as current, with the end button and the audio room.
                                getSessionByIdAnd();

                            } else

                                HomeActivity_.intent(TeacherSessionsActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                        }
                    }, 2);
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
        if (start)
            RetrofitHelper.getService(SessionController.class).startSession(getSpiceManager(), params, reqListener);
        else
            RetrofitHelper.getService(SessionController.class).endSession(getSpiceManager(), params, reqListener);

    }

    /**
     * Fetches the session in the mode given by the "and" argument, then starts a new instance of
     * this screen with the first returned session and finishes this one. A false status only shows
     * the message, and an empty result leaves the screen as it is.
     */
    void getSessionByIdAnd() {
        Map<String, Object> map = new HashMap<>();
        map.put("i_session_id", tSession.getPk_i_id());

        showLoading("");
        RetrofitHelper.getService(SessionController.class).getSessionById(MainApplication.getBaseActivity().getSpiceManager(),
                map, "and", new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        super.onRequestSuccess(response);
                        if (response == null) return;
                        if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) return;

                        if (!response.mResponseStatus.getStatus()) {
                            MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                        } else {
                            if (response.getObjects() == null || response.getObjects().isEmpty())
                                return;
                            TeacherSessionsActivity_.intent(TeacherSessionsActivity.this).tSession((TSession) response.getObjects().get(0)).startForResult(12);
                            TeacherSessionsActivity.this.finish();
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

    @Click
    void send_notification() {
        showLoading("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("i_session_id", tSession.getPk_i_id());

        MyRequestListener<BaseResponse<TSession>> reqListener = new MyRequestListener<BaseResponse<TSession>>() {
            @Override
            public void onRequestSuccess(final BaseResponse<TSession> response) {
                super.onRequestSuccess(response);
                hideLoading();

                if (response == null || response.mResponseStatus == null) return;

                if (!response.mResponseStatus.getStatus()) {
                    MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                } else {
                    MainApplication.Toast(response.mResponseStatus.getMessage(), 2);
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
        RetrofitHelper.getService(SessionController.class).sendNotification(getSpiceManager(), params, reqListener);
    }


    /**
     * Refreshes tSession in place without recreating the screen. A false status shows the message
     * and then closes. A session with an actual end date closes at once. Otherwise the mute flags
     * are reapplied to the icons and engine, and the pause list and student list are reloaded from
     * the new copy.
     */
    public void getSessionById() {
        Map<String, Object> map = new HashMap<>();
        map.put("i_session_id", tSession.getPk_i_id());
        Log.d("TESTTTTT", "Before: ");
        RetrofitHelper.getService(SessionController.class).getSessionById(getSpiceManager(), map, "id", new MyRequestListener<BaseResponse<TSession>>() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                super.onRequestSuccess(response);
                Log.d("TESTTTTT", "onRequestSuccess: ");
                if (response == null) return;

                if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) return;

                if (!response.mResponseStatus.getStatus()) {
                    MainApplication.Toast(response.mResponseStatus.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            TeacherSessionsActivity.this.finish();
                        }
                    }, 1);
                } else {
                    if (response.getObjects() == null || response.getObjects().isEmpty()) return;
                    tSession = (TSession) response.getObjects().get(0);

                    if (tSession == null) return;

                    if (tSession.getDt_actual_end_date() != null) {
                        finish();
                        return;
                    }

                    // Reapplies the shared flags so the engine and icons match what the user last
                    // chose, even after a rejoin or a pause change.
                    if (mRtcEngine != null) {
                        btn_mic.setImageResource(MainApplication.b_is_mic_mute ? R.drawable.ic_mic_off_white_48dp : R.drawable.ic_mic_white_48dp);

                        btn_sound.setImageResource(MainApplication.b_is_voice_mute ? R.drawable.ic_sound_off : R.drawable.ic_sound_on);
                        mRtcEngine.muteAllRemoteAudioStreams(MainApplication.b_is_voice_mute);
                        mRtcEngine.muteLocalAudioStream(MainApplication.b_is_mic_mute);
                        btn_play.setImageResource(tSession.isB_paused() ?
                                R.drawable.ic_play_36dp : R.drawable.ic_pause_36dp);
                    }

                    // Cleared before the add so repeated refreshes don't count the same pauses
                    // twice in getPausesMillSecond.
                    pausesItems.clear();
                    pausesItems.addAll(tSession.getPauses());

                    // Hands the new reservations to the adapter; the students field itself keeps
                    // the list set in AfterView.
                    adapterStudents.setData(tSession.getReservations());
                    rv_students.getAdapter().notifyDataSetChanged();


                }
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                Log.d("TESTTTTT", "onRequestFail: ");
                hideLoading();

            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                Log.d("TESTTTTT", "onRequestComplete: ");
                hideLoading();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // One second after each resume, an existing engine leaves and rejoins the channel. Because
        // joinChannel mutes the mic and the speaker, every return to this screen starts muted.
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
    protected void onPause() {
        super.onPause();

    }

    @Click
    void tv_add_to_session() {

        TUser user = TUser.GetLoginUserByID();
        if (user != null && !user.isB_complete()) {
            MainApplication.showCompleteProfilePopup();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("i_session_id", tSession.getPk_i_id());

        showLoading("");
        RetrofitHelper.getService(SessionController.class).PostsessionsReservation(MainApplication.getBaseActivity().getSpiceManager(),
                map, new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        super.onRequestSuccess(response);
                        if (response == null) return;

                        if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus))
                            return;

                        if (!response.mResponseStatus.getStatus()) {
                            MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                            return;
                        }

                        // On success the reserve button hides at once, and the current base
                        // activity finishes once the server message toast is done.
                        tv_add_to_session.setVisibility(View.GONE);

                        MainApplication.Toast(response.mResponseStatus.getMessage(), new Runnable() {
                            @Override
                            public void run() {
                                MainApplication.getBaseActivity().finish();

                            }
                        }, 2);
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


    private int colorValue;

    /**
     * Audio starts only for a current session: students also need an accepted reservation,
     * teachers do not. The permission manager asks for the microphone only. When its create()
     * returns false the engine is not started here, and onRequestPermissionsResult with code 2563
     * calls this method again once access is granted.
     */
    private void InitAudioChat() {
        if ((
                (TUser.IsStudent()
                        && tSession.isB_current()
                        && tSession.getI_user_reservation_status() == TSession.RESERVATIONSTATUS.ACCEPTED.getValue()) ||
                        (!TUser.IsStudent()
                                && tSession.isB_current()))
                && new permissionManger().setB_storage(false)
                .setB_camera(false)
                .setB_location(false)
                .setB_phone(false)
                .setB_mic(true)
                .setI_permissionRequestCode(2563).create()) {
            initAgoraEngineAndJoinChannel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first result is checked, since the request asks for the microphone alone; a
        // denial closes the screen.
        if (requestCode == 2563 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //permission granted
                InitAudioChat();
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //permission not granted, exit Activity
                MainApplication.AndroidToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                finish();
            }
        }
    }

    /**
     * Shows the audio controls before the engine exists; students lose the mic button again, so
     * they can only toggle the speaker. An accepted, not yet resumed, session also gets a warning
     * toast. If engine creation fails, nothing is configured or joined.
     */
    private void initAgoraEngineAndJoinChannel() {

        btn_sound.setVisibility(View.VISIBLE);
        btn_mic.setVisibility(View.VISIBLE);

        if (tSession.getI_status() == TSession.STATUS.ACCEPTED.getValue()) {
            MainApplication.Toast(getString(R.string.mic_and_speaker_not_working), 3);
        }
        if (TUser.IsStudent())
            btn_mic.setVisibility(View.GONE);

        initializeAgoraEngine();
        if (mRtcEngine == null)
            return;
        setupVideoConfig();
        joinChannel();
    }

    private void setupVideoConfig() {
        // Local video follows the shared camera flag; the encoder is set to 640x360 at 15 fps with
        // fixed portrait orientation.
        mRtcEngine.enableLocalVideo(MainApplication.b_is_cam_enable);

        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    /**
     * Builds the engine from the app id resource with the live broadcasting profile and the event
     * handler below. Any exception is printed and the screen finishes, leaving mRtcEngine unset by
     * this call.
     */
    private void initializeAgoraEngine() {
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = getApplicationContext();
            config.mAppId = getString(R.string.agora_app_id);
            config.mChannelProfile = io.agora.rtc2.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
            config.mEventHandler = mRtcEventHandler;
            config.mAudioScenario = io.agora.rtc2.Constants.AudioScenario.getValue(io.agora.rtc2.Constants.AudioScenario.DEFAULT);
            mRtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            e.printStackTrace();

            finish();
        }

    }

    /**
     * Handler passed to the engine config; its callbacks take no action here.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {

        }

        @Override
        public void onUserOffline(int uid, int reason) {

        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
        }

    };

    /**
     * Joins as broadcaster on the speakerphone, using the communication profile in the join
     * options. The channel name is the session id as text, for example session 57 joins channel
     * "57", and the uid is the login user id. The mic and the remote audio are muted right after
     * the join call, so the user unmutes with iv_mic and iv_sound.
     */
    private void joinChannel() {
        ChannelMediaOptions option = new ChannelMediaOptions();
        option.channelProfile = io.agora.rtc2.Constants.CHANNEL_PROFILE_COMMUNICATION;
        option.clientRoleType = io.agora.rtc2.Constants.CLIENT_ROLE_BROADCASTER;

        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);

        String token = "";
        mRtcEngine.joinChannel(token, tSession.getPk_i_id() + "", MainApplication.sMyPrefs.UserLoginID().get().intValue(), option);
        disableMic();
        disableVoice();

    }

    /**
     * The four mic and speaker helpers keep the shared flag, the engine state and the button icon
     * in step; each does nothing while there is no engine.
     */
    public void disableMic() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_mic_mute = true;
        mRtcEngine.muteLocalAudioStream(true);
        btn_mic.setImageResource(R.drawable.ic_mic_off_white_48dp);
    }

    public void disableVoice() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_voice_mute = true;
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

    /**
     * Camera helpers change the shared flag and the engine only; no icon is touched.
     */
    public void disableCam() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_cam_enable = false;
        mRtcEngine.enableLocalVideo(false);
    }

    public void enableCam() {
        if (mRtcEngine == null) return;
        MainApplication.b_is_cam_enable = true;
        mRtcEngine.enableLocalVideo(true);
    }

    /**
     * Mutes the mic, the speaker and the camera, resetting the shared flags, before leaving, so
     * the next join or screen starts from a muted state.
     */
    private void leaveChannel() {
        if (mRtcEngine != null) {
            disableMic();
            disableVoice();
            disableCam();
            mRtcEngine.leaveChannel();
        }
    }

    @Click
    public void iv_mic() {
        if (tSession.isB_paused()) return;
        if (MainApplication.b_is_mic_mute) {
            enableMic();
        } else {
            disableMic();
        }
    }

    @Click
    public void iv_sound() {
        if (tSession.isB_paused()) return;

        if (MainApplication.b_is_voice_mute) {
            enableVoice();
        } else {
            disableVoice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets the shared mute and camera flags even when no engine exists, because each helper
        // below sets state only when mRtcEngine is present.
        disableMic();
        disableVoice();
        disableCam();
        leaveChannel();

        // destroy the engine this screen made (after Start, the screen that replaces this one joins
        // with its own), off the main thread
        if (mRtcEngine != null) new Thread(() -> {
            RtcEngine.destroy();
            mRtcEngine = null;
        }).start();
    }

    @Click
    void tv_questions() {
        QuestionsActivity_.intent(this).start();
    }

    @Click
    public void btn_play() {

        if (tSession.isB_paused())
            ApiResumeSession();
        else
            ApiPauseSession();
    }

    /**
     * Asks the server to pause the session and replaces tSession with the returned copy. Muting
     * and the play icon change only if that copy reports paused, so a server that refuses the
     * pause leaves the audio as it was.
     */
    private void ApiPauseSession() {

        Map<String, Object> hashMap = new HashMap<>();

        hashMap.put("i_session_id", tSession.getPk_i_id());

        showLoading("");
        RetrofitHelper.getService(SessionController.class).sessionsPause(MainApplication.getBaseActivity().getSpiceManager(),
                hashMap, new MyRequestListener<BaseResponse<TSession>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        super.onRequestSuccess(response);
                        hideLoading();

                        if (response == null) return;

                        if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus))
                            return;

                        if (!response.mResponseStatus.getStatus()) {

                            MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                            return;
                        }

                        tSession = (TSession) response.getObjects().get(0);

                        if (tSession.isB_paused())
                            PauseSession();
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
     * Mirror of ApiPauseSession: ResumeSession runs only when the returned session is no longer
     * paused.
     */
    private void ApiResumeSession() {

        Map<String, Object> hashMap = new HashMap<>();

        hashMap.put("i_session_id", tSession.getPk_i_id());

        showLoading("");
        RetrofitHelper.getService(SessionController.class).sessionsResume(MainApplication.getBaseActivity().getSpiceManager(),
                hashMap, new MyRequestListener<BaseResponse<TSession>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        super.onRequestSuccess(response);
                        hideLoading();

                        if (response == null) return;

                        if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus))
                            return;

                        if (!response.mResponseStatus.getStatus()) {

                            MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                            return;
                        }

                        tSession = (TSession) response.getObjects().get(0);

                        if (!tSession.isB_paused())
                            ResumeSession();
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
     * Marks the local copy paused, shows the play icon and mutes both directions; iv_mic and
     * iv_sound then ignore taps until a resume.
     */
    public void PauseSession() {

        tSession.setB_paused(true);
        btn_play.setImageResource(R.drawable.ic_play_36dp);

        disableMic();
        disableVoice();

    }

    /**
     * Students only get the flag cleared. Teachers also get the pause icon and both directions
     * unmuted, while students stay muted until they toggle.
     */
    public void ResumeSession() {
        tSession.setB_paused(false);
        if (!TUser.IsStudent()) {
            btn_play.setImageResource(R.drawable.ic_pause_36dp);
            enableVoice();
            enableMic();
        }
    }

    /**
     * Adds up the length of each finished pause in milliseconds and skips pauses that have no
     * proceed time yet. For example, a pause from 1,000 ms to 151,000 ms plus one still open gives
     * 150,000.
     */
    public int getPausesMillSecond() {
        int sum = 0;
        for (PausesItem pauseItem : pausesItems) {
            if (pauseItem.getDt_proceed_time() == null) continue;
            sum += pauseItem.getDt_proceed_time().getTime() - pauseItem.getDt_pause_time().getTime();
        }

        return sum;
    }

    @OnActivityResult(22)
    void onResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK)
            getSessionById();
    }
}
