/*
 * Hooks row_teacher_edit_language up to its layout children with AndroidAnnotations. Constructing
 * the row registers it with a notifier owned by the instance. The first onFinishInflate fires it,
 * which runs onViewChanged to fetch ll_item and tv_title and to route taps on the delete icon to
 * iv_delete. Rows made through build get onFinishInflate called right after construction, so the
 * parent's bindViews can use the fields.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_teacher_edit_language_
        extends row_teacher_edit_language
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards the notifier so a second onFinishInflate does not look up the children or attach the
     * click listener again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_edit_language_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_edit_language_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public row_teacher_edit_language_(Context context) {
        super(context);
        init_();
    }

    /**
     * Factory for rows built in code. It calls onFinishInflate itself, since no layout inflater
     * does that for a row created with new.
     */
    public static row_teacher_edit_language build(Context context) {
        row_teacher_edit_language_ row_teacher_edit_language_ = new row_teacher_edit_language_(context);
        row_teacher_edit_language_ .onFinishInflate();
        return row_teacher_edit_language_ ;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps the static current notifier for this row's, registers the row, then swaps the old one
     * back. Without the restore, later registrations elsewhere would land on this row's notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static row_teacher_edit_language build(Context context, AttributeSet attrs) {
        row_teacher_edit_language_ row_teacher_edit_language_ = new row_teacher_edit_language_(context, attrs);
        row_teacher_edit_language_ .onFinishInflate();
        return row_teacher_edit_language_ ;
    }

    public static row_teacher_edit_language build(Context context, AttributeSet attrs, int defStyle) {
        row_teacher_edit_language_ row_teacher_edit_language_ = new row_teacher_edit_language_(context, attrs, defStyle);
        row_teacher_edit_language_ .onFinishInflate();
        return row_teacher_edit_language_ ;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_item));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        if (view_iv_delete != null) {
            view_iv_delete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_teacher_edit_language_ .this.iv_delete();
                }

            });
        }
    }

}
