/*
 * Binds the views of row_my_reservation and routes its clicks. Each constructor registers the row
 * with its own notifier. The first onFinishInflate, whether from layout inflation or from a build
 * method, fires that notifier. onViewChanged then finds every child view by id and attaches the
 * click listeners for ll_root and tv_add_to_session.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeMyReservation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_my_reservation_ extends row_my_reservation implements HasViews, OnViewChangedListener {
    /**
     * Guards onViewChanged so the child lookup and click wiring happen at most once per instance,
     * even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_my_reservation_(Context context) {
        super(context);
        init_();
    }

    public row_my_reservation_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_my_reservation_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A row made in code is never inflated from XML, so onFinishInflate is called here to run the
     * binding. The other build overloads do the same.
     */
    public static row_my_reservation build(Context context) {
        row_my_reservation_ instance = new row_my_reservation_(context);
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
        // The static notifier is replaced just long enough to register this row on its own
        // notifier. It is then restored, leaving any other registration in progress undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this row's own children. A missing id yields null, and the matching field stays
        // null.
        return findViewById(id);
    }

    public static row_my_reservation build(Context context, AttributeSet attrs) {
        row_my_reservation_ instance = new row_my_reservation_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_my_reservation build(Context context, AttributeSet attrs, int defStyle) {
        row_my_reservation_ instance = new row_my_reservation_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields must all be assigned before bindViews runs, because bindViews uses them
        // without null checks.
        iv_session_img = (SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_session_img);
        ll_top = (LinearLayout) hasViews.internalFindViewById(R.id.ll_top);
        ll_root = (LinearLayout) hasViews.internalFindViewById(R.id.ll_root);
        progress_view = (ProgressBar) hasViews.internalFindViewById(R.id.progress_view);
        tv_category = (TextView) hasViews.internalFindViewById(R.id.tv_category);
        iv_status = (ImageView) hasViews.internalFindViewById(R.id.iv_status);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_std_no = (TextView) hasViews.internalFindViewById(R.id.tv_std_no);
        tv_time_ago = (TextView) hasViews.internalFindViewById(R.id.tv_time_ago);
        custom_progress4 = (CircleProgressBar) hasViews.internalFindViewById(R.id.custom_progress4);
        tv_date = (TextView) hasViews.internalFindViewById(R.id.tv_date);
        tv_add_to_session = (ImageButton) hasViews.internalFindViewById(R.id.tv_add_to_session);
        tv_session_status = (TextView) hasViews.internalFindViewById(R.id.tv_session_status);
        // Listeners are attached only when the view exists in the layout. Taps then go to the
        // tv_add_to_session and ll_root methods of row_my_reservation.
        if (tv_add_to_session != null) {
            tv_add_to_session.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_my_reservation_.this.tv_add_to_session();
                }
            });
        }
        if (ll_root != null) {
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_my_reservation_.this.ll_root();
                }
            });
        }
    }
}
