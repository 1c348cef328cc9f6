/*
 * Binds the form's views and click handlers onto PopupGenerateCertificate using the
 * AndroidAnnotations view-change notifier. Each constructor registers this object as a listener on
 * its own notifier. onFinishInflate fires that notifier once, which runs onViewChanged to look up
 * the views by id and attach the close and add handlers. The static build methods construct the
 * view and call onFinishInflate at once, so the returned instance already has its fields set for
 * setData.
 */
package com.mellevia.ejlal.modules.Teacher.StudentDetails.generateCetificate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopupGenerateCertificate_
    extends PopupGenerateCertificate
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second binding, since build calls onFinishInflate directly and the framework can
     * call it again after inflating from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PopupGenerateCertificate_(Context context) {
        super(context);
        init_();
    }

    public PopupGenerateCertificate_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PopupGenerateCertificate_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PopupGenerateCertificate build(Context context) {
        PopupGenerateCertificate_ instance = new PopupGenerateCertificate_(context);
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
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's
        // notifier is swapped in for the call and the previous one restored, leaving other
        // registrations where they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view and its children; it returns null when the id is absent, and the cast
        // to T is unchecked.
        return ((T) findViewById(id));
    }

    public static PopupGenerateCertificate build(Context context, AttributeSet attrs) {
        PopupGenerateCertificate_ instance = new PopupGenerateCertificate_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PopupGenerateCertificate build(Context context, AttributeSet attrs, int defStyleAttr) {
        PopupGenerateCertificate_ instance = new PopupGenerateCertificate_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        et_session_name = ((EditText) hasViews.internalFindViewById(R.id.et_session_name));
        tv_student_grade = ((TextView) hasViews.internalFindViewById(R.id.tv_student_grade));
        tv_add = ((TextView) hasViews.internalFindViewById(R.id.tv_add));
        rv_std_grade = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_std_grade));
        {
            // The close button has no field of its own; its listener is set only when the id
            // exists in the hierarchy.
            View view = hasViews.internalFindViewById(R.id.ib_close);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PopupGenerateCertificate_.this.ib_close();
                    }
                });
            }
        }
        // Both taps go to the parent's package-private methods, which expect setData to have run
        // already.
        if (tv_add!= null) {
            tv_add.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopupGenerateCertificate_.this.tv_add();
                }
            });
        }
    }

}
