/*
 * Subclass of popup_home_session_type's sibling popup_home_add_session that wires the popup's
 * controls once its view exists. Each constructor calls init_, which registers this instance with
 * its own OnViewChangedNotifier and stores a LayoutInflater. The first onFinishInflate fires that
 * notifier, so onViewChanged looks up the single and group session TextViews and the close button
 * and routes their clicks to the superclass's same-named methods. The static build methods
 * construct an instance and call onFinishInflate themselves, so their result is already wired.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class popup_home_add_session_
extends popup_home_add_session
implements HasViews, OnViewChangedListener
{

    /**
     * Guards the notifier call so view lookup and listener wiring run only once, even though build
     * calls onFinishInflate directly and it may be called again after inflation.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Notifier owned by this instance that holds it as its only listener; it fires once, from the
     * first onFinishInflate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public popup_home_add_session_(Context context) {
        super(context);
        init_();
    }

    public popup_home_add_session_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public popup_home_add_session_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For creating the view in code rather than from XML. Calling onFinishInflate here triggers
     * onViewChanged, so click handlers are attached before the view is returned. The other build
     * overloads do the same with attrs and a default style.
     */
    public static popup_home_add_session build(Context context) {
        popup_home_add_session_ instance = new popup_home_add_session_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs on every invocation, not only the first.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static notifier and returns the old one. Registering in
        // between attaches this listener to onViewChangedNotifier_ alone. Restoring
        // previousNotifier afterwards leaves the static notifier as it was for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Taken from the Context's system service and kept in the inherited mLayoutInflater field.
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets onViewChanged search children through the HasViews interface. It delegates to
     * findViewById, which returns null when this view has no child with that id.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static popup_home_add_session build(Context context, AttributeSet attrs) {
        popup_home_add_session_ instance = new popup_home_add_session_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static popup_home_add_session build(Context context, AttributeSet attrs, int defStyleAttr) {
        popup_home_add_session_ instance = new popup_home_add_session_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each lookup can yield null if the layout lacks that id. Listeners are attached only to views
     * that were found, so a missing view simply gets no click handling.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_single_session = (TextView) hasViews.internalFindViewById(R.id.tv_single_session);
        tv_group_session = (TextView) hasViews.internalFindViewById(R.id.tv_group_session);
        View view_ib_close = hasViews.internalFindViewById(R.id.ib_close);
        if (view_ib_close != null) {
            view_ib_close.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    popup_home_add_session_.this.ib_close();
                }

            }
            );
        }
        if (tv_single_session != null) {
            tv_single_session.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    popup_home_add_session_.this.tv_single_session();
                }

            }
            );
        }
        if (tv_group_session != null) {
            tv_group_session.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    popup_home_add_session_.this.tv_group_session();
                }

            }
            );
        }
    }

}
