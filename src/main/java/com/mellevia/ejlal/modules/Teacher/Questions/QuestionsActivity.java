package com.mellevia.ejlal.modules.Teacher.Questions;

import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.controllers.QuestionsController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

/**
 * The questions of the current session (the one the session screen keeps in prefs i_session_id;
 * all of the user's questions when none), one row_question each. popup_add_answer refreshes the
 * list after a question or an answer is sent.
 */
@EActivity(R.layout.activity_questions_list)
public class QuestionsActivity extends BaseActivity {

    @ViewById
    WebRecyclerView rv_questions;

    @ViewById
    TextView tv_title;

    @Override
    protected void onAfterViews() {
        Constants constants = new Constants();
        Map<View, String> hashMap = new HashMap<>();
        hashMap.put(tv_title, constants.session_details_questions);
        new MyStringsUtils().setHashMap(hashMap).create();

        rv_questions.setRowItemResId(R.layout.row_question);
        rv_questions.create();
        rv_questions.setRequest((params, listener) -> {
            int sessionId = MainApplication.sMyPrefs.i_session_id().get();
            if (sessionId > 0) {
                params.put("i_session_id", sessionId);
            }
            RetrofitHelper.getService(QuestionsController.class).getQuestions(getSpiceManager(), params, listener);
        });
        rv_questions.start();
    }

    @Click
    void ib_back() {
        finish();
    }
}
