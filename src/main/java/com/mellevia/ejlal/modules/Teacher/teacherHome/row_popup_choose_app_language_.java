/*
 * Binds the language row's check box, name label and root layout. Each constructor registers the
 * row with its own notifier. The first onFinishInflate, whether from the adapter inflating the row
 * layout or from a build factory, fires that notifier. onViewChanged then looks up the three views
 * and routes root-layout clicks to ll_root. The parent's bindViews can run only after this,
 * because it uses chk_language and tv_language directly.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_popup_choose_app_language_
    extends row_popup_choose_app_language
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the lookups and the listener setup to a single run per row instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_popup_choose_app_language_(Context context) {
        super(context);
        init_();
    }

    public row_popup_choose_app_language_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_popup_choose_app_language_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A row built in code is not inflated, so the factory calls onFinishInflate itself to bind its
     * views.
     */
    public static row_popup_choose_app_language build(Context context) {
        row_popup_choose_app_language_ instance = new row_popup_choose_app_language_(context);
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
        // Registering while this instance's notifier is current ties the listener to this row. The
        // previous notifier is restored right away.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static row_popup_choose_app_language build(Context context, AttributeSet attrs) {
        row_popup_choose_app_language_ instance = new row_popup_choose_app_language_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_popup_choose_app_language build(Context context, AttributeSet attrs, int defStyle) {
        row_popup_choose_app_language_ instance = new row_popup_choose_app_language_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chk_language = ((CheckBox) hasViews.internalFindViewById(R.id.chk_language));
        tv_language = ((TextView) hasViews.internalFindViewById(R.id.tv_language));
        ll_root = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_root));
        // The whole row is the tap target. Without ll_root, the row shows its state but a tap does
        // not change the language.
        if (ll_root!= null) {
            ll_root.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_root();
                }

            }
            );
        }
    }

}
