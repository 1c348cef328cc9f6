/*
 * Binds the language popup's list, title and close icon. Each constructor registers the instance
 * with a private notifier. The first onFinishInflate, whether it comes from layout inflation or
 * from a build factory, fires that notifier, and onViewChanged looks up rv_language and tv_title
 * and wires the close icon to ib_close. setData on the parent class should come after this, since
 * it uses those fields.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class popup_change_app_language_
    extends popup_change_app_language
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the lookups from running a second time when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public popup_change_app_language_(Context context) {
        super(context);
        init_();
    }

    public popup_change_app_language_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public popup_change_app_language_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * An instance built in code never goes through inflation, so the factory starts the binding
     * itself.
     */
    public static popup_change_app_language build(Context context) {
        popup_change_app_language_ instance = new popup_change_app_language_(context);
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
        // The registration attaches to this instance's notifier only while it is current. The
        // earlier notifier is restored immediately afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static popup_change_app_language build(Context context, AttributeSet attrs) {
        popup_change_app_language_ instance = new popup_change_app_language_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static popup_change_app_language build(Context context, AttributeSet attrs, int defStyle) {
        popup_change_app_language_ instance = new popup_change_app_language_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_language = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_language));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_ib_close = hasViews.internalFindViewById(R.id.ib_close);
        // If the hierarchy has no close icon, no click handler is set for it.
        if (view_ib_close!= null) {
            view_ib_close.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ib_close();
                }

            }
            );
        }
    }

}
