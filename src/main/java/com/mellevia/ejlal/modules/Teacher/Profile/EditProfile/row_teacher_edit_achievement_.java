/*
 * Finds the achievement row's container, title and delete icon by id, and sends delete taps to
 * iv_delete through the AndroidAnnotations notifier. The constructors register the row with its
 * own notifier, and the first onFinishInflate fires it, which calls onViewChanged. The build
 * methods make rows in code and call onFinishInflate by hand.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.view.View;

import com.mellevia.ejlal.R;

public final class row_teacher_edit_achievement_ extends row_teacher_edit_achievement
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Ensures the lookups and the delete listener are set up only on the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * init_ registers this instance as the listener of this notifier.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public row_teacher_edit_achievement_(Context context) {
        super(context);
        init_();
    }

    public row_teacher_edit_achievement_(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_edit_achievement_(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The new row has no children, so the lookups in onViewChanged return null.
     */
    public static row_teacher_edit_achievement build(Context context) {
        row_teacher_edit_achievement_ instance = new row_teacher_edit_achievement_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass step runs with the fields already set.
        super.onFinishInflate();
    }

    /**
     * The static register call adds to the current notifier, so this instance's notifier is made
     * current for that one call and the previous one is put back.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast; a wrong target type raises ClassCastException at the
        // assignment.
        return ((T) findViewById(id));
    }

    public static row_teacher_edit_achievement build(Context context, android.util.AttributeSet attrs) {
        row_teacher_edit_achievement_ instance = new row_teacher_edit_achievement_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_teacher_edit_achievement build(Context context, android.util.AttributeSet attrs, int defStyle) {
        row_teacher_edit_achievement_ instance = new row_teacher_edit_achievement_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // bindViews sets the text on tv_title and the visibility on ll_item, so both ids have to
        // be in the layout.
        ll_item = ((android.widget.LinearLayout) hasViews.internalFindViewById(R.id.ll_item));
        tv_title = ((android.widget.TextView) hasViews.internalFindViewById(R.id.tv_title));
        // The delete icon is not kept in a field; only its click is used.
        android.view.View iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        // If the layout has no icon, no listener is attached and iv_delete is never reached from a
        // tap.
        if (iv_delete!= null) {
            iv_delete.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    row_teacher_edit_achievement_.this.iv_delete();
                }

            });
        }
    }

}
