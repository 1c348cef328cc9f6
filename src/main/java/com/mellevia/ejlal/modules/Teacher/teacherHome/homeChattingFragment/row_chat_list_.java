/*
 * Subclass of row_chat_list that fills the row's view fields by id once inflation finishes. Each
 * constructor registers the row with its own notifier. onFinishInflate then fires that notifier a
 * single time, which runs onViewChanged to find the five views among the row's descendants. The
 * static build methods create a row and call onFinishInflate directly.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeChattingFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_chat_list_ extends row_chat_list implements HasViews, OnViewChangedListener {

    /**
     * Prevents binding twice, since both build and the framework's XML inflation can call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_chat_list_(Context context) {
        super(context);
        init_();
    }

    public row_chat_list_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_chat_list_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_chat_list build(Context context) {
        row_chat_list_ instance = new row_chat_list_(context);
        // A row created in code goes through no inflation, so build calls onFinishInflate itself
        // to bind the fields.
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
        // Swapping the notifier in and back out puts the registration on this row's notifier
        // without disturbing the one that was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view and its descendants; an id that is not present leaves the matching
        // field null.
        return (T) findViewById(id);
    }

    public static row_chat_list build(Context context, AttributeSet attrs) {
        row_chat_list_ instance = new row_chat_list_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_chat_list build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_chat_list_ instance = new row_chat_list_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_session_img = (ImageView) hasViews.internalFindViewById(R.id.iv_session_img);
        progress_view = (ProgressBar) hasViews.internalFindViewById(R.id.progress_view);
        tv_std_name = (TextView) hasViews.internalFindViewById(R.id.tv_std_name);
        tv_last_msg = (TextView) hasViews.internalFindViewById(R.id.tv_last_msg);
        tv_time_ago = (TextView) hasViews.internalFindViewById(R.id.tv_time_ago);
    }
}
