/*
 * Adds the AndroidAnnotations wiring around StudentDetailsActivity: it reads the tUser extra from
 * the launching intent, supplies the layout and a view lookup, and starts the activity through an
 * intent builder. In onCreate, init_ injects extras and registers this object with its notifier
 * before the base onCreate runs, so tUser is already set. setContentView then notifies the
 * listener, and its onViewChanged runs onAfterViewsAnnotation. A builder made through intent()
 * stores a serializable TUser under the tUser key, and injectExtras_ reads it back in the started
 * activity.
 */
package com.mellevia.ejlal.modules.Teacher.StudentDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.ejlal.R;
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

public final class StudentDetailsActivity_
    extends StudentDetailsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder_.tUser, which writes it, and injectExtras_, which reads it.
     */
    public final static String T_USER_EXTRA = "tUser";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class, holding one bean per class, so a later put replaces the earlier
     * one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This object's notifier is swapped in only around init_ and the base onCreate, and the
        // earlier one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because this runs after init_, the view-ready notification it fires always comes after
        // tUser has been injected.
        setContentView(R.layout.fragmnet_teacher_student_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
        onViewChangedNotifier_.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static StudentDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new StudentDetailsActivity_ .IntentBuilder_(context);
    }

    public static StudentDetailsActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new StudentDetailsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        // Returns null when no bean was put for beanClass.
        return ((T)beans_.get(beanClass));
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no tUser key, tUser stays as it was, which is null on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(T_USER_EXTRA)) {
                tUser = ((TUser) extras_.getSerializable(T_USER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extra, and one without the tUser key keeps the earlier
        // student.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onAfterViewsAnnotation();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StudentDetailsActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StudentDetailsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The activity is launched from the fragment's activity, but the fragment is kept so
            // that a result goes back to it.
            super(fragment.getActivity(), StudentDetailsActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to that fragment. With an activity context,
            // ActivityCompat also passes lastOptions. Any other context can only start the
            // activity, with no result.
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

        public StudentDetailsActivity_ .IntentBuilder_ tUser(TUser tUser) {
            return super.extra(T_USER_EXTRA, tUser);
        }

    }

}
