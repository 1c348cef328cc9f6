/*
 * Subclass of popup_add_answer that finds the popup's child views, stores them in the parent's
 * fields, and attaches click handlers to the close, expand, question-text and add controls. Each
 * constructor registers this object on a private notifier, and onFinishInflate fires it once,
 * which runs onViewChanged. The static build methods construct an instance and call
 * onFinishInflate themselves, so a popup made in code is bound before setDate uses its fields.
 */
package com.mellevia.ejlal.modules.Teacher.Questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class popup_add_answer_ extends popup_add_answer implements HasViews, OnViewChangedListener {

    /**
     * Keeps onViewChanged from running more than once per instance, even if onFinishInflate is
     * called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public popup_add_answer_(Context context) {
        super(context);
        init_();
    }

    public popup_add_answer_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public popup_add_answer_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static popup_add_answer build(Context context) {
        popup_add_answer_ instance = new popup_add_answer_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this notifier current only for registration, then restores the previous one so
        // other objects register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static popup_add_answer build(Context context, AttributeSet attrs) {
        popup_add_answer_ instance = new popup_add_answer_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static popup_add_answer build(Context context, AttributeSet attrs, int defStyle) {
        popup_add_answer_ instance = new popup_add_answer_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_popup_title = ((TextView) hasViews.internalFindViewById(R.id.tv_popup_title));
        tv_teacher_answer_more = ((TextView) hasViews.internalFindViewById(R.id.tv_teacher_answer_more));
        // The ll_answer field is bound to the view with id ll_answer_more.
        ll_answer = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_answer_more));
        et_answer = ((EditText) hasViews.internalFindViewById(R.id.et_answer));
        ib_more = ((ImageButton) hasViews.internalFindViewById(R.id.ib_more));
        expanable_layout = ((ExpandableLayout) hasViews.internalFindViewById(R.id.expanable_layout));
        tv_add = ((TextView) hasViews.internalFindViewById(R.id.tv_add));
        tv_question_label = ((TextView) hasViews.internalFindViewById(R.id.tv_question_label));
        // These two views are kept only as locals because they need a click handler but no field.
        View view_ib_close = (View) hasViews.internalFindViewById(R.id.ib_close);
        View view_tv_teacher_answer = (View) hasViews.internalFindViewById(R.id.tv_teacher_answer);
        // Each handler is attached only if its view exists in the layout, so a missing id is
        // skipped rather than throwing.
        if (view_ib_close != null) {
            view_ib_close.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ib_close();
                }

            });
        }
        if (ib_more != null) {
            // The expand button and the question text (below) both lead to ib_more, so tapping
            // either toggles the panel.
            ib_more.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ib_more();
                }

            });
        }
        if (view_tv_teacher_answer != null) {
            view_tv_teacher_answer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_teacher_answer();
                }

            });
        }
        if (tv_add != null) {
            // This handler ends in sendToServer, which needs setDate to have set type, id and the
            // dialog first.
            tv_add.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_add();
                }

            });
        }
    }

}
