package com.mellevia.ejlal.modules.Session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds every field and click handler of row_session_student. Create it with build(), or inflate
 * a layout rooted at row_session_student_, so the fields are set before bindViews.
 */
public final class row_session_student_ extends row_session_student implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_session_student_(Context context) {
        super(context);
        init_();
    }

    public row_session_student_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_session_student_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static row_session_student build(Context context) {
        row_session_student_ instance = new row_session_student_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard makes binding run once per instance, even if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this row's own notifier, then restores the previous one so binding the
        // hosting activity does not reach this row.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static row_session_student build(Context context, AttributeSet attrs) {
        row_session_student_ instance = new row_session_student_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_session_student build(Context context, AttributeSet attrs, int defStyle) {
        row_session_student_ instance = new row_session_student_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // bindViews uses these fields without null checks, so the layout must provide each id.
        iv_std_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_std_img));
        tv_time_from = ((TextView) hasViews.internalFindViewById(R.id.tv_time_from));
        tv_time_to = ((TextView) hasViews.internalFindViewById(R.id.tv_time_to));
        tv_student_name = ((TextView) hasViews.internalFindViewById(R.id.tv_student_name));
        tv_expel_label = ((TextView) hasViews.internalFindViewById(R.id.tv_expel_label));
        expel_std = ((RoundRectView) hasViews.internalFindViewById(R.id.expel_std));
        btn_play = ((ImageView) hasViews.internalFindViewById(R.id.btn_play));
        progress_bar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar));
        ask_question = ((RoundRectView) hasViews.internalFindViewById(R.id.ask_question));
        circleProgressBar = ((RoundCornerProgressBar) hasViews.internalFindViewById(R.id.circleProgressBar));
        ll_date = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_date));
        // btn_add_text is needed only for its click, so it stays local; the row layout has none,
        // and a missing view just loses that action.
        View view_btn_add_text = (View) hasViews.internalFindViewById(R.id.btn_add_text);
        if (btn_play != null) {
            btn_play.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_session_student_.this.btn_play();
                }

            });
        }
        if (expel_std != null) {
            expel_std.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_session_student_.this.expel_std();
                }

            });
        }
        if (tv_student_name != null) {
            tv_student_name.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_session_student_.this.tv_student_name();
                }

            });
        }
        if (view_btn_add_text != null) {
            view_btn_add_text.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_session_student_.this.btn_add_text();
                }

            });
        }
        if (ask_question != null) {
            // ask_question is both a field, for visibility, and the click target of ib_ask.
            ask_question.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_session_student_.this.ib_ask();
                }

            });
        }
    }

}
