/*
 * Subclass of row_video that binds its child views and the play click. Constructors register the
 * instance with a private notifier, the first onFinishInflate fires it, and onViewChanged fills
 * row_video's fields by id. The build methods call onFinishInflate right after constructing, so
 * rows created in code are bound the same way as inflated ones.
 */
package com.mellevia.ejlal.modules.Teacher.tajwed;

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

public final class row_video_ extends row_video implements HasViews, OnViewChangedListener {

    /**
     * Makes the view lookup run only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_video_(Context context) {
        super(context);
        init_();
    }

    public row_video_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_video_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view built in code never gets that call from
     * inflation.
     */
    public static row_video build(Context context) {
        row_video_ instance = new row_video_(context);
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

    public static row_video build(Context context, AttributeSet attrs) {
        row_video_ instance = new row_video_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_video build(Context context, AttributeSet attrs, int defStyle) {
        row_video_ instance = new row_video_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This instance's notifier is made current only for the registration call, then the
        // previous one is restored, so the listener lands on this row's own notifier.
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
        tv_date = (TextView) hasViews.internalFindViewById(R.id.tv_date);
        tv_duration = (TextView) hasViews.internalFindViewById(R.id.tv_duration);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        iv_image = (ImageView) hasViews.internalFindViewById(R.id.iv_image);
        progress_bar = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar);
        // The play view is not kept in a field. It is looked up only to attach the click that runs
        // iv_play, and the click is skipped if no such child exists.
        View view_iv_play = hasViews.internalFindViewById(R.id.iv_play);
        if (view_iv_play != null) {
            view_iv_play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_video_.this.iv_play();
                }
            });
        }
    }
}
