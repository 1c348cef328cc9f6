/*
 * Concrete popup view that binds pop_up_add_teacher's fields by id and wires its click handlers.
 * Each constructor registers the instance with its own OnViewChangedNotifier. The first
 * onFinishInflate then calls onViewChanged, which looks up the progress bar, title, label and name
 * field and sends clicks on ll_root and btn_add_text to the parent's methods. The build factories
 * construct an instance and trigger that binding in one step.
 */
package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class pop_up_add_teacher_
        extends
        pop_up_add_teacher
        implements HasViews, OnViewChangedListener {

    /**
     * Only the first onFinishInflate call runs the lookup; later calls skip it, so children added
     * after that first call are not looked up again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public pop_up_add_teacher_(Context context) {
        super(context);
        init_();
    }

    public pop_up_add_teacher_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public pop_up_add_teacher_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs and binds in one call, so the fields get whichever children exist at that moment.
     */
    public static pop_up_add_teacher build(Context context) {
        pop_up_add_teacher_ instance = new pop_up_add_teacher_(context);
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
        // Makes this instance's notifier current just long enough to register this view as its
        // listener, then restores the previous one, so the registration reaches only this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: if the view with that id is not the type the caller expects,
        // a ClassCastException surfaces where the result is used.
        return (T) findViewById(id);
    }

    public static pop_up_add_teacher build(Context context, AttributeSet attrs) {
        pop_up_add_teacher_ instance = new pop_up_add_teacher_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static pop_up_add_teacher build(Context context, AttributeSet attrs, int defStyleAttr) {
        pop_up_add_teacher_ instance = new pop_up_add_teacher_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        dictionaryAutoCompleteProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.dictionaryAutoCompleteProgressBar);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_add_label = (TextView) hasViews.internalFindViewById(R.id.tv_add_label);
        et_teacher_name = (AppCompatAutoCompleteTextView) hasViews.internalFindViewById(R.id.et_teacher_name);
        View view_ll_root = hasViews.internalFindViewById(R.id.ll_root);
        View view_btn_add_text = hasViews.internalFindViewById(R.id.btn_add_text);
        // Listeners are attached only to views the layout contains; if an id is missing, that
        // click is simply not handled.
        if (view_ll_root != null) {
            view_ll_root.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_teacher_.this.ll_root();
                }
            });
        }
        if (view_btn_add_text != null) {
            view_btn_add_text.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_teacher_.this.btn_add_text();
                }
            });
        }
    }
}
