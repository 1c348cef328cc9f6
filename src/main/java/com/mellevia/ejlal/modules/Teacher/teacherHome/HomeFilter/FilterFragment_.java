/*
 * Extends FilterFragment with the AndroidAnnotations view binding and lifecycle wiring for the
 * teacher-home filter popup. In onCreate the fragment registers itself on its own
 * OnViewChangedNotifier. onCreateView keeps or inflates the content view. onViewCreated then fires
 * that notifier, so onViewChanged looks up every widget field by id, attaches the click handlers
 * and runs the superclass after-views hooks. onDestroyView clears the content view and every
 * field, so the fields are only usable between onViewCreated and onDestroyView.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.HomeFilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.CustomSpinner;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterFragment_ extends FilterFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root of the fragment's view hierarchy, held from onCreateView until onDestroyView;
     * internalFindViewById searches only inside it.
     */
    private View contentView_;

    /**
     * Per-instance notifier; onViewCreated calls only the listeners that were registered while it
     * was swapped in as the current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the one it
        // replaced, so that one can be put back below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run after the swap, because registerOnViewChangedListener adds to whatever notifier
        // is current; registering earlier would put this fragment on another notifier, and
        // onViewChanged would never run.
        init_(savedInstanceState);
        // super.onCreate also runs while the swap is in place, so any listener it registers lands
        // on this fragment's notifier too.
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that later registrations elsewhere are not routed to
        // this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so any lookup made
        // then returns null.
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return view.findViewById(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; the layout is inflated only when the superclass
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if ((contentView_ == null)) {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.popup_home_teacher_filters, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be freed while the fragment
        // instance lives on; the next onCreateView and onViewCreated set them again.
        contentView_ = null;
        ll_filter_teacher = null;
        ll_filter_student = null;
        tv_title = null;
        chk_sort_teacher = null;
        et_std_name = null;
        et_session = null;
        et_teacher_name = null;
        dictionaryAutoCompleteProgressBar = null;
        auto_session_progress = null;
        auto_progress_teacher = null;
        spn_rating = null;
        spn_session_status = null;
        spn_session_type = null;
        spn_teacher_sort_by = null;
        et_time_to = null;
        et_time_from = null;
        et_date_from = null;
        et_date_to = null;
        imgTabHome = null;
        imgTabChat = null;
        imgTabProducts = null;
        imgTabStudent = null;
        imgMore = null;
        tv_sort_by_label = null;
        tv_rate_label = null;
        tv_session_type_label = null;
        tv_date_label = null;
        tv_choose_date_label = null;
        tv_to = null;
        tv_session_time_label = null;
        tv_choose_time_label = null;
        tv_to_label = null;
        tv_search = null;
        tv_session_status_label = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this fragment to the current notifier, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass sees the view first; only then are the fields bound and the hooks run
        // through the notifier.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder whose build() creates a FilterFragment_ and hands it the builder's
     * argument bundle.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Bean store keyed by class, holding one object per class; a second putBean for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean was put for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Called through the notifier from onViewCreated. Any id absent from the content view leaves
     * its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_filter_teacher = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_filter_teacher));
        ll_filter_student = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_filter_student));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        chk_sort_teacher = ((CheckBox) hasViews.internalFindViewById(R.id.chk_sort_teacher));
        et_std_name = ((AppCompatAutoCompleteTextView) hasViews.internalFindViewById(R.id.et_std_name));
        // The field et_session is bound to the et_session_name id, not to an id of the same name.
        et_session = ((AppCompatAutoCompleteTextView) hasViews.internalFindViewById(R.id.et_session_name));
        et_teacher_name = ((AppCompatAutoCompleteTextView) hasViews.internalFindViewById(R.id.et_teacher_name));
        dictionaryAutoCompleteProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.dictionaryAutoCompleteProgressBar));
        auto_session_progress = ((ProgressBar) hasViews.internalFindViewById(R.id.auto_session_progress));
        auto_progress_teacher = ((ProgressBar) hasViews.internalFindViewById(R.id.auto_progress_teacher));
        spn_rating = ((CustomSpinner) hasViews.internalFindViewById(R.id.spn_rating));
        spn_session_status = ((CustomSpinner) hasViews.internalFindViewById(R.id.spn_session_status));
        spn_session_type = ((CustomSpinner) hasViews.internalFindViewById(R.id.spn_session_type));
        spn_teacher_sort_by = ((CustomSpinner) hasViews.internalFindViewById(R.id.spn_teacher_sort_by));
        et_time_to = ((TextView) hasViews.internalFindViewById(R.id.et_time_to));
        et_time_from = ((TextView) hasViews.internalFindViewById(R.id.et_time_from));
        et_date_from = ((TextView) hasViews.internalFindViewById(R.id.et_date_from));
        et_date_to = ((TextView) hasViews.internalFindViewById(R.id.et_date_to));
        imgTabHome = ((ImageView) hasViews.internalFindViewById(R.id.imgTabHome));
        imgTabChat = ((ImageView) hasViews.internalFindViewById(R.id.imgTabChat));
        imgTabProducts = ((ImageView) hasViews.internalFindViewById(R.id.imgTabProducts));
        imgTabStudent = ((ImageView) hasViews.internalFindViewById(R.id.imgTabStudent));
        imgMore = ((ImageView) hasViews.internalFindViewById(R.id.imgMore));
        tv_sort_by_label = ((TextView) hasViews.internalFindViewById(R.id.tv_sort_by_label));
        tv_rate_label = ((TextView) hasViews.internalFindViewById(R.id.tv_rate_label));
        tv_session_type_label = ((TextView) hasViews.internalFindViewById(R.id.tv_session_type_label));
        tv_date_label = ((TextView) hasViews.internalFindViewById(R.id.tv_date_label));
        tv_choose_date_label = ((TextView) hasViews.internalFindViewById(R.id.tv_choose_date_label));
        tv_to = ((TextView) hasViews.internalFindViewById(R.id.tv_to));
        tv_session_time_label = ((TextView) hasViews.internalFindViewById(R.id.tv_session_time_label));
        tv_choose_time_label = ((TextView) hasViews.internalFindViewById(R.id.tv_choose_time_label));
        tv_to_label = ((TextView) hasViews.internalFindViewById(R.id.tv_to_label));
        tv_search = ((TextView) hasViews.internalFindViewById(R.id.tv_search));
        tv_session_status_label = ((TextView) hasViews.internalFindViewById(R.id.tv_session_status_label));
        // Each listener is attached only when its view was found, and it forwards the click to the
        // superclass method named like the view field; for example, a tap on tv_search calls
        // tv_search().
        if (tv_search!= null) {
            tv_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    tv_search();
                }
            });
        }
        if (et_time_to!= null) {
            et_time_to.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    et_time_to();
                }
            });
        }
        if (et_time_from!= null) {
            et_time_from.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    et_time_from();
                }
            });
        }
        if (et_date_from!= null) {
            et_date_from.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    et_date_from();
                }
            });
        }
        if (et_date_to!= null) {
            et_date_to.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    et_date_to();
                }
            });
        }
        // Both hooks run only after every field is assigned and every listener is attached, so
        // they can use the bound views; onAfterViewsAnnotation runs before AfterView.
        onAfterViewsAnnotation();
        AfterView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FilterFragment> {

        @Override
        public FilterFragment build() {
            // Creates the subclass so that the wiring above applies, even though the declared
            // return type is FilterFragment.
            FilterFragment_ fragment_ = new FilterFragment_();
            // args is the bundle filled through the builder; setArguments keeps it with the
            // fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
