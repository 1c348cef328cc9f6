/*
 * Wires the student profile screen onto StudentProfileActivity through the AndroidAnnotations
 * runtime. onCreate registers this activity as a view-changed listener and reads the optional
 * serialized TUser extra before the parent's onCreate runs. setContentView then triggers
 * onViewChanged, which looks up the views, attaches the click handlers and calls the parent's
 * after-view hooks, so view fields stay null until a layout is set. The nested IntentBuilder_
 * builds the launching Intent and stores the TUser under the same key that injectExtras_ later
 * reads back.
 */
package com.mellevia.ejlal.modules.Student.profile;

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
import com.mellevia.ejlal.db.tables.TUser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentProfileActivity_ extends StudentProfileActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder_.tUser, which writes the extra, and injectExtras_, which reads
     * it; both sides must use this constant.
     */
    public final static String T_USER_EXTRA = "tUser";
    /**
     * Holds the listener registered in init_ and is fired by every setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration inside init_ lands on
        // it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so mLayoutInflater, mApp and tUser are already assigned when
        // the parent's onCreate body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, but the override below notifies
        // onViewChangedNotifier_ directly, so onViewChanged still fires here.
        setContentView(R.layout.activity_student_profile);
    }

    @SuppressWarnings({
        "hiding", "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T fails only with a ClassCastException at the caller's
        // assignment, and an unknown id returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        // Reads the extras of the launching intent; setIntent repeats this when a new intent
        // replaces it.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change re-runs onViewChanged, which finds the views again and attaches fresh
        // listeners.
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

    /**
     * Launch entry point, for example intent(context).tUser(user).startForResult(1), which starts
     * this activity with the user attached.
     */
    public static StudentProfileActivity_ .IntentBuilder_ intent(Context context) {
        return new StudentProfileActivity_ .IntentBuilder_(context);
    }

    public static StudentProfileActivity_ .IntentBuilder_ intent(
        Fragment supportFragment) {
        return new StudentProfileActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; only btn_edit and ic_back are null-checked before
        // they are used.
        rv_my_teachers = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_my_teachers));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        btn_edit = ((TextView) hasViews.internalFindViewById(R.id.btn_edit));
        View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
        if (btn_edit!= null) {
            btn_edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btn_edit();
                }

            }
            );
        }
        if (view_ic_back!= null) {
            view_ic_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ic_back();
                }

            }
            );
        }
        // The parent's after-view hooks run last, once every view field has been assigned.
        onAfterViewsAnnotation();
        AfterView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without the tUser key, tUser keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(T_USER_EXTRA)) {
                tUser = (TUser) extras_.getSerializable(T_USER_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent is stored first so that injectExtras_, which reads getIntent(), sees it.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StudentProfileActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when present, the fragment starts the activity so
         * the result comes back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StudentProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StudentProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starter order: fragment first, then an Activity context (passing lastOptions); any
            // other Context cannot receive a result, so it falls back to startActivity and
            // requestCode is dropped.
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

        public StudentProfileActivity_ .IntentBuilder_ tUser(TUser tUser) {
            // Stores the TUser as a Serializable extra, matching the getSerializable cast in
            // injectExtras_.
            return super.extra(T_USER_EXTRA, tUser);
        }

    }

}
