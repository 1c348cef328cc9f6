/*
 * Binds the editable certificate row's views through the AndroidAnnotations notifier. Each
 * constructor registers the row on its own notifier, and the first onFinishInflate call fires it,
 * so onViewChanged finds ll_item and tv_title and attaches a click listener to iv_delete. The
 * static build methods construct the row and call onFinishInflate immediately, for rows made in
 * code.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_student_edit_certificates_ extends row_student_edit_certificates
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call, such as build followed by the framework, from looking
     * up views and attaching listeners again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_student_edit_certificates_(Context context) {
        super(context);
        init_();
    }

    public row_student_edit_certificates_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_student_edit_certificates_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_student_edit_certificates build(Context context) {
        row_student_edit_certificates_ instance = new row_student_edit_certificates_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Runs before super.onFinishInflate so the fields are set by the time the parent's
            // hook returns.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this row's notifier only while registering, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "hiding", "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static row_student_edit_certificates build(Context context, AttributeSet attrs) {
        row_student_edit_certificates_ instance = new row_student_edit_certificates_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_student_edit_certificates build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_student_edit_certificates_ instance = new row_student_edit_certificates_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_item));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // Looked up locally because only its click is needed; a missing delete icon simply gets no
        // listener.
        View view_iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        if (view_iv_delete!= null) {
            view_iv_delete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates to the parent class, where the delete behaviour for this row
                    // lives.
                    iv_delete();
                }

            }
            );
        }
    }

}
