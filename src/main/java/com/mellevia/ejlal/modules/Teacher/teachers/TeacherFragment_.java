/*
 * Fragment subclass that fills TeacherFragment's view fields once its view exists. onCreate
 * registers the fragment with its own notifier, onCreateView keeps the root view, and
 * onViewCreated fires the notifier so onViewChanged looks up rv_teachers and then runs
 * onAfterViewsAnnotation. onDestroyView drops the root and list references, so lookups return null
 * until a new view is created. A nested builder creates instances carrying arguments, and a
 * class-keyed map holds bean instances.
 */
package com.mellevia.ejlal.modules.Teacher.teachers;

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

@SuppressWarnings("unused")
public final class TeacherFragment_
        extends TeacherFragment
        implements BeanHolder,HasViews, OnViewChangedListener
{


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside init_ lands on whatever notifier is current, so this fragment's
        // notifier is swapped in around init_ and the parent's onCreate, then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the fragment_teachers layout is inflated against the
        // container without attaching it; the fragment manager attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_teachers, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy be released while the fragment instance
        // itself stays alive.
        contentView_ = null;
        rv_teachers = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's onViewCreated, so rv_teachers is still null during that call
        // and is set only once this notification returns.
        onViewChangedNotifier_.notifyViewChanged(this);
    }


    public static TeacherFragment_.FragmentBuilder_ builder() {
        return new TeacherFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> type) {
        // Returns null for a class never put; the map keeps one instance per class, so a second
        // putBean for the same class replaces the first.
        return (T) beans_.get(type);
    }

    public <T> void putBean(Class<T> type, T instance) {
        beans_.put(type, instance);
    }

    public void onViewChanged(HasViews hasViews) {
        rv_teachers = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_teachers));
        onAfterViewsAnnotation();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, TeacherFragment> {

        @Override
        public TeacherFragment build() {
            TeacherFragment_ fragment_ = new TeacherFragment_();
            // args is the builder's bundle, so values set on the builder reach the fragment as its
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
