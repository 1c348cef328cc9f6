/*
 * Subclass that binds PopupTimePicker's view fields and click handlers using the
 * AndroidAnnotations view notifier. Each constructor registers the instance as a listener on its
 * own notifier. The first onFinishInflate call fires that notifier, which runs onViewChanged.
 * onViewChanged looks up each child by id, assigns the parent's fields and routes taps to the day
 * handlers and btn_add_text. The static build methods construct an instance and call
 * onFinishInflate themselves, so binding happens even without layout inflation.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopupTimePicker_
    extends PopupTimePicker
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes binding run only once, even if onFinishInflate is called both by build and again
     * later.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PopupTimePicker_(Context context) {
        super(context);
        init_();
    }

    public PopupTimePicker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PopupTimePicker_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly so the fields are bound before the caller uses setData.
     */
    public static PopupTimePicker build(Context context) {
        PopupTimePicker_ instance = new PopupTimePicker_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after binding, so the fields are already set when it
        // runs.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration goes to it, then restores whatever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; searches this view's own hierarchy.
        return findViewById(id);
    }

    public static PopupTimePicker build(Context context, AttributeSet attrs) {
        PopupTimePicker_ instance = new PopupTimePicker_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PopupTimePicker build(Context context, AttributeSet attrs, int defStyleAttr) {
        PopupTimePicker_ instance = new PopupTimePicker_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field that setData and initViewStrings read is assigned here.
        dt_picker_from = ((SingleDateAndTimePicker) hasViews.internalFindViewById(R.id.dt_picker_from));
        dt_picker_to = ((SingleDateAndTimePicker) hasViews.internalFindViewById(R.id.dt_picker_to));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_1 = ((TextView) hasViews.internalFindViewById(R.id.tv_1));
        tv_2 = ((TextView) hasViews.internalFindViewById(R.id.tv_2));
        tv_3 = ((TextView) hasViews.internalFindViewById(R.id.tv_3));
        tv_4 = ((TextView) hasViews.internalFindViewById(R.id.tv_4));
        tv_5 = ((TextView) hasViews.internalFindViewById(R.id.tv_5));
        tv_6 = ((TextView) hasViews.internalFindViewById(R.id.tv_6));
        tv_7 = ((TextView) hasViews.internalFindViewById(R.id.tv_7));
        tv_from = ((TextView) hasViews.internalFindViewById(R.id.tv_from));
        tv_to = ((TextView) hasViews.internalFindViewById(R.id.tv_to));
        tv_add_label = ((TextView) hasViews.internalFindViewById(R.id.tv_add_label));
        // The add button is only used to attach a listener, so it is not kept in a field.
        View view_btn_add_text = hasViews.internalFindViewById(R.id.btn_add_text);
        // Each listener is attached only when its view was found; a missing id leaves that control
        // unwired rather than throwing.
        if (tv_1!= null) {
            tv_1 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The tapped view is passed on, and sellectDay casts it to TextView.
                    PopupTimePicker_.this.tv_1(view);
                }

            });
        }
        if (tv_2 != null) {
            tv_2 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopupTimePicker_.this.tv_2(view);
                }

            });
        }
        if (tv_3 != null) {
            tv_3 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopupTimePicker_.this.tv_3(view);
                }

            });
        }
        if (tv_4 != null) {
            tv_4 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopupTimePicker_.this.tv_4(view);
                }

            });
        }
        if (tv_5 != null) {
            tv_5 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopupTimePicker_.this.tv_5(view);
                }

            });
        }
        if (tv_6 != null) {
            tv_6 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopupTimePicker_.this.tv_6(view);
                }

            });
        }
        if (tv_7 != null) {
            tv_7 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopupTimePicker_.this.tv_7(view);
                }

            });
        }
        if (view_btn_add_text!= null) {
            view_btn_add_text.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Add needs no view; it reads only the shared state in PopupTimePicker.
                    PopupTimePicker_.this.btn_add_text();
                }

            });
        }
    }

}
