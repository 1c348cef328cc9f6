/*
 * Adds view binding to row_notifications. Each constructor registers the row on its own
 * OnViewChangedNotifier, and the first onFinishInflate fires it, so onViewChanged assigns the five
 * view fields from this view and its children. The static build factories construct a row in code
 * and call onFinishInflate themselves, so binding also happens when the row is not inflated from
 * XML.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.HomeNotification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_notifications_ extends row_notifications implements HasViews, OnViewChangedListener {

    /**
     * Set by the first onFinishInflate; later calls skip the binding step and only reach
     * super.onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_notifications_(Context context) {
        super(context);
        init_();
    }

    public row_notifications_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_notifications_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_notifications build(Context context) {
        row_notifications_ instance = new row_notifications_(context);
        // Called by hand because the framework calls onFinishInflate only after inflating a view
        // from XML; the lookups then find only the children the row already has.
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
        // Registration goes to the current notifier, so this row's notifier is swapped in around
        // the call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById searches this row and its descendants and returns null for an id it does
        // not find.
        return ((T) (findViewById(id)));
    }

    public static row_notifications build(Context context, AttributeSet attrs) {
        row_notifications_ instance = new row_notifications_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_notifications build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_notifications_ instance = new row_notifications_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per row, from the first onFinishInflate, and leaves a field null when its id
        // is missing.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_time_ago = ((TextView) hasViews.internalFindViewById(R.id.tv_time_ago));
        tv_details = ((TextView) hasViews.internalFindViewById(R.id.tv_details));
        iv_notification_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_notification_img));
        progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_view));
    }
}
