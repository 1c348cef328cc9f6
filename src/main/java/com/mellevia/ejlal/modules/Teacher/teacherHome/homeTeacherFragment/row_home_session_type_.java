/*
 * Binds a session type row to its layout. The constructors register the row with its own notifier,
 * and the first onFinishInflate fires it so onViewChanged fills ll_root, rb_session_type and
 * tv_session_type_name by id and routes the root's click to ll_root. The build factories create
 * the row in code and call onFinishInflate themselves, since such a row is never inflated from
 * XML. The fields must be bound before the parent's bindViews runs, as it uses them without null
 * checks.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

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

public final class row_home_session_type_ extends row_home_session_type
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the lookup so it runs once per instance, however many times onFinishInflate is
     * called.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_home_session_type_(Context context) {
        super(context);
        init_();
    }

    public row_home_session_type_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_home_session_type_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_home_session_type build(Context context) {
        row_home_session_type_ instance = new row_home_session_type_(context);
        // Calling onFinishInflate here is what fills the child fields for a row created in code;
        // without it they stay null.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the lookup, so the child fields are set by then.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to the notifier that is current at the time, so this
        // swap confines the registration to this row's notifier and restores the outer one
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Plain findViewById on the row, cast to whatever type the caller assigns the result to.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }


    public static row_home_session_type build(Context context, AttributeSet attrs) {
        row_home_session_type_ instance = new row_home_session_type_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }


    public static row_home_session_type build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_home_session_type_ instance = new row_home_session_type_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_root = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_root));
        rb_session_type = ((RadioButton) hasViews.internalFindViewById(R.id.rb_session_type));
        tv_session_type_name = ((TextView) hasViews.internalFindViewById(R.id.tv_session_type_name));
        // Only the root gets a click listener; the radio button gets none here, and the parent
        // makes it non-clickable during binding.
        if (ll_root != null) {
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
