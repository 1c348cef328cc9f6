/*
 * Adds view binding to the audio list fragment. The fragment registers on its own notifier during
 * onCreate; once its view exists, onViewCreated fires the notifier, and onViewChanged binds
 * rv_audios and calls the after-views hooks. The content view is whatever the parent's
 * onCreateView returns, or activity_tajwed_audio inflated when that is null, and it is released
 * again in onDestroyView.
 */
package com.mellevia.ejlal.modules.Teacher.tajwed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TajwedAudioActivity_
    extends TajwedAudioActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap limits registration to this fragment's notifier for the duration of init_ and
        // the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the span between onCreateView and onDestroyView, so a lookup at
        // that point cannot reach a stale view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.activity_tajwed_audio, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both lets a fresh view be bound cleanly if the pager destroys and later
        // recreates this fragment's view.
        contentView_ = null;
        rv_audios = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the parent's onViewCreated, and AfterView runs only once rv_audios
        // has been set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TajwedAudioActivity_.FragmentBuilder_ builder() {
        return new TajwedAudioActivity_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_audios = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_audios));
        onAfterViewsAnnotation();
        AfterView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TajwedAudioActivity_.FragmentBuilder_, TajwedAudioActivity>
    {


        /**
         * Build the fragment based on builder configuration.
         * 
         * If you override this method and have arguments to inject in the
         * fragment, ensure to call super.build() to initialize the fragment
         * arguments.
         */
        @Override
        public TajwedAudioActivity build() {
            // Each build returns a new instance carrying the builder's arguments; TajwedActivity's
            // adapter uses it for page 0.
            TajwedAudioActivity_ fragment_ = new TajwedAudioActivity_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
