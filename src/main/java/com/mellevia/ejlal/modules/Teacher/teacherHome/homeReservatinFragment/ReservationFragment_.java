/*
 * Extends ReservationFragment to supply its layout, bind rv_reservation and run
 * onAfterViewsAnnotation once the view exists. onCreate registers the fragment with its own
 * notifier and fetches the LayoutInflater. onCreateView inflates fragment_teacher_reservation
 * unless the superclass returned a view, and onViewCreated fires the notifier, whose onViewChanged
 * does the binding. onDestroyView drops the view references, a class-keyed map stores beans, and
 * FragmentBuilder_ creates instances carrying the builder's arguments.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeReservatinFragment;

import android.content.Context;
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

public final class ReservationFragment_
    extends ReservationFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap wraps both init_ and super.onCreate, so any listener registered during
        // them attaches to this fragment's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view is held.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_teacher_reservation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released while the fragment instance
        // lives on. rv_reservation is bound again on the next onViewCreated.
        contentView_ = null;
        rv_reservation = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is dereferenced here, so the fragment must already be attached to an
        // activity.
        mLayoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReservationFragment_.FragmentBuilder_ builder() {
        return new ReservationFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class with no stored bean; a second putBean for the same class
        // replaces the first.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_reservation = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_reservation));
        // Runs after rv_reservation is assigned, so the superclass hook can use it.
        onAfterViewsAnnotation();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReservationFragment_.FragmentBuilder_, ReservationFragment>
    {


        @Override
        public ReservationFragment build() {
            ReservationFragment_ fragment_ = new ReservationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
