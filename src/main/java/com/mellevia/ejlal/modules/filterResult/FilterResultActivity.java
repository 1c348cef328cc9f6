/*
 * Shows session search results for the FilterData passed in. onAfterViews fills the title and the
 * empty-list message from stored string keys. It then gives rv_sessions a row layout and a request
 * that adds filter fields to the list's params map before calling one of two SessionController
 * searches. The role check happens inside the request, so it runs again on each request.
 */
package com.mellevia.ejlal.modules.filterResult;

import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.teacherHome.FilterData;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The sessions the filter panel's FilterData finds: a teacher searches their own sessions, a
 * student the teachers' sessions.
 */
public class FilterResultActivity extends BaseActivity {

    TextView tv_title;
    WebRecyclerView rv_sessions;

    /**
     * The generated subclass assigns this from the filterData intent extra. It stays null if that
     * extra was not supplied.
     */
    FilterData filterData;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        Map<View, String> map = new HashMap<>();
        map.put(tv_title, new Constants().general_search_result);
        new MyStringsUtils().setHashMap(map).create();

        rv_sessions.setEmptyMsge(new MyStringsUtils().getStringFromDBByKey(new Constants().no_result_found));
        rv_sessions.setRowItemResId(R.layout.row_home_session);
        rv_sessions.setRequest((params, listener) -> {
            SessionController sessions = RetrofitHelper.getService(SessionController.class);
            // Students send teacher, sort, status and seat-sort values to searchSessionStudent.
            // Everyone else sends date and time ranges, session, student and category to
            // searchSession.
            if (TUser.IsStudent()) {
                params.put("i_teacher_id", filterData.getTeacherID());
                params.put("i_sort_by", filterData.getSortById());
                params.put("i_session_status", filterData.getSessionStatusId());
                params.put("i_sort_by_seats", filterData.getSortCheck());
                sessions.searchSessionStudent(getSpiceManager(), params, listener);
            } else {
                params.put("dt_from_date", filterData.getDateFrom());
                params.put("dt_to_date", filterData.getDateTo());
                params.put("t_from_time", filterData.getTimeFrom());
                params.put("t_to_time", filterData.getTimeTo());
                params.put("i_session_id", filterData.getSessionId());
                params.put("i_student_id", filterData.getStudentId());
                params.put("i_category_id", filterData.getSessionType());
                sessions.searchSession(getSpiceManager(), params, listener);
            }
        });
        rv_sessions.create();
        rv_sessions.start();
    }

    /**
     * FilterResultActivity_ wires this up as the ic_back view's click handler, when that view
     * exists.
     */
    void ic_back() {
        finish();
    }
}
