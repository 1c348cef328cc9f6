/*
 * Binds a teacher row to its layout. Each constructor registers the row with its own notifier, and
 * the first onFinishInflate fires it so onViewChanged looks up the avatar, progress bar, name,
 * online indicator and rating bar by id and sends root clicks to ll_root. The build factories make
 * rows in code and call onFinishInflate themselves, so the fields are filled before bindViews uses
 * them.
 */
package com.mellevia.ejlal.modules.Teacher.teachers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_teacher_ extends row_teacher
        implements HasViews, OnViewChangedListener {
    /**
     * Makes the lookup run once per instance even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_teacher_(Context context) {
        super(context);
        init_();
    }

    public row_teacher_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_teacher_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Rows built in code are not inflated, so onFinishInflate is called here to run the lookup
     * before the row is handed back.
     */
    public static row_teacher build(Context context) {
        row_teacher_ instance = new row_teacher_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration adds to the notifier that is current, so this row's notifier is swapped in
        // for the call and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }


    public static row_teacher build(Context context, AttributeSet attrs) {
        row_teacher_ instance = new row_teacher_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }


    public static row_teacher build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_teacher_ instance = new row_teacher_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The avatar field is looked up under the iv_session_img id, so the row layout must
        // contain that id for the image to bind.
        iv_std_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_session_img));
        progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_view));
        tv_std_name = ((TextView) hasViews.internalFindViewById(R.id.tv_std_name));
        // No cast is needed: the generic lookup returns the plain View type that the field
        // declares.
        view_online = hasViews.internalFindViewById(R.id.view_online);
        rating_bar = ((MaterialRatingBar) hasViews.internalFindViewById(R.id.rating_bar));
        // The root is kept only as a local, since the tap handler needs no reference to it; a
        // layout without this id leaves the row with no click handling.
        View rootView = hasViews.internalFindViewById(R.id.ll_root);
        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_root();
                }
            }
            );
        }
    }
}
