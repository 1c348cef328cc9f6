/*
 * Connects row_teacher_edit_social to its children via AndroidAnnotations. Each constructor
 * registers the row on a notifier of its own. The first onFinishInflate triggers it, so
 * onViewChanged finds ll_item and the et_title EditText and binds the delete icon to iv_delete.
 * The build methods call onFinishInflate right after construction for rows created in code,
 * because the parent's bindViews adds its text watcher to et_title and would find the field null
 * otherwise.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_teacher_edit_social_
        extends row_teacher_edit_social
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes the onViewChanged pass happen at most once per row, however often onFinishInflate is
     * invoked.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_edit_social_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_edit_social_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public row_teacher_edit_social_(Context context) {
        super(context);
        init_();
    }

    public static row_teacher_edit_social build(Context context) {
        row_teacher_edit_social_ row_teacher_edit_social_ = new row_teacher_edit_social_(context);
        row_teacher_edit_social_ .onFinishInflate();
        return row_teacher_edit_social_ ;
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
        // Registration goes through the static current notifier, so it points at this row's own
        // notifier just for this call and is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static row_teacher_edit_social build(Context context, AttributeSet attrs) {
        row_teacher_edit_social_ row_teacher_edit_social_ = new row_teacher_edit_social_(context, attrs);
        row_teacher_edit_social_ .onFinishInflate();
        return row_teacher_edit_social_ ;
    }

    public static row_teacher_edit_social build(Context context, AttributeSet attrs, int defStyle) {
        row_teacher_edit_social_ row_teacher_edit_social_ = new row_teacher_edit_social_(context, attrs, defStyle);
        row_teacher_edit_social_ .onFinishInflate();
        return row_teacher_edit_social_ ;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_item));
        et_title = ((EditText) hasViews.internalFindViewById(R.id.et_title));
        View view_iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        // A layout without iv_delete still works; the row simply has no delete action.
        if (view_iv_delete != null) {
            view_iv_delete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_teacher_edit_social_ .this.iv_delete();
                }

            });
        }
    }

}
