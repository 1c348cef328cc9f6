/*
 * Labels its views through MyStringsUtils, then drives the screen from one WebRecyclerView. The
 * list's request picks the teacher or student session endpoint by role. Each response sets
 * currentSession to the first active session and nextSession to the first listed session that is
 * not the current one, and bindCards then fills the two cards. onResume, swipe-to-refresh and
 * onResult all reload through getAllItems. The fragment also holds the session type and language
 * chosen in the add-session popup, which resetData clears.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseFragment;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.ReadyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab: the session running now, the next one, and the schedule list, for both roles;
 * a teacher adds sessions from here.
 */
public class HomeFragment extends BaseFragment {

    LayoutInflater mLayoutInflater;

    TextView home_label_active_session, home_label_next_session;
    ImageButton ib_add_session;
    SwipeRefreshLayout RV_swipe_refresh;
    LinearLayout ll_next_view, ll_next_empty_view, ll_next_session;
    SelectableRoundedImageView iv_next_session_img;
    ProgressBar next_progress_view;
    CircleProgressBar next_custom_progress4;
    TextView tv_next_category, tv_next_teacher_name, tv_next_title, tv_next_std_no, tv_next_time_ago, tv_next_date;
    LinearLayout ll_current_empty_view, ll_current_session;
    SelectableRoundedImageView iv_current_session_img;
    ProgressBar current_progress_view;
    CircleProgressBar current_custom_progress4;
    TextView tv_current_category, tv_current_teacher_name, tv_current_title, tv_current_std_no, tv_current_time_ago, tv_current_date;
    TextView tv_empty_msg, tv_empty_msg2;
    ScrollView scrollView;
    public WebRecyclerView rv_schedule_session;

    /**
     * Both are replaced on every response, and null shows that card's empty view.
     */
    private TSession currentSession, nextSession;
    /** The session type (category i_orginal_id) and language chosen in the add-session popup; -1 for none. */
    private int selectedPosition = -1, selectedLanguage = -1;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        Constants constants = new Constants();
        Map<View, String> map = new HashMap<>();
        map.put(home_label_active_session, constants.fragment_teacher_home_active_sesion);
        map.put(home_label_next_session, constants.fragment_teacher_home_next_sesion);
        map.put(tv_empty_msg, constants.general_empty_view_active_session);
        map.put(tv_empty_msg2, constants.general_no_data);
        new MyStringsUtils().setHashMap(map).create();
        // The role is read once at view setup, so the add button shows only for a teacher.
        ib_add_session.setVisibility(TUser.isTeacher() ? View.VISIBLE : View.GONE);
        RV_swipe_refresh.setOnRefreshListener(() -> {
            // The swipe spinner stops at once instead of when the reload finishes.
            RV_swipe_refresh.setRefreshing(false);
            getAllItems();
        });

        rv_schedule_session.setRowItemResId(R.layout.row_home_session);
        rv_schedule_session.setLayOutManagetType(ReadyListView.ManagerType.LINEAR, 1, 1, false);
        rv_schedule_session.create();
        rv_schedule_session.setRequest((params, listener) -> {
            SessionController sessions = RetrofitHelper.getService(SessionController.class);
            // The role is checked on every request, not cached from setup.
            if (TUser.isTeacher()) {
                sessions.getTeacherSession(getBaseActivity().getSpiceManager(), params, listener);
            } else {
                sessions.getSessions(getBaseActivity().getSpiceManager(), params, listener);
            }
        });
        rv_schedule_session.setOnResponse(response -> {
            List<TSession> active = response.getActiveSessions();
            // A null or empty active list leaves no current session.
            currentSession = active != null && !active.isEmpty() ? active.get(0) : null;
            nextSession = null;
            // For example, active [A] and objects [A, B, C] give current A and next B. No active
            // sessions with objects [B, C] give next B, and empty objects give next null.
            for (Object object : response.getObjects()) {
                // The cast requires every listed object to be a TSession.
                TSession session = (TSession) object;
                if (currentSession == null || !session.getPk_i_id().equals(currentSession.getPk_i_id())) {
                    nextSession = session;
                    break;
                }
            }
            bindCards();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with HomeActivity's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this reloads
        // whenever the home tab becomes the current page.
        getAllItems();
    }

    /**
     * Loads the cards and the schedule again.
     */
    public void getAllItems() {
        // The guard skips the reload while the list view is not bound yet.
        if (rv_schedule_session != null) {
            rv_schedule_session.start();
        }
    }

    private void bindCards() {
        // Skips binding when the card views are not bound.
        if (ll_current_session == null) {
            return;
        }
        // Each card and its empty view are always shown in opposite states.
        ll_current_session.setVisibility(currentSession == null ? View.GONE : View.VISIBLE);
        ll_current_empty_view.setVisibility(currentSession == null ? View.VISIBLE : View.GONE);
        ll_next_session.setVisibility(nextSession == null ? View.GONE : View.VISIBLE);
        ll_next_empty_view.setVisibility(nextSession == null ? View.VISIBLE : View.GONE);
        if (currentSession != null) {
            bindCard(currentSession, iv_current_session_img, current_progress_view, current_custom_progress4, tv_current_category,
                    tv_current_teacher_name, tv_current_title, tv_current_std_no, tv_current_time_ago, tv_current_date);
        }
        if (nextSession != null) {
            bindCard(nextSession, iv_next_session_img, next_progress_view, next_custom_progress4, tv_next_category,
                    tv_next_teacher_name, tv_next_title, tv_next_std_no, tv_next_time_ago, tv_next_date);
        }
    }

    private void bindCard(TSession session, SelectableRoundedImageView image, ProgressBar progress, CircleProgressBar seats,
                          TextView category, TextView teacher, TextView title, TextView students, TextView time, TextView date) {
        MainApplication.BindImage(session.getS_teacher_image(), image, progress);
        // An unlimited session shows a full ring (10 of 10). A limited one with 8 seats and 3
        // reservations shows 3 of 8 and the text "3/8". Unlimited with 3 reservations reads "∞/3".
        seats.setMax(session.isB_unlimited() ? 10 : session.getI_students_count());
        seats.setProgress(session.isB_unlimited() ? 10 : session.getI_reservation_count());
        students.setText(session.isB_unlimited() ? "\u221e/" + session.getI_reservation_count()
                : session.getI_reservation_count() + "/" + session.getI_students_count());
        title.setText(session.getS_title());
        // A null or empty title hides the title view.
        title.setVisibility(TextUtils.isEmpty(session.getS_title()) ? View.GONE : View.VISIBLE);
        category.setText(session.getS_category() + " - " + session.getS_language());
        teacher.setText(session.getS_teacher_name());
        // Date and time are both formatted from dt_start_date, with two different formats.
        date.setText(Utils.GetDateString(session.getDt_start_date(), DateFormater.sdf_date_E));
        time.setText(Utils.GetDateString(session.getDt_start_date(), DateFormater.sSimpleTimeFormat));
    }

    void ib_add_session() {
        popup_home_add_session view = (popup_home_add_session) mLayoutInflater.inflate(R.layout.popup_home_add_session, null);
        AlertDialog dialog = popup_home_add_session.showBottomSheet(getContext(), view);
        dialog.show();
        // setData receives the dialog only after it has been shown.
        view.setData(dialog);
    }

    void ll_current_session() {
        openSession(currentSession);
    }

    void ll_next_session() {
        openSession(nextSession);
    }

    /** Opens the session as a schedule row does: fetched by id first, with its students. */
    private void openSession(TSession session) {
        // A click on an empty card passes null and is ignored.
        if (session != null) {
            row_home_session.getSessionById(getActivity(), session);
        }
    }

    /**
     * A session screen opened from here closed: what it changed shows after a reload.
     */
    public void onResult(int resultCode, Intent data) {
        // Whatever resultCode and data hold, the cards and the list reload.
        getAllItems();
    }

    void inbackground() {
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(int selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    /**
     * Puts both choices back to -1, meaning none is chosen.
     */
    public void resetData() {
        selectedPosition = -1;
        selectedLanguage = -1;
    }
}
