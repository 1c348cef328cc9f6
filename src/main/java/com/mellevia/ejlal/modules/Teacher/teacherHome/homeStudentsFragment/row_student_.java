/*
 * Subclass of the student row that binds its child views by id and connects the row click. Each
 * constructor registers the row with its own notifier. The first onFinishInflate call, whether
 * from XML inflation or from a build() factory, fires that notifier, so onViewChanged fills the
 * row_student fields and attaches the click listener to ll_root. The static build methods
 * construct the row and trigger that binding straight away.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeStudentsFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_student_
    extends row_student
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against binding twice, since both build() and layout inflation may call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_student_(Context context) {
        super(context);
        init_();
    }

    public row_student_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_student_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_student build(Context context) {
        row_student_ instance = new row_student_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies listeners; later calls go straight to the parent.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in the row's notifier before registering makes the listener land on this
        // instance's notifier; the old global notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Searches this row's own view tree and returns null when the id is absent.
        return ((T) findViewById(id));
    }

    public static row_student build(Context context, AttributeSet attrs) {
        row_student_ instance = new row_student_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_student build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_student_ instance = new row_student_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The image field is looked up by the id iv_session_img, not by an id matching the field
        // name.
        iv_std_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_session_img));
        progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_view));
        tv_std_name = ((TextView) hasViews.internalFindViewById(R.id.tv_std_name));
        rating_bar = ((MaterialRatingBar) hasViews.internalFindViewById(R.id.rating_bar));
        {
            View view = hasViews.internalFindViewById(R.id.ll_root);
            // If the layout has no ll_root, the row gets no click handler and ll_root() is never
            // called from a tap.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        row_student_ .this.ll_root();
                    }

                });
            }
        }
    }

}
