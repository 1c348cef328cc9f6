/*
 * Subclass of row_question that finds the row's child views, stores them in the parent's fields,
 * and attaches click handlers to the answer button, the expand arrow and the answer header. Each
 * constructor registers this object on a private notifier. onFinishInflate fires it only the first
 * time, which runs onViewChanged. The static build methods create a row in code and call
 * onFinishInflate themselves, so it is bound before the list calls bindViews.
 */
package com.mellevia.ejlal.modules.Teacher.Questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_question_ extends row_question implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from rebinding views and stacking click listeners.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_question_(Context context) {
        super(context);
        init_();
    }

    public row_question_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_question_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static row_question build(Context context) {
        row_question_ instance = new row_question_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The fields must be set before super.onFinishInflate, because code in the parent
            // after inflation may read them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this row's notifier current just long enough to register, then restores the
        // previous one so other views are not redirected to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static row_question build(Context context, AttributeSet attrs) {
        row_question_ instance = new row_question_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_question build(Context context, AttributeSet attrs, int defStyle) {
        row_question_ instance = new row_question_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_session_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_session_img));
        progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_view));
        tv_std_name = ((TextView) hasViews.internalFindViewById(R.id.tv_std_name));
        tv_std_question = ((TextView) hasViews.internalFindViewById(R.id.tv_std_question));
        tv_teacher_answer = ((TextView) hasViews.internalFindViewById(R.id.tv_teacher_answer));
        rating_bar = ((MaterialRatingBar) hasViews.internalFindViewById(R.id.rating_bar));
        ib_more = ((ImageButton) hasViews.internalFindViewById(R.id.ib_more));
        expanable_layout = ((ExpandableLayout) hasViews.internalFindViewById(R.id.expanable_layout));
        btn_answer = ((LinearLayout) hasViews.internalFindViewById(R.id.btn_answer));
        ll_std_data = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_std_data));
        // Here the ll_answer field is the view with id ll_answer, unlike the popup, which binds
        // that field to ll_answer_more.
        ll_answer = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_answer));
        tv_reply = ((TextView) hasViews.internalFindViewById(R.id.tv_reply));
        tv_answer_label = ((TextView) hasViews.internalFindViewById(R.id.tv_answer_label));
        tv_question_label = ((TextView) hasViews.internalFindViewById(R.id.tv_question_label));
        // ll_answer_more is only needed as a click target, so it is not kept in a field.
        View view_ll_answer_more = (View) hasViews.internalFindViewById(R.id.ll_answer_more);
        if (view_ll_answer_more != null) {
            // Tapping the header calls ll_answer_more, which forwards to ib_more, so it toggles
            // the same panel as the arrow.
            view_ll_answer_more.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_answer_more();
                }

            });
        }
        // btn_answer is both a field, for visibility changes in bindViews, and a click target that
        // opens the answer popup.
        if (btn_answer != null) {
            btn_answer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btn_answer();
                }

            });
        }
        // Each listener is attached only when its view exists, so a layout without the arrow just
        // loses the toggle.
        if (ib_more != null) {
            ib_more.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ib_more();
                }

            });
        }
    }

}
