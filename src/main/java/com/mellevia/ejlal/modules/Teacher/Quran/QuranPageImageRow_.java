/*
 * Subclass of QuranPageImageRow that binds the row's image view. Each constructor registers the
 * row on its own notifier. The first onFinishInflate, whether from XML inflation or from build,
 * then notifies it so onViewChanged finds imageView. The build factories create a row with new and
 * run onFinishInflate themselves.
 */
package com.mellevia.ejlal.modules.Teacher.Quran;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuranPageImageRow_
    extends QuranPageImageRow
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps binding to a single pass: build calls onFinishInflate directly, and any later call
     * must not notify again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuranPageImageRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuranPageImageRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static QuranPageImageRow build(Context context, AttributeSet attrs, int defStyle) {
        QuranPageImageRow_ instance = new QuranPageImageRow_(context, attrs, defStyle);
        // A row created with new is never inflated, so without this call imageView would stay
        // unbound.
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
        // Making this row's notifier current for a moment lets registerOnViewChangedListener
        // attach to it; the previous notifier is restored at once so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static QuranPageImageRow build(Context context, AttributeSet attrs) {
        QuranPageImageRow_ instance = new QuranPageImageRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null if the row's layout has no view with this id.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.image));
    }

}
