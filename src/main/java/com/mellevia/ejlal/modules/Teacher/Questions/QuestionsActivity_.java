/*
 * Subclass of QuestionsActivity that fills its fields, wires the back button, keeps a per-class
 * bean map and offers an intent builder for starting the screen. onCreate makes the private
 * notifier current while init_ registers the listener and sets mLayoutInflater and mApp. It then
 * runs the parent onCreate, restores the previous notifier and loads activity_questions_list.
 * Every setContentView overload notifies the listener, so onViewChanged binds rv_questions,
 * tv_title and ib_back and then calls onAfterViewsAnnotation.
 */
package com.mellevia.ejlal.modules.Teacher.Questions;

import android.app.Activity;
import android.content.Context;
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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionsActivity_ extends QuestionsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier has to be current before init_ so the registration lands on this activity's
        // notifier, and it is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound only here, through the overridden setContentView, so view fields are
        // still null while super.onCreate runs.
        setContentView(R.layout.activity_questions_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate so the parent's onCreate can already use the inflater and the
        // application instance.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Lookups run after the content is set, because findViewById finds nothing before a layout
        // is attached.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Lookup is by exact Class key, so a bean stored under a supertype is not found, and an
        // unknown class returns null.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        // Storing a second bean under the same class replaces the first.
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_questions = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_questions));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_ib_back = (View) hasViews.internalFindViewById(R.id.ib_back);
        // The click handler is attached only when the layout contains ib_back.
        if (view_ib_back!= null) {
            view_ib_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ib_back();
                }

            });
        }
        // Called last so the parent's hook sees every view field already assigned.
        onAfterViewsAnnotation();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor, and startForResult uses it to decide whether the
         * fragment receives the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuestionsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because getActivity() supplies the context used to
            // build the intent.
            super(fragment.getActivity(), QuestionsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three cases. From a fragment, the fragment gets the result. From an
            // Activity context, ActivityCompat starts it with lastOptions. Any other context uses
            // a plain startActivity, which ignores requestCode, so no result is delivered.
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
