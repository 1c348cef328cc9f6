/*
 * Subclass of row_teacher_methods that finds its child view and stores it in the parent's tv_title
 * field once the view hierarchy is complete. Each constructor registers this object as a listener
 * on a private notifier. onFinishInflate fires that notifier once, which calls onViewChanged to do
 * the lookup. The static build methods create an instance and call onFinishInflate themselves, so
 * a row made in code gets its field bound as well as one inflated from XML.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabGeneralData;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_teacher_methods_ extends row_teacher_methods implements HasViews, OnViewChangedListener {

    /**
     * Makes the notifier fire only on the first onFinishInflate call, even when build and the
     * framework both call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_methods_(Context context) {
        super(context);
        init_();
    }

    public row_teacher_methods_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_methods_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static row_teacher_methods build(Context context) {
        row_teacher_methods_ instance = new row_teacher_methods_(context);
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
        // Makes this instance's notifier current only while the listener is registered, then
        // restores the previous one, so later registrations by other objects are not sent to this
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static row_teacher_methods build(Context context, AttributeSet attrs) {
        row_teacher_methods_ instance = new row_teacher_methods_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_teacher_methods build(Context context, AttributeSet attrs, int defStyle) {
        row_teacher_methods_ instance = new row_teacher_methods_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no view with this id, findViewById returns null and tv_title stays
        // null.
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
    }

}
