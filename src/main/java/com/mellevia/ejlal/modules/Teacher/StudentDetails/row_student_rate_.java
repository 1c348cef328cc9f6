/*
 * Binds row_student_rate to its child views with AndroidAnnotations. Each constructor registers
 * this object with its own notifier. The first onFinishInflate then notifies, and onViewChanged
 * looks up the seven display views and the tv_more button. The build methods create an instance in
 * code and call onFinishInflate themselves so that binding still happens.
 */
package com.mellevia.ejlal.modules.Teacher.StudentDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_student_rate_
    extends row_student_rate
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes binding happen once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_student_rate_(Context context) {
        super(context);
        init_();
    }

    public row_student_rate_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_student_rate_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static row_student_rate build(Context context) {
        row_student_rate_ instance = new row_student_rate_(context);
        // An instance made in code is not inflated from XML, so onFinishInflate is invoked here to
        // bind its views.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Notification comes before the base onFinishInflate, so the fields are set by the time it
        // runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped out only while registering, then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        onViewChangedNotifier_.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    public static row_student_rate build(Context context, AttributeSet attrs) {
        row_student_rate_ instance = new row_student_rate_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_student_rate build(Context context, AttributeSet attrs, int defStyle) {
        row_student_rate_ instance = new row_student_rate_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups search this row's own children, and an id that is not found leaves its field
        // null.
        tv_rate_details = ((TextView) hasViews.internalFindViewById(R.id.tv_rate_details));
        tv_rate_date = ((TextView) hasViews.internalFindViewById(R.id.tv_rate_date));
        tv_teacher_name = ((TextView) hasViews.internalFindViewById(R.id.tv_teacher_name));
        tv_session_number = ((TextView) hasViews.internalFindViewById(R.id.tv_session_number));
        tv_session_type = ((TextView) hasViews.internalFindViewById(R.id.tv_session_type));
        tv_rate = ((TextView) hasViews.internalFindViewById(R.id.tv_rate));
        rt_ratting = ((MaterialRatingBar) hasViews.internalFindViewById(R.id.rt_ratting));
        // tv_more has no field. Its click goes to row_student_rate.tv_more, and no handler is set
        // when the view is absent.
        View view_tv_more = hasViews.internalFindViewById(R.id.tv_more);
        if (view_tv_more != null) {
            view_tv_more.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {

                    row_student_rate_.this.tv_more();
                }

            }
            );
        }
    }

}
