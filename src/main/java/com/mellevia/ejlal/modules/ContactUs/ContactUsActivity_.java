/*
 * Completes ContactUsActivity with AndroidAnnotations: it sets the layout, finds the views,
 * attaches each click listener to the matching method, then runs the after-view hooks. A
 * view-change notifier drives the binding. onCreate registers this activity as a listener while
 * its own notifier is active, and every setContentView variant triggers onViewChanged. The nested
 * IntentBuilder_ starts the activity from a context or a support fragment, with or without a
 * result.
 */
package com.mellevia.ejlal.modules.ContactUs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactUsActivity_ extends ContactUsActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * One notifier per activity instance, so listeners registered during init_ are called only for
     * this activity's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that the registration in init_ lands
        // on it. The previous notifier is restored after super.onCreate so that other components
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so base-class setup is complete before views are bound and
        // AfterView reads the stored constants.
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listeners, so views are bound again whenever
        // the content view is replaced.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills inherited fields used by the base activity.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    /**
     * Per-activity store of objects by class for BeanHolder; getBean returns null for a class that
     * was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T object) {
        beans_.put(clazz, object);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back null. The fields are still assigned, and the
        // listeners below are attached only to views that exist.
        et_title = ((EditText) hasViews.internalFindViewById(R.id.et_title));
        et_msg = ((EditText) hasViews.internalFindViewById(R.id.et_msg));
        tv_phone = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
        tv_email = ((TextView) hasViews.internalFindViewById(R.id.tv_email));
        tv_welcom_label = ((TextView) hasViews.internalFindViewById(R.id.tv_welcom_label));
        tv_welcom_msg_label = ((TextView) hasViews.internalFindViewById(R.id.tv_welcom_msg_label));
        tv_send_label = ((TextView) hasViews.internalFindViewById(R.id.tv_send_label));
        tv_toolbar_tilte = ((TextView) hasViews.internalFindViewById(R.id.tv_toolbar_tilte));
        View view_cv_tweeter = hasViews.internalFindViewById(R.id.cv_tweeter);
        View view_cv_insta = hasViews.internalFindViewById(R.id.cv_insta);
        View view_cv_face = hasViews.internalFindViewById(R.id.cv_face);
        View view_btn_add_text = hasViews.internalFindViewById(R.id.btn_add_text);
        View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
        View view_cv_chat = hasViews.internalFindViewById(R.id.cv_chat);

        if (tv_email != null) {
            tv_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_email();
                }
            });
        }
        if (tv_phone != null) {
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_phone();
                }
            });
        }

        if (view_cv_tweeter != null) {
            view_cv_tweeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cv_tweeter();
                }
            });
        }
        if (view_cv_insta != null) {
            view_cv_insta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cv_insta();
                }
            });
        }
        if (view_cv_face != null) {
            view_cv_face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cv_face();
                }
            });
        }
        if (view_btn_add_text != null) {
            view_btn_add_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_add_text();
                }
            });
        }
        if (view_ic_back != null) {
            view_ic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ic_back();
                }
            });
        }
        if (view_cv_chat != null) {
            view_cv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cv_chat();
                }
            });
        }
        // The base-class hook runs first, then AfterView loads the constants and fills the contact
        // fields, after every listener is already attached.
        onAfterViewsAnnotation();
        AfterView();
    }

    public static ContactUsActivity_.IntentBuilder_ intent(Context context) {
        return new ContactUsActivity_.IntentBuilder_(context);
    }

    public static ContactUsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ContactUsActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Builds the Intent for ContactUsActivity_ and starts it. The fragment constructor keeps the
     * fragment so that the result goes back to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContactUsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactUsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to the fragment. With an Activity context,
            // ActivityCompat passes the request code and any stored options. With any other
            // context, startActivity is used and no result can come back, since only an activity
            // receives one.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }


    }
}
