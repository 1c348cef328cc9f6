/*
 * Subclass of GeneralDataFragment that finds its views, wires the tv_more click and then runs
 * AfterView. onCreate registers it with a private OnViewChangedNotifier. onViewCreated fires that
 * notifier, which calls onViewChanged to look up each view by id and start the parent's setup.
 * onDestroyView drops every view reference so none outlives the view, and FragmentBuilder_ builds
 * instances carrying an arguments bundle.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabGeneralData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneralDataFragment_
    extends GeneralDataFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ runs, so the registration lands
        // on it, and the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view is held.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent supplies no view, the tab layout is inflated without attaching it to the
        // container, since the framework adds the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tab_teacher_profile_general_data, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references lets the old view hierarchy be collected while the fragment
        // instance lives on; onViewChanged sets them again if a new view is created.
        super.onDestroyView();
        contentView_ = null;
        tv_bio = null;
        btnSeeMore = null;
        rv_language = null;
        rv_dates = null;
        rv_achievements = null;
        rv_teaching_methods = null;
        tv_more = null;
        tv_bio_label = null;
        tv_language_label = null;
        tv_no_lang_label = null;
        tv_certificates_label = null;
        tv_date_label = null;
        tv_session_type_label = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeneralDataFragment_.FragmentBuilder_ builder() {
        return new GeneralDataFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_bio = hasViews.internalFindViewById(R.id.tv_bio);
        // The same R.id.tv_more view feeds both btnSeeMore and, below, tv_more.
        btnSeeMore = hasViews.internalFindViewById(R.id.tv_more);
        rv_language = hasViews.internalFindViewById(R.id.rv_language);
        rv_dates = hasViews.internalFindViewById(R.id.rv_dates);
        rv_achievements = hasViews.internalFindViewById(R.id.rv_achievements);
        rv_teaching_methods = hasViews.internalFindViewById(R.id.rv_teaching_methods);
        tv_bio_label = hasViews.internalFindViewById(R.id.tv_bio_label);
        tv_language_label = hasViews.internalFindViewById(R.id.tv_language_label);
        tv_no_lang_label = hasViews.internalFindViewById(R.id.tv_no_lang_label);
        tv_certificates_label = hasViews.internalFindViewById(R.id.tv_certificates_label);
        tv_date_label = hasViews.internalFindViewById(R.id.tv_date_label);
        tv_session_type_label = hasViews.internalFindViewById(R.id.tv_session_type_label);
        // A layout without the tv_more view leaves the button unwired instead of failing.
        if (btnSeeMore!= null) {
            btnSeeMore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeneralDataFragment_.this.tv_more();
                }

            }
            );
        }
        tv_more = btnSeeMore;
        // Every view is assigned before onAfterViewsAnnotation and then AfterView run, and
        // AfterView relies on that.
        onAfterViewsAnnotation();
        AfterView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GeneralDataFragment_.FragmentBuilder_, GeneralDataFragment >
    {


        @Override
        public GeneralDataFragment build() {
            GeneralDataFragment_ fragment_ = new  GeneralDataFragment_();
            // The bundle collected by the builder becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
