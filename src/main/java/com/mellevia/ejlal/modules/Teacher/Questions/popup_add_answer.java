/*
 * Dialog content view that sends either a teacher's answer to a question or a new question for a
 * session. The caller passes setDate a mode, an id, the question text and the hosting AlertDialog,
 * and setDate sets the strings and switches the layout for that mode. Tapping add posts the typed
 * text through QuestionsController while the hosting BaseActivity shows a loading indicator. On
 * success it refreshes the list when hosted in QuestionsActivity and closes the dialog after a
 * toast. popup_add_answer_ assigns the view fields before setDate is called.
 */
package com.mellevia.ejlal.modules.Teacher.Questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.QuestionsController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TQuestion;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;

import net.cachapa.expandablelayout.ExpandableLayout;

public class popup_add_answer extends LinearLayout {

    TextView tv_popup_title, tv_teacher_answer_more, tv_add, tv_question_label;
    LinearLayout ll_answer;
    EditText et_answer;
    ImageButton ib_more;
    ExpandableLayout expanable_layout;
    Constants constants;
    MyStringsUtils myStringsUtils;
    AlertDialog alertDialog;

    /**
     * type holds ANSWER or QUESTION, and id means the question id in ANSWER mode or the session id
     * in QUESTION mode.
     */
    int type;
    int id;
    String question;


    public static final int ANSWER=1;
    public static final int QUESTION=2;


    public popup_add_answer(Context context) {
        super(context);
    }

    public popup_add_answer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public popup_add_answer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call this only after the views are bound, since initViewStrings and the branches below
     * dereference them. Any type other than ANSWER is treated as question mode.
     */
    public void setDate(int type, int id, String question, AlertDialog alertDialog) {


        this.alertDialog = alertDialog;
        this.id = id;
        this.type = type;
        this.question = question;
        initViewStrings();


        // In answer mode the panel holding the original question text is shown above the input.
        if (ANSWER == type) {
            ll_answer.setVisibility(VISIBLE);
            et_answer.setHint(myStringsUtils.getStringFromDBByKey(constants.session_questions_add_answer));
            tv_popup_title.setText(myStringsUtils.getStringFromDBByKey(constants.session_questions_add_answer));
            tv_teacher_answer_more.setText(question);


        } else {
            // In question mode there is no question to show, so that panel is hidden.
            ll_answer.setVisibility(GONE);
            et_answer.setHint(myStringsUtils.getStringFromDBByKey(constants.session_questions_add_question));
            tv_popup_title.setText(myStringsUtils.getStringFromDBByKey(constants.session_questions_add_question));

        }
    }



    private void initViewStrings() {
        constants = new Constants();
        // Maps each label view to a string key and hands the map to MyStringsUtils, and the result
        // then serves getStringFromDBByKey in setDate and sendToServer.
        HashMap<View, String> hashMap = new HashMap<View, String>();
        hashMap.put(tv_popup_title, constants.session_questions_add_answer);
        hashMap.put(tv_question_label, constants.session_details_student_question);
        hashMap.put(et_answer, constants.session_questions_add_answer);
        hashMap.put(tv_add, constants.general_add);

        myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();
    }


    void ib_close() {
        // alertDialog is whatever setDate received, so it is null if setDate has not run.
        alertDialog.dismiss();
    }

    void ib_more() {
        // Toggles the panel with animation and rotates the arrow 180 degrees when expanded and
        // back to 0 when collapsed.
        if (expanable_layout.isExpanded()) {


            expanable_layout.setExpanded(false, true);
            ib_more.setRotation(0);


        } else {
            expanable_layout.setExpanded(true, true);
            ib_more.setRotation(180);

        }
    }

    void tv_teacher_answer() {
        ib_more();
    }

    void tv_add() {
        sendToServer();
    }


    void sendToServer() {
        // Field names differ by mode. QUESTION sends i_session_id and s_question, while ANSWER
        // sends s_answer and i_question_id, with id filling whichever id key applies.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        if (type == QUESTION) {
            hashMap.put("i_session_id", id);
            hashMap.put("s_question", et_answer.getText().toString());
        } else {
            hashMap.put("s_answer", et_answer.getText().toString());
            hashMap.put("i_question_id", id);
        }

        ((BaseActivity) getContext()).showLoading(myStringsUtils.getStringFromDBByKey(constants.general_waiting));
        MyRequestListener studentListener = new MyRequestListener<BaseResponse<TQuestion>>() {
            @Override
            public void onRequestSuccess(final BaseResponse<TQuestion> response) {
                super.onRequestSuccess(response);
                ((BaseActivity) getContext()).hideLoading();

                // The indicator is already hidden above, so a null response simply ends here.
                if (response == null) return;
                // When chickIsDisabledOrTokenError returns true, the listener stops without its
                // own toast or dismissal.
                if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) {
                    return;
                }
                // A false status shows the server message and leaves the dialog open with the
                // typed text.
                if (!response.mResponseStatus.getStatus())
                {
                    MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                } else {

                    // Only a QuestionsActivity host gets its list reloaded, and other hosts see no
                    // list update.
                    if(getContext() instanceof  QuestionsActivity)
                    {
                        ((QuestionsActivity)getContext()).rv_questions.onRefresh();
                    }

                    // The dialog is closed by the Runnable passed with the toast rather than
                    // immediately.
                    MainApplication.Toast(response.mResponseStatus.getMessage(), new Runnable() {


                        @Override
                        public void run() {
                            alertDialog.dismiss();
                        }
                    }, 2);

                }
            }


            @Override
            public void onRequestComplete() {
                // Loading is also hidden here and on failure, so the indicator is cleared on every
                // outcome.
                super.onRequestComplete();
                ((BaseActivity) getContext()).hideLoading();
            }

            @Override
            public void onRequestFailure(SpiceException e) {
                super.onRequestFailure(e);
                ((BaseActivity) getContext()).hideLoading();

            }
        };

        // One listener serves both calls, and the mode picks addQuestion or addReply with the
        // matching map.
        if (type == QUESTION)
        {
            RetrofitHelper.getService(QuestionsController.class).addQuestion(((BaseActivity) getContext()).getSpiceManager(), hashMap, studentListener);

        }else
        {
            RetrofitHelper.getService(QuestionsController.class).addReply(((BaseActivity) getContext()).getSpiceManager(), hashMap, studentListener);
        }

    }
}
