/*
 * Subclass of row_audio that finds its child views and wires the play click. Each constructor
 * registers the instance with its own notifier; the first onFinishInflate fires that notifier, and
 * onViewChanged then copies the children found by id into row_audio's fields and routes iv_play
 * clicks to ll_play. The build methods construct an instance and call onFinishInflate at once, so
 * rows made in code get the same binding as rows inflated from a layout.
 */
package com.mellevia.ejlal.modules.Teacher.tajwed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_audio_ extends row_audio implements HasViews, OnViewChangedListener {

    /**
     * Makes the view lookup run only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_audio_(Context context) {
        super(context);
        init_();
    }

    public row_audio_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_audio_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view built in code never gets that call from
     * inflation, and without it the fields would stay null.
     */
    public static row_audio build(Context context) {
        row_audio_ instance = new row_audio_(context);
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

    public static row_audio build(Context context, AttributeSet attrs) {
        row_audio_ instance = new row_audio_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_audio build(Context context, AttributeSet attrs, int defStyle) {
        row_audio_ instance = new row_audio_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration goes to whichever notifier is current. This instance's notifier is swapped
        // in for the call and the previous one is put back, leaving other views' registrations
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_date = (TextView) hasViews.internalFindViewById(R.id.tv_date);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        iv_play = (ImageView) hasViews.internalFindViewById(R.id.iv_play);
        seek = (SeekBar) hasViews.internalFindViewById(R.id.seek);
        progres_view_player = (ProgressBar) hasViews.internalFindViewById(R.id.progres_view_player);
        // The click is wired only when an iv_play child exists; the other fields simply stay null
        // if their ids are missing.
        if (iv_play != null) {
            iv_play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_audio_.this.ll_play();
                }
            });
        }
    }
}
