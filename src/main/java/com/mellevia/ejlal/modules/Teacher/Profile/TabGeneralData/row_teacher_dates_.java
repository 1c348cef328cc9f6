/*
 * Subclass of row_teacher_dates that binds tv_day, tv_from_date and tv_to_date by id. Constructors
 * register the row with a notifier of its own. The first onFinishInflate fires that notifier, so
 * onViewChanged does the lookups. Each build factory calls onFinishInflate before returning, so
 * the row can be bound at once.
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

public final class row_teacher_dates_
    extends row_teacher_dates
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the lookups happen once even when onFinishInflate runs twice, via build and via the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_dates_(Context context) {
        super(context);
        init_();
    }

    public row_teacher_dates_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_dates_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static row_teacher_dates build(Context context) {
        row_teacher_dates_ instance = new row_teacher_dates_(context);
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
        // This row's notifier is current only for the registration, then the earlier one is put
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks only within this row's subtree.
        return ((T) findViewById(id));
    }

    public static row_teacher_dates build(Context context, AttributeSet attrs) {
        row_teacher_dates_ instance = new row_teacher_dates_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_teacher_dates build(Context context, AttributeSet attrs, int defStyle) {
        row_teacher_dates_ instance = new row_teacher_dates_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the row's children leaves its field null.
        tv_day = hasViews.internalFindViewById(R.id.tv_day);
        tv_to_date = hasViews.internalFindViewById(R.id.tv_to_date);
        tv_from_date = hasViews.internalFindViewById(R.id.tv_from_date);
    }

}
