/*
 * Binds the session-type popup's list, title and add button by id, and routes close and add taps
 * to ib_close and tv_add through the AndroidAnnotations notifier. The constructors register the
 * instance, and the first onFinishInflate triggers onViewChanged. The build methods call
 * onFinishInflate for instances made in code. When the view is inflated from a layout, its fields
 * are ready before setData is called.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.view.View;

import com.mellevia.ejlal.R;

public final class popup_teacher_method_ extends popup_teacher_method
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call does not bind the views or attach the
     * listeners twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * There is one notifier per instance, and init_ registers this instance on it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public popup_teacher_method_(Context context) {
        super(context);
        init_();
    }

    public popup_teacher_method_(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public popup_teacher_method_(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A new instance has no children, so the lookups in onViewChanged return null.
     */
    public static popup_teacher_method build(Context context) {
        popup_teacher_method_ instance = new popup_teacher_method_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The bindings are done before the superclass finishes inflating.
        super.onFinishInflate();
    }

    /**
     * The static register call works on the shared current notifier, so this instance's notifier
     * is swapped in for the call and the old one is restored afterwards.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a mismatched target type throws ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    public static popup_teacher_method build(Context context, android.util.AttributeSet attrs) {
        popup_teacher_method_ instance = new popup_teacher_method_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static popup_teacher_method build(Context context, android.util.AttributeSet attrs, int defStyle) {
        popup_teacher_method_ instance = new popup_teacher_method_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // This view must be found, because setData calls methods on rv_schedule_session.
        rv_schedule_session = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.rv_schedule_session));
        tv_add = ((android.widget.TextView) hasViews.internalFindViewById(R.id.tv_add));
        tv_title = ((android.widget.TextView) hasViews.internalFindViewById(R.id.tv_title));
        // Only the click is wired; the close button is not kept in a field.
        android.view.View iv_schedule_session_not_found = hasViews.internalFindViewById(R.id.ib_close);
        if (iv_schedule_session_not_found!= null) {
            iv_schedule_session_not_found.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    popup_teacher_method_.this.ib_close();
                }

            });
        }
        // The null checks skip the listener when a layout lacks the view.
        if (tv_add!= null) {
            tv_add.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    popup_teacher_method_.this.tv_add();
                }

            });
        }
    }

}
