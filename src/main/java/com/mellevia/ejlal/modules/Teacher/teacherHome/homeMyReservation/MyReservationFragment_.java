/*
 * Adds view binding and a builder to MyReservationFragment. onCreate registers the fragment with
 * its own notifier, and onCreateView keeps or inflates the root view. onViewCreated then fires the
 * notifier, so onViewChanged looks up rv_reservation and calls onAfterViewsAnnotation.
 * onDestroyView drops those view references again.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeMyReservation;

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

public final class MyReservationFragment_ extends MyReservationFragment implements BeanHolder, HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or after onDestroyView, so lookups made outside the
        // view lifecycle yield null.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass is used as is. Only when there is none is
        // fragment_student_reservation inflated, unattached, because the fragment manager adds it
        // to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_student_reservation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references lets the old view tree be released while the fragment object
        // stays alive, for example on the back stack. They are bound again on the next
        // onViewCreated.
        contentView_ = null;
        rv_reservation = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyReservationFragment_.FragmentBuilder_ builder() {
        return new MyReservationFragment_.FragmentBuilder_();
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
        rv_reservation = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_reservation));
        onAfterViewsAnnotation();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<MyReservationFragment_.FragmentBuilder_, MyReservationFragment> {

        @Override
        public MyReservationFragment build() {
            MyReservationFragment_ fragment_ = new MyReservationFragment_();
            // args comes from FragmentBuilder. Setting it on the fragment lets those arguments
            // survive the system recreating the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
