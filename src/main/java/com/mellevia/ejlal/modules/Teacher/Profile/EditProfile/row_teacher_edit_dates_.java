/*
 * Wires row_teacher_edit_dates to its child views through AndroidAnnotations. Each constructor
 * registers the row as a listener on a notifier of its own. The first onFinishInflate fires that
 * notifier, so onViewChanged looks up ll_item, the title and both time TextViews and hooks the
 * delete icon to iv_delete. The build factories construct a row and call onFinishInflate straight
 * away, so the lookups run at once; bindViews in the parent needs these fields filled first.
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

public final class row_teacher_edit_dates_
        extends row_teacher_edit_dates
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the notifier fires, and the child lookups and click
     * hookup run, once per instance even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_edit_dates_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_edit_dates_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public row_teacher_edit_dates_(Context context) {
        super(context);
        init_();
    }

    public static row_teacher_edit_dates build(Context context) {
        row_teacher_edit_dates_ row_teacher_edit_dates_ = new row_teacher_edit_dates_(context);
        row_teacher_edit_dates_ .onFinishInflate();
        return row_teacher_edit_dates_ ;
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
     * Makes this row's notifier the current one only for the moment registerOnViewChangedListener
     * attaches the row to it. It then restores the previous notifier, so other views being built
     * are unaffected.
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

    public static row_teacher_edit_dates build(Context context, AttributeSet attrs) {
        row_teacher_edit_dates_ row_teacher_edit_dates_ = new row_teacher_edit_dates_(context, attrs);
        row_teacher_edit_dates_ .onFinishInflate();
        return row_teacher_edit_dates_ ;
    }

    public static row_teacher_edit_dates build(Context context, AttributeSet attrs, int defStyle) {
        row_teacher_edit_dates_ row_teacher_edit_dates_ = new row_teacher_edit_dates_(context, attrs, defStyle);
        row_teacher_edit_dates_ .onFinishInflate();
        return row_teacher_edit_dates_ ;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not under this row. Only the delete icon is
        // checked before use; the other fields are stored as found.
        ll_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_item));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_from_date = ((TextView) hasViews.internalFindViewById(R.id.tv_from_date));
        tv_to_date = ((TextView) hasViews.internalFindViewById(R.id.tv_to_date));
        View view_iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        if (view_iv_delete != null) {
            view_iv_delete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_teacher_edit_dates_ .this.iv_delete();
                }

            });
        }
    }

}
