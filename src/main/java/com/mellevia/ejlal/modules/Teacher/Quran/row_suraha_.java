/*
 * Concrete row_suraha that binds its views and click handler through the AndroidAnnotations API.
 * Each constructor registers the instance on its own OnViewChangedNotifier and stores a
 * LayoutInflater in mLayoutInflater. onFinishInflate fires the notifier once, so onViewChanged
 * fills linearLayout, surahNumber, tv_count and surahaName from the row's children and makes a tap
 * on the container call ll_item. The build factories construct an instance and call
 * onFinishInflate themselves.
 */
package com.mellevia.ejlal.modules.Teacher.Quran;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_suraha_
    extends row_suraha
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second binding when onFinishInflate is reached from both an inflater and a build
     * factory.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_suraha_(Context context) {
        super(context);
        init_();
    }

    public row_suraha_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_suraha_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_suraha build(Context context) {
        row_suraha_ instance = new row_suraha_(context);
        // A row made in code has no inflation pass, so the notification is triggered here.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Binding runs before super.onFinishInflate, so the fields are already set when the
            // parent's hook runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener attaches to the current notifier, so this instance's
        // notifier is current only while registering. The previous one is restored before the
        // constructor returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Uses the row's own context to get the system LayoutInflater.
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static row_suraha build(Context context, AttributeSet attrs) {
        row_suraha_ instance = new row_suraha_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_suraha build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_suraha_ instance = new row_suraha_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container with id ll_item is cast to RelativeLayout, so that id's view must be a
        // RelativeLayout or this cast fails.
        linearLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_item));
        surahNumber = ((TextView) hasViews.internalFindViewById(R.id.tv_num));
        tv_count = ((TextView) hasViews.internalFindViewById(R.id.tv_count));
        surahaName = ((TextView) hasViews.internalFindViewById(R.id.tv_surah_name));
        // A missing container leaves the row with no click handling, so ll_item is never reached.
        if (linearLayout!= null) {
            linearLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_suraha_.this.ll_item();
                }

            }
            );
        }
    }

}
