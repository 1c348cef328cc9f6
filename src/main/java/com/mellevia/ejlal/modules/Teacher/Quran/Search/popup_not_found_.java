/*
 * Concrete popup_not_found that binds its text views and click handlers through the
 * AndroidAnnotations API. Each constructor registers the instance on its own
 * OnViewChangedNotifier. onFinishInflate fires that notifier once, which runs onViewChanged to
 * look up the title, message, save and cancel views and the close button, and to wire ib_close,
 * tv_save and tv_cancel. The build factories construct an instance and call onFinishInflate
 * themselves, because no inflater does it for them.
 */
package com.mellevia.ejlal.modules.Teacher.Quran.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class popup_not_found_
    extends popup_not_found
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate can be reached both from an inflater and from build. This flag keeps the
     * views from being bound twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public popup_not_found_(Context context) {
        super(context);
        init_();
    }

    public popup_not_found_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public popup_not_found_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static popup_not_found build(Context context) {
        popup_not_found_ instance = new popup_not_found_(context);
        // A view made in code has no inflation pass, so the notification is triggered here by
        // hand.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Binding happens before super.onFinishInflate, so the fields are set by the time the
            // parent's hook runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped in only long enough to register this view, then the
        // previous one is restored right away. This keeps registrations from other views out of
        // this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static popup_not_found build(Context context, AttributeSet attrs) {
        popup_not_found_ instance = new popup_not_found_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static popup_not_found build(Context context, AttributeSet attrs, int defStyleAttr) {
        popup_not_found_ instance = new popup_not_found_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this view's children. An id not present gives null, and the
        // matching listener below is skipped.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_msg = ((TextView) hasViews.internalFindViewById(R.id.tv_msg));
        tv_save = ((TextView) hasViews.internalFindViewById(R.id.tv_save));
        tv_cancel = ((TextView) hasViews.internalFindViewById(R.id.tv_cancel));
        View view_ib_close = hasViews.internalFindViewById(R.id.ib_close);
        if (view_ib_close!= null) {
            view_ib_close.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    popup_not_found_.this.ib_close();
                }

            }
            );
        }
        // tv_save is both a label filled by setData and the OK button, so its click wiring depends
        // on this lookup.
        if (tv_save!= null) {
            tv_save.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    popup_not_found_.this.tv_save();
                }

            }
            );
        }
        if (tv_cancel!= null) {
            tv_cancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    popup_not_found_.this.tv_cancel();
                }

            }
            );
        }
    }

}
