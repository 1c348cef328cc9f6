/*
 * Looks up the row's checkbox, label and root layout by id, and routes root taps to ll_root
 * through the AndroidAnnotations notifier. Each constructor registers the instance, and the first
 * onFinishInflate triggers the lookup. As a result, an adapter that inflates this row has its
 * fields bound before bindViews runs. The build methods serve rows created in code and call
 * onFinishInflate directly.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.view.View;

import com.mellevia.ejlal.R;

public final class row_popup_choose_language_ extends row_popup_choose_language
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Limits the lookup and listener setup to a single run per instance.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, with this instance as its listener.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public row_popup_choose_language_(Context context) {
        super(context);
        init_();
    }

    public row_popup_choose_language_(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_popup_choose_language_(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A row built in code has no child views, so all three fields end up null.
     */
    public static row_popup_choose_language build(Context context) {
        row_popup_choose_language_ instance = new row_popup_choose_language_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the fields are set.
        super.onFinishInflate();
    }

    /**
     * The library's static register call targets whichever notifier is current, which is why this
     * one is swapped in temporarily and the previous one restored.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked generic cast; if the type is wrong, ClassCastException appears at
        // the assignment.
        return ((T) findViewById(id));
    }

    public static row_popup_choose_language build(Context context, android.util.AttributeSet attrs) {
        row_popup_choose_language_ instance = new row_popup_choose_language_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_popup_choose_language build(Context context, android.util.AttributeSet attrs, int defStyle) {
        row_popup_choose_language_ instance = new row_popup_choose_language_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // bindViews uses all three fields, so the layout has to contain each of these ids.
        chk_language = ((android.widget.CheckBox) hasViews.internalFindViewById(R.id.chk_language));
        tv_language = ((android.widget.TextView) hasViews.internalFindViewById(R.id.tv_language));
        ll_root = ((android.widget.LinearLayout) hasViews.internalFindViewById(R.id.ll_root));
        // Only the root gets a listener. The checkbox is made unclickable during binding, so taps
        // on it fall through to the root and reach the toggle from here.
        if (ll_root!= null) {
            ll_root.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    row_popup_choose_language_.this.ll_root();
                }

            });
        }
    }

}
