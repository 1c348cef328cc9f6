/*
 * Extends NotificationFragment with the same lifecycle wiring for the notification popup. onCreate
 * registers the fragment on its own OnViewChangedNotifier, and onCreateView keeps the superclass
 * view or inflates popup_home_notification. onViewCreated then fires the notifier, so
 * onViewChanged binds the recycler view, the switch and the label before calling
 * onAfterViewsAnnotation. onDestroyView clears these fields, so they are null outside the span
 * from onViewCreated to onDestroyView.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.HomeNotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationFragment_ extends NotificationFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whatever notifier is current, so the swap must wrap it and
        // super.onCreate; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the view lifetime, and then every lookup in onViewChanged returns null.
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return view.findViewById(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if ((contentView_ == null)) {
            contentView_ = inflater.inflate(R.layout.popup_home_notification, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old view hierarchy be freed while the fragment
        // instance survives.
        contentView_ = null;
        rv_notifications = null;
        sw_activate_notifcation = null;
        tv_activate_notification_label = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Reached from onViewCreated through the notifier; all three fields are set before
     * onAfterViewsAnnotation runs, and any id missing from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_notifications = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_notifications));
        sw_activate_notifcation = ((SwitchButton) hasViews.internalFindViewById(R.id.sw_activate_notifcation));
        tv_activate_notification_label = ((TextView) hasViews.internalFindViewById(R.id.tv_activate_notification_label));
        onAfterViewsAnnotation();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NotificationFragment> {

        @Override
        public NotificationFragment build() {
            // Builds the subclass so the wiring above applies, then passes it the builder's
            // argument bundle.
            NotificationFragment_ fragment_ = new NotificationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
