/*
 * Adds view binding to the video list fragment, which makes up page 1 of the tajweed pager.
 * Registration on the fragment's own notifier happens in onCreate, and onViewCreated fires it so
 * onViewChanged can bind rv_videos and then call the after-views hooks. The content view comes
 * from the parent's onCreateView or, when that returns null, from inflating activity_tajwed_video.
 * It is released in onDestroyView.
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

public final class TajwedVideosActivity_
    extends TajwedVideosActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and the parent's onCreate, so the registration
        // lands here and the outer notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before the view exists or after it is destroyed return null instead of searching
        // a detached view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The view is not attached here, because the fragment manager places it in the
            // container.
            contentView_ = inflater.inflate(R.layout.activity_tajwed_video, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and rv_videos keeps no reference to a destroyed view hierarchy between
        // recreations.
        contentView_ = null;
        rv_videos = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the parent's onViewCreated ensures that rv_videos is bound before
        // AfterView runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TajwedVideosActivity_.FragmentBuilder_ builder() {
        return new TajwedVideosActivity_.FragmentBuilder_();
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
        rv_videos = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_videos));
        onAfterViewsAnnotation();
        AfterView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TajwedVideosActivity_.FragmentBuilder_, TajwedVideosActivity>
    {


        /**
         * Build the fragment based on builder configuration.
         * 
         * If you override this method and have arguments to inject in the
         * fragment, ensure to call super.build() to initialize the fragment
         * arguments.
         */
        @Override
        public TajwedVideosActivity build() {
            // A new fragment is created on every call, with the builder's arguments attached
            // before it is returned.
            TajwedVideosActivity_ fragment_ = new TajwedVideosActivity_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
