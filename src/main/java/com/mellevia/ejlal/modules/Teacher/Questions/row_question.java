/*
 * List row that shows one question with the student's name, image, question and answer,
 * implementing ViewBinder so a list can fill it for each item. bindViews refreshes label strings
 * and copies fields from a TQuestion. It shows the answer block only for answered questions.
 * Teachers also see the student data and, on unanswered questions, an answer button. That button
 * opens the add-answer popup in ANSWER mode with the question's id and text.
 */
package com.mellevia.ejlal.modules.Teacher.Questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TQuestion;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.ViewBinder;

import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.cachapa.expandablelayout.ExpandableLayout;

public class row_question extends FrameLayout implements ViewBinder<Object> {

    TextView tv_std_name, tv_std_question, tv_teacher_answer, tv_question_label, tv_answer_label, tv_reply;
    MaterialRatingBar rating_bar;
    ImageButton ib_more;
    ExpandableLayout expanable_layout;
    SelectableRoundedImageView iv_session_img;
    ProgressBar progress_view;
    LinearLayout btn_answer, ll_std_data, ll_answer;

    /**
     * Holds the last bound item, which btn_answer reads when the row is tapped.
     */
    TQuestion tQuestion;
    Constants constants;
    MyStringsUtils myStringsUtils;

    public row_question(Context context) {
        super(context);
    }

    public row_question(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_question(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void bindViews(Object objectItem, int position) {
        // Runs before the null check, so labels are set even when the item is null.
        initViewStrings();

        // A non-TQuestion item throws ClassCastException here, while null passes the cast and the
        // method returns.
        tQuestion = (TQuestion) objectItem;
        if (tQuestion == null) return;

        tv_std_name.setText(tQuestion.getS_student_name());
        tv_std_question.setText(tQuestion.getS_questione());
        tv_teacher_answer.setText(tQuestion.getS_answer());

        MainApplication.BindImage(tQuestion.getS_student_image(), iv_session_img, progress_view);
        // For example, a teacher on an answered question sees the answer and no button, and on an
        // unanswered one sees the button and no answer. A non-teacher never sees the student data
        // or the button.
        ll_answer.setVisibility(tQuestion.isB_answered() ? VISIBLE : GONE);
        if (TUser.isTeacher()) {
            ll_std_data.setVisibility(VISIBLE);
            btn_answer.setVisibility(tQuestion.isB_answered() ? GONE : VISIBLE);

        } else {
            ll_std_data.setVisibility(GONE);
            btn_answer.setVisibility(GONE);
        }
    }


    private void initViewStrings() {
        constants = new Constants();
        HashMap<View, String> hashMap = new HashMap<View, String>();
        hashMap.put(tv_reply, constants.session_details_teacher_add_answer);
        hashMap.put(tv_answer_label, constants.session_details_teacher_answer);
        hashMap.put(tv_question_label, constants.session_details_student_question);

        myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();
    }

    void ll_answer_more() {
        ib_more();
    }

    void btn_answer() {
        // Uses the row's current tQuestion, so the popup targets the item most recently bound to
        // this row.
        MainApplication.showAddAnswerPopup(popup_add_answer.ANSWER, tQuestion.getPk_i_id(), tQuestion.getS_questione());
    }

    void ib_more() {
        // Same toggle as the popup: it animates the panel and rotates the arrow to 180 degrees
        // when expanded and to 0 when collapsed.
        if (expanable_layout.isExpanded()) {


            expanable_layout.setExpanded(false, true);
            ib_more.setRotation(0);


        } else {
            expanable_layout.setExpanded(true, true);
            ib_more.setRotation(180);

        }
    }

}
