/*
 * AndroidAnnotations subclass of ToolBar that binds its view fields and click handlers. Each
 * constructor registers the instance with its own OnViewChangedNotifier, and the first
 * onFinishInflate fires it, which runs onViewChanged. onViewChanged assigns six views by id and
 * wires ib_back, ib_notification, ib_search and ib_filter to ic_back, ic_notef, iv_search and
 * ib_filter. No post-binding method is called here, so the configured flags take effect only when
 * a caller runs build().
 */
package com.mellevia.ejlal.modules.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolBar_
    extends ToolBar
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures binding runs once even if onFinishInflate is called again after a static build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToolBar_(Context context) {
        super(context);
        init_();
    }

    public ToolBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ToolBar_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For toolbars created in code, onFinishInflate is called here so fields are bound before the
     * setters touch them.
     */
    public static ToolBar build(Context context) {
        ToolBar_ instance = new ToolBar_(context);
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

    /**
     * Swaps in this instance's notifier just long enough to register, then restores the previous
     * current notifier.
     */
    private void init_() {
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
        // Unchecked cast; a view of the wrong type fails with ClassCastException at the cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    public static ToolBar build(Context context, AttributeSet attrs) {
        ToolBar_ instance = new ToolBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ToolBar build(Context context, AttributeSet attrs, int defStyleAttr) {
        ToolBar_ instance = new ToolBar_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // rv_root and tvTitle get no listener, but the color setters and build depend on them
        // being bound here.
        ib_back = ((ImageButton) hasViews.internalFindViewById(R.id.ib_back));
        rv_root = ((RelativeLayout) hasViews.internalFindViewById(R.id.rv_root));
        ib_notification = ((ImageButton) hasViews.internalFindViewById(R.id.ib_notification));
        ib_search = ((ImageButton) hasViews.internalFindViewById(R.id.ib_search));
        ib_filter = ((ImageButton) hasViews.internalFindViewById(R.id.ib_filter));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        // An id absent from the layout leaves that button without a handler instead of failing.
        if (ib_back!= null) {
            ib_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolBar_.this.ic_back();
                }

            }
            );
        }
        if (ib_notification!= null) {
            ib_notification.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolBar_.this.ic_notef();
                }

            }
            );
        }
        if (ib_search!= null) {
            ib_search.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolBar_.this.iv_search();
                }

            }
            );
        }
        if (ib_filter!= null) {
            ib_filter.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToolBar_.this.ib_filter();
                }

            }
            );
        }
    }

}
