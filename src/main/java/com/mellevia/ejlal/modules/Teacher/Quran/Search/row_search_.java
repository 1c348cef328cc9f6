/*
 * Concrete row_search that binds its views and click handler through the AndroidAnnotations API.
 * Each constructor registers the instance on its own OnViewChangedNotifier and fetches the
 * LayoutInflater that showPopup uses. onFinishInflate fires the notifier once, running
 * onViewChanged, which finds the item container and three text views and makes a tap on the
 * container call ll_item. The build factories construct an instance and call onFinishInflate
 * directly.
 */
package com.mellevia.ejlal.modules.Teacher.Quran.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_search_
    extends row_search
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate can be called both by an inflater and by build. This flag makes the binding
     * happen only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_search_(Context context) {
        super(context);
        init_();
    }

    public row_search_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_search_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_search build(Context context) {
        row_search_ instance = new row_search_(context);
        // No inflation pass happens for a row made in code, so the notification is started here.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Fields are bound before super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swap, register, then restore, so only this row is registered on its notifier and the
        // previous notifier is back in place before returning.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Taken from the row's context. showPopup relies on this field being set.
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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

    public static row_search build(Context context, AttributeSet attrs) {
        row_search_ instance = new row_search_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_search build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_search_ instance = new row_search_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids not found in the children return null. bindViews dereferences the three text views
        // without checks, so the row layout must contain them.
        linearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_item));
        surahdetails = ((TextView) hasViews.internalFindViewById(R.id.tv_sura_details));
        surahaName = ((TextView) hasViews.internalFindViewById(R.id.tv_surah_name));
        tv_aya_text = ((TextView) hasViews.internalFindViewById(R.id.tv_aya_text));
        // Without the container there is no click listener, and the row cannot open a page or the
        // popup.
        if (linearLayout!= null) {
            linearLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_search_.this.ll_item();
                }

            }
            );
        }
    }

}
