/*
 * Subclass of row_teacher_social_media that finds the icon view and wires the click. Each
 * constructor registers the row with its own view-change notifier. When inflation finishes, the
 * notifier calls onViewChanged once, which assigns iv_image and sends clicks on the cv_item view
 * to the parent's cv_item method. The static build methods construct a row in code and call
 * onFinishInflate themselves so that this wiring still happens.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabContactUs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_teacher_social_media_
        extends row_teacher_social_media
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the notifier fires only once, even if onFinishInflate is called more than once on
     * the same row.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_social_media_(Context context) {
        super(context);
        init_();
    }

    public row_teacher_social_media_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_social_media_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static row_teacher_social_media build(Context context) {
        row_teacher_social_media_ instance = new row_teacher_social_media_(context);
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
        // Registration goes to whichever notifier is current. This row's notifier is swapped in
        // just for that call, and the previous one is restored so others are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Searches only this row and its children. A view not yet added to the row comes back
        // null.
        return (T) findViewById(id);
    }

    public static row_teacher_social_media build(Context context, AttributeSet attrs) {
        row_teacher_social_media_ instance = new row_teacher_social_media_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_teacher_social_media build(Context context, AttributeSet attrs, int defStyle) {
        row_teacher_social_media_ instance = new row_teacher_social_media_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_image = (ImageView) hasViews.internalFindViewById(R.id.iv_image);
        // The click target is optional. If the layout has no cv_item view, no listener is set, and
        // cv_item() is never triggered from this row.
        View _view = hasViews.internalFindViewById(R.id.cv_item);
        if (_view != null) {
            _view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The qualified this refers to the outer row rather than the anonymous
                    // listener, so the click runs the row's cv_item with its bound record.
                    row_teacher_social_media_.this.cv_item();
                }
            });
        }
    }
}
