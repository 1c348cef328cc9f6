/*
 * Wires views, clicks and intent data into FilterResultActivity. onCreate registers this instance
 * on its own view-change notifier, and init_ sets the inflater, the application and the filterData
 * extra. setContentView then inflates activity_filter_result and calls onViewChanged, which finds
 * tv_title, rv_sessions and ic_back and then calls onAfterViewsAnnotation. IntentBuilder_ carries
 * the FilterData extra and starts the screen from an activity, a fragment or a plain context.
 */
package com.mellevia.ejlal.modules.filterResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.app.MainApplication_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.FilterData;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views and click listeners for FilterResultActivity; the intent builders below always
 * start this class.
 */
public final class FilterResultActivity_ extends FilterResultActivity implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String FILTER_DATA_EXTRA = "filterData";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so this screen registers
        // with its own notifier; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, so the base setup and the extras are in place
        // before any view is bound.
        setContentView(R.layout.activity_filter_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        mLayoutInflater = ((LayoutInflater) getSystemService("layout_inflater"));
        mApp = MainApplication_.getInstance();
        // Extras are read before super.onCreate, so filterData is set before any view code runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the views are bound again whenever the content
        // is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FilterResultActivity_.IntentBuilder_ intent(Context context) {
        return new FilterResultActivity_.IntentBuilder_(context);
    }

    public static FilterResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FilterResultActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Gives null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no key, filterData keeps its current value.
        if (extras_ != null) {
            if (extras_.containsKey(FILTER_DATA_EXTRA)) {
                filterData = ((FilterData) extras_.getSerializable(FILTER_DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent reads the extra again; if it lacks the key, the old filterData stays.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rv_sessions = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_sessions));
        View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
        {
            // If the layout has no ic_back view, no click listener is set.
            if (view_ic_back != null) {
                view_ic_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FilterResultActivity_.this.ic_back();
                    }
                });
            }
        }
        // Runs only after every view field is assigned, so onAfterViews can use tv_title and
        // rv_sessions.
        onAfterViewsAnnotation();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<FilterResultActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FilterResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FilterResultActivity_.class);
            // The fragment is kept so that startForResult can send the result back to it and not
            // only to its activity.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment is used first, then an activity with lastOptions; a plain context cannot
            // get a result, so it only starts the screen and requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public FilterResultActivity_.IntentBuilder_ filterData(FilterData filterData) {
            // Stored under FILTER_DATA_EXTRA, the key that injectExtras_ reads back with
            // getSerializable.
            return super.extra(FILTER_DATA_EXTRA, filterData);
        }

    }

}
