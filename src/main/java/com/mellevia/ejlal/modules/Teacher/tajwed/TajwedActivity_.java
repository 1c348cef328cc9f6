/*
 * Runs TajwedActivity with AndroidAnnotations wiring. onCreate registers this activity on its own
 * notifier and then sets the layout. Each setContentView variant fires that notifier, so
 * onViewChanged binds the toolbar, pager and button views and then calls AfterView. The class also
 * keeps a per-instance bean map and an IntentBuilder_ that starts the screen from a Context or
 * from a support Fragment.
 */
package com.mellevia.ejlal.modules.Teacher.tajwed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.NonSwipeableViewPager;
import com.mellevia.ejlal.app.MainApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TajwedActivity_
    extends TajwedActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The local notifier is current only while init_ and the parent's onCreate run, so
        // listeners registered in that window attach to this activity; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier has been restored, so binding, and AfterView with it, happens
        // only once the layout exists.
        setContentView(R.layout.activity_tajwed);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited inflater and application fields before the parent's onCreate runs.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each override notifies after the content is set, so replacing the layout rebinds the
        // fields and runs AfterView again.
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

    public static TajwedActivity_.IntentBuilder_ intent(Context context) {
        return new TajwedActivity_.IntentBuilder_(context);
    }

    public static TajwedActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TajwedActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Returns null for any class never stored through putBean.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nonSwipeableViewPager = ((NonSwipeableViewPager) hasViews.internalFindViewById(R.id.view_pager));
        segmentedGroup = ((RadioRealButtonGroup) hasViews.internalFindViewById(R.id.radioRealButtonGroup_1));
        tv_toolbar_title = ((TextView) hasViews.internalFindViewById(R.id.tv_toolbar_tilte));
        video = ((RadioRealButton) hasViews.internalFindViewById(R.id.video));
        audio = ((RadioRealButton) hasViews.internalFindViewById(R.id.audio));
        View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
        if (view_ic_back != null) {
            view_ic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ic_back();
                }
            });
        }
        // Runs the parent's after-views hook before AfterView; both depend on the fields bound
        // just above.
        onAfterViewsAnnotation();
        AfterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TajwedActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TajwedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached to an activity, because that activity becomes the
            // context for the intent.
            super(fragment.getActivity(), TajwedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment sends the result back to that fragment. From an
            // Activity context, ActivityCompat also applies lastOptions. Any other context starts
            // the screen without delivering a result and ignores requestCode.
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
    }

}
