/*
 * Extends row_student_teacher so its view fields are filled through the AndroidAnnotations change
 * notifier. Each constructor registers this object as a listener on its own notifier. The first
 * onFinishInflate call fires that notifier, and onViewChanged then looks up the title, image and
 * progress views by id. The static build methods construct an instance and run onFinishInflate at
 * once, so the fields are set before bindViews uses them.
 */
package com.mellevia.ejlal.modules.Student.profile;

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

public final class row_student_teacher_ extends row_student_teacher
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards the one-time notification, so later onFinishInflate calls don't look the views up
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_student_teacher_(Context context) {
        super(context);
        init_();
    }

    public row_student_teacher_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_student_teacher_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code rather than inflated from XML
     * gets no such callback from the framework.
     */
    public static row_student_teacher build(Context context) {
        row_student_teacher_ instance = new row_student_teacher_(context);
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
        // Makes this instance's notifier current only long enough for the static register call to
        // attach this object to it. It then restores the previous notifier so other objects under
        // construction are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static row_student_teacher build(Context context, AttributeSet attrs) {
        row_student_teacher_ instance = new row_student_teacher_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_student_teacher build(Context context, AttributeSet attrs, int defStyle) {
        row_student_teacher_ instance = new row_student_teacher_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from this view's children, so its content must
        // hold all three ids before bindViews runs.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_image = ((ImageView) hasViews.internalFindViewById(R.id.iv_image));
        progress_bar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar));
    }

}
