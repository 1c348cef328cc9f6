/*
 * Binds the complete-profile popup's child views and click handlers. Each constructor registers
 * the instance with its own notifier. The first onFinishInflate, reached either through layout
 * inflation or through one of the build factories, fires that notifier. onViewChanged then looks
 * up the title, message and buttons and wires the OK, cancel and close-icon clicks to the parent's
 * methods. After that, a caller can pass the dialog to setData.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopupCompleteProfile_
    extends PopupCompleteProfile
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second binding when onFinishInflate is called both by a factory and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PopupCompleteProfile_(Context context) {
        super(context);
        init_();
    }

    public PopupCompleteProfile_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PopupCompleteProfile_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PopupCompleteProfile build(Context context) {
        PopupCompleteProfile_ instance = new PopupCompleteProfile_(context);
        // An instance built in code does not go through XML inflation, so the factory calls
        // onFinishInflate itself to run the binding.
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
        // Swapping in this instance's notifier makes the registration below attach to it. The old
        // notifier is restored right after, so other views are not affected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static PopupCompleteProfile build(Context context, AttributeSet attrs) {
        PopupCompleteProfile_ instance = new PopupCompleteProfile_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PopupCompleteProfile build(Context context, AttributeSet attrs, int defStyle) {
        PopupCompleteProfile_ instance = new PopupCompleteProfile_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_msg = ((TextView) hasViews.internalFindViewById(R.id.tv_msg));
        btn_ok = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        btn_close = ((Button) hasViews.internalFindViewById(R.id.btn_close));
        // The close icon is kept only as a local View because only its click is needed.
        View view_ib_close = hasViews.internalFindViewById(R.id.ib_close);
        // Listeners are set only on views that exist. A missing id leaves that action without a
        // handler instead of failing.
        if (btn_close!= null) {
            btn_close.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btn_close();
                }

            }
            );
        }
        if (btn_ok!= null) {
            btn_ok.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btn_ok();
                }

            }
            );
        }
        if (view_ib_close!= null) {
            view_ib_close.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ib_close();
                }

            }
            );
        }
    }

}
