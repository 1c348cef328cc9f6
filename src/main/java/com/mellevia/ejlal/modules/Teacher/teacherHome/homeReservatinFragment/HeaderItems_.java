/*
 * Binds HeaderItems' child views by id and fires that binding once, on the first onFinishInflate.
 * Each constructor registers the instance as a listener on its own notifier; onFinishInflate then
 * notifies it, and onViewChanged looks up the segment group and the three buttons through
 * internalFindViewById. The build factories construct an instance and call onFinishInflate
 * directly, so binding runs even without XML inflation, though it can find only children already
 * present.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeReservatinFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderItems_
    extends HeaderItems
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before notifying, so the binding runs at most once per instance however many times
     * onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderItems_(Context context) {
        super(context);
        init_();
    }

    public HeaderItems_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HeaderItems_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HeaderItems build(Context context) {
        HeaderItems_ instance = new HeaderItems_(context);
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
        // Swaps this instance's notifier in as the static current one just long enough to register
        // the listener. It then restores the previous one so that other objects' registrations are
        // not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static HeaderItems build(Context context, AttributeSet attrs) {
        HeaderItems_ instance = new HeaderItems_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HeaderItems build(Context context, AttributeSet attrs, int defStyleAttr) {
        HeaderItems_ instance = new HeaderItems_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id not found under this layout leaves its field null.
        segment_group = ((RadioRealButtonGroup) hasViews.internalFindViewById(R.id.radioRealButtonGroup_1));
        rb_rejected = ((RadioRealButton) hasViews.internalFindViewById(R.id.rb_rejected));
        rb_accepted = ((RadioRealButton) hasViews.internalFindViewById(R.id.rb_accepted));
        rb_pending = ((RadioRealButton) hasViews.internalFindViewById(R.id.rb_pending));
    }

}
