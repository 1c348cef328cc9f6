/*
 * Attaches row_teacher_method to its children through AndroidAnnotations. Constructors register
 * the row on a per-row notifier. The first onFinishInflate fires it, so onViewChanged fetches
 * ll_root, the radio and the name TextView and sends taps on ll_root to the ll_root toggle method.
 * build creates a row in code and calls onFinishInflate immediately, so these fields exist before
 * bindViews.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_teacher_method_
        extends row_teacher_method
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the notify step to one run per row, so the lookups and the listener setup happen once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_method_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_method_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public row_teacher_method_(Context context) {
        super(context);
        init_();
    }

    /**
     * Builds the row without XML and calls onFinishInflate directly, which a row made with new
     * would otherwise never receive.
     */
    public static row_teacher_method build(Context context) {
        row_teacher_method_ row_teacher_method_ = new row_teacher_method_(context);
        row_teacher_method_ .onFinishInflate();
        return row_teacher_method_ ;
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
     * Registers through the static current notifier, so this row's notifier is installed only for
     * the registration and the previous one is put back.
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

    public static row_teacher_method build(Context context, AttributeSet attrs) {
        row_teacher_method_ row_teacher_method_ = new row_teacher_method_(context, attrs);
        row_teacher_method_ .onFinishInflate();
        return row_teacher_method_ ;
    }

    public static row_teacher_method build(Context context, AttributeSet attrs, int defStyle) {
        row_teacher_method_ row_teacher_method_ = new row_teacher_method_(context, attrs, defStyle);
        row_teacher_method_ .onFinishInflate();
        return row_teacher_method_ ;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_root = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_root));
        rb_session_type = ((RadioButton) hasViews.internalFindViewById(R.id.rb_session_type));
        tv_session_type_name = ((TextView) hasViews.internalFindViewById(R.id.tv_session_type_name));
        // The toggle is attached to ll_root, not the radio, to match bindViews turning radio
        // clicks off. With no ll_root the row cannot be toggled.
        if (ll_root != null) {
            ll_root.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_teacher_method_ .this.ll_root();
                }

            });
        }
    }

}
