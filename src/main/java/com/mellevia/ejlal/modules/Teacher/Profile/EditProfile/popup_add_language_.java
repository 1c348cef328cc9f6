/*
 * Fills in the popup's view fields and click handlers through the AndroidAnnotations view-change
 * notifier. Each constructor registers the instance with its own notifier. The first
 * onFinishInflate fires that notifier, which calls onViewChanged to look up views by id and attach
 * listeners. The build methods create an instance in code and call onFinishInflate themselves,
 * because no layout inflater calls it in that case.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.view.View;

import com.mellevia.ejlal.R;

/**
 * Binds child views by id and wires the close and add clicks. Create it by inflating
 * R.layout.popup_add_language, whose root is this class, so the fields are set before setData.
 */
public final class popup_add_language_ extends popup_add_language
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Makes sure the lookups and listeners are set up only once, even if onFinishInflate runs
     * again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds this instance as its listener, which init_ registers.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public popup_add_language_(Context context) {
        super(context);
        init_();
    }

    public popup_add_language_(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public popup_add_language_(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A newly built instance has no child views, so the lookups in onViewChanged only find views
     * that were already added as children.
     */
    public static popup_add_language build(Context context) {
        popup_add_language_ instance = new popup_add_language_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The fields are set before the parent's own onFinishInflate runs.
        super.onFinishInflate();
    }

    /**
     * registerOnViewChangedListener adds to whichever notifier is current, so this instance's
     * notifier is made current for that one call, and the previous notifier is put back
     * afterwards.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: if the target type does not match the view's real class, a
        // ClassCastException is thrown at the assignment.
        return ((T) findViewById(id));
    }

    public static popup_add_language build(Context context, android.util.AttributeSet attrs) {
        popup_add_language_ instance = new popup_add_language_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static popup_add_language build(Context context, android.util.AttributeSet attrs, int defStyle) {
        popup_add_language_ instance = new popup_add_language_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A view missing from the layout comes back null, and its field stays null.
        rv_language = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.rv_language));
        progress_bar = ((android.widget.ProgressBar) hasViews.internalFindViewById(R.id.progress_bar));
        tv_add = ((android.widget.TextView) hasViews.internalFindViewById(R.id.tv_add));
        tv_title = ((android.widget.TextView) hasViews.internalFindViewById(R.id.tv_title));
        // The close button is not stored in a field; only its click is wired to ib_close.
        android.view.View iv_schedule_session_not_found = hasViews.internalFindViewById(R.id.ib_close);
        if (iv_schedule_session_not_found!= null) {
            iv_schedule_session_not_found.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    popup_add_language_.this.ib_close();
                }

            });
        }
        // The null checks let a layout without these views skip the listener instead of throwing.
        if (tv_add!= null) {
            tv_add.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    popup_add_language_.this.tv_add();
                }

            });
        }
    }

}
