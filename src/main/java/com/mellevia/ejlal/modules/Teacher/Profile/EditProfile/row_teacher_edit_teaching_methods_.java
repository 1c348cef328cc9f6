/*
 * Binds row_teacher_edit_teaching_methods to its child views using AndroidAnnotations. Each
 * constructor registers the row with its own notifier. The first onFinishInflate fires it, so
 * onViewChanged fetches ll_item and tv_title and makes the delete icon call iv_delete. The build
 * factories create such a row in code; they call onFinishInflate at once and leave the fields
 * ready for bindViews.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_teacher_edit_teaching_methods_
        extends row_teacher_edit_teaching_methods
        implements HasViews, OnViewChangedListener
{

    /**
     * False until the first onFinishInflate. Flipping it before notifying keeps repeated calls
     * from looking up views or setting click listeners twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this row alone, so notifyViewChanged reaches only the listener registered while
     * init_ had it installed, which is this row.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_edit_teaching_methods_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_edit_teaching_methods_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public row_teacher_edit_teaching_methods_(Context context) {
        super(context);
        init_();
    }

    public static row_teacher_edit_teaching_methods build(Context context) {
        row_teacher_edit_teaching_methods_ row_teacher_edit_teaching_methods_ = new row_teacher_edit_teaching_methods_(context);
        row_teacher_edit_teaching_methods_ .onFinishInflate();
        return row_teacher_edit_teaching_methods_ ;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Order matters: install this row's notifier, register, then restore the prior one, so the
     * row's registration does not leak into another view's notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static row_teacher_edit_teaching_methods build(Context context, AttributeSet attrs) {
        row_teacher_edit_teaching_methods_ row_teacher_edit_teaching_methods_ = new row_teacher_edit_teaching_methods_(context, attrs);
        row_teacher_edit_teaching_methods_ .onFinishInflate();
        return row_teacher_edit_teaching_methods_ ;
    }

    public static row_teacher_edit_teaching_methods build(Context context, AttributeSet attrs, int defStyle) {
        row_teacher_edit_teaching_methods_ row_teacher_edit_teaching_methods_ = new row_teacher_edit_teaching_methods_(context, attrs, defStyle);
        row_teacher_edit_teaching_methods_ .onFinishInflate();
        return row_teacher_edit_teaching_methods_ ;
    }

    /**
     * Each lookup yields null when the id is absent from this row's children. The click listener
     * is attached only when the delete view exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_item));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        if (view_iv_delete != null) {
            view_iv_delete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_teacher_edit_teaching_methods_ .this.iv_delete();
                }

            });
        }
    }

}
