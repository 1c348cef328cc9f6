/*
 * Binds the certificate row's view through the AndroidAnnotations notifier. Each constructor
 * registers the row as a listener on its own notifier, and the first onFinishInflate call notifies
 * it, so onViewChanged looks up tv_title. The static build methods construct the row and call
 * onFinishInflate at once, for rows created in code rather than inflated from XML.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_student_certificates_ extends row_student_certificates
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the lookup runs once even if onFinishInflate is called twice, for example once by
     * build and again by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_student_certificates_(Context context) {
        super(context);
        init_();
    }

    public row_student_certificates_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_student_certificates_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_student_certificates build(Context context) {
        row_student_certificates_ instance = new row_student_certificates_(context);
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
        // Swaps in this row's own notifier only for the registration, then restores whatever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "hiding", "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Searches only this row and its children, so tv_title is found only if that child already
        // exists when onFinishInflate runs.
        return ((T) findViewById(id));
    }

    public static row_student_certificates build(Context context, AttributeSet attrs) {
        row_student_certificates_ instance = new row_student_certificates_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_student_certificates build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_student_certificates_ instance = new row_student_certificates_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null when no child has this id.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    }

}
