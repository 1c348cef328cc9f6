/*
 * Wires a session row view to its layout. Each constructor runs init_, which registers the row as
 * a listener on its own notifier, and the first onFinishInflate call fires that notifier so
 * onViewChanged looks up the child views by id into the parent's fields and attaches click
 * handlers. The build factories serve code that creates the row directly rather than from XML, and
 * call onFinishInflate themselves so the lookup still happens. The alreadyInflated_ flag limits
 * the lookup to one run per instance.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_home_session_ extends row_home_session
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so any later call skips the view lookup and only reaches
     * the parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_home_session_(Context context) {
        super(context);
        init_();
    }

    public row_home_session_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_home_session_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_home_session build(Context context) {
        row_home_session_ instance = new row_home_session_(context);
        // A row built in code is never inflated, so onFinishInflate is called here to run the view
        // lookup before the row is returned.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the lookup, so the child fields are already set
        // by the time it executes.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this row's notifier is swapped in
        // for the one call and the previous one is put back, leaving any outer registration
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: the type the caller assigns to decides T, so a mismatched type fails with
     * ClassCastException at the assignment, not inside this method.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }


    public static row_home_session build(Context context, AttributeSet attrs) {
        row_home_session_ instance = new row_home_session_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }


    public static row_home_session build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_home_session_ instance = new row_home_session_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_session_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_session_img));
        ll_top = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_top));
        ll_root = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_root));
        progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_view));
        tv_category = ((TextView) hasViews.internalFindViewById(R.id.tv_category));
        tv_teacher_name = ((TextView) hasViews.internalFindViewById(R.id.tv_teacher_name));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_std_no = ((TextView) hasViews.internalFindViewById(R.id.tv_std_no));
        tv_time_ago = ((TextView) hasViews.internalFindViewById(R.id.tv_time_ago));
        custom_progress4 = ((CircleProgressBar) hasViews.internalFindViewById(R.id.custom_progress4));
        tv_date = ((TextView) hasViews.internalFindViewById(R.id.tv_date));
        tv_add_to_session = ((ImageButton) hasViews.internalFindViewById(R.id.tv_add_to_session));
        tv_session_status = ((TextView) hasViews.internalFindViewById(R.id.tv_session_status));
        // Each listener is attached only when its view exists in the layout; a missing id leaves
        // the field null and the matching click method unwired.
        if (tv_add_to_session!= null) {
            tv_add_to_session.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_add_to_session();
                }

            }
            );
        }
        if (ll_root!= null) {
            ll_root.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_root();
                }

            }
            );
        }
    }
}
