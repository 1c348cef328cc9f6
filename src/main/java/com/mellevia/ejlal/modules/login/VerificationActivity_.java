/*
 * Wires VerificationActivity to its layout and launch extras. onCreate swaps in its own
 * view-change notifier, registers itself, copies the mPhoneNum and b_close extras, and then sets
 * activity_verify_code. That setContentView triggers onViewChanged, which binds the fields,
 * attaches the tv_end and ll_resend click handlers and finally calls onAfterViewsAnnotation.
 * Because the extras are injected before the layout is set, mPhoneNum is already known when code
 * sending starts. IntentBuilder_ builds launch intents that carry the same two extras.
 */
package com.mellevia.ejlal.modules.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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

public final class VerificationActivity_ extends VerificationActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys match the ones read in injectExtras_ and written by the builder methods.
     */
    public static final String B_CLOSE_EXTRA = "b_close";
    public static final String M_PHONE_NUM_EXTRA = "mPhoneNum";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for getBean and putBean, keyed by class. It holds one bean per class, and a
     * later put replaces the earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier around init_ and super.onCreate makes
        // registerOnViewChangedListener attach this activity to its own notifier. The previous
        // notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged through the overridden setContentView below.
        setContentView(R.layout.activity_verify_code);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mLayoutInflater and mApp are inherited fields set before the layout exists.
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies after setting content, so a replaced layout
        // rebinds all view fields and click handlers.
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

    public static VerificationActivity_.IntentBuilder_ intent(Context context) {
        return new VerificationActivity_.IntentBuilder_(context);
    }

    public static VerificationActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VerificationActivity_.IntentBuilder_(supportFragment);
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
        // A field stays null when the layout lacks its id. Click handlers are attached only to
        // views that were found.
        et_activate_code = ((EditText) hasViews.internalFindViewById(R.id.et_activate_code));
        tv_number = ((TextView) hasViews.internalFindViewById(R.id.tv_number));
        verify_label_code = ((TextView) hasViews.internalFindViewById(R.id.verify_label_code));
        verify_label_code_verify_text = ((TextView) hasViews.internalFindViewById(R.id.verify_label_code_verify_text));
        verify_label_send_to_mobile = ((TextView) hasViews.internalFindViewById(R.id.verify_label_send_to_mobile));
        verify_label_resend_code = ((TextView) hasViews.internalFindViewById(R.id.verify_label_resend_code));
        tv_end = ((TextView) hasViews.internalFindViewById(R.id.tv_end));
        View view_ll_resend = hasViews.internalFindViewById(R.id.ll_resend);

        if (tv_end != null) {
            tv_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VerificationActivity_.this.tv_end();
                }
            });
        }
        if (view_ll_resend != null) {
            view_ll_resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VerificationActivity_.this.ll_resend();
                }
            });
        }
        // This runs after all fields are bound, so the code it triggers can use them.
        onAfterViewsAnnotation();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Only keys that are present overwrite fields. A missing "b_close" keeps false and a
        // missing "mPhoneNum" keeps null, and with no extras bundle nothing changes.
        if (extras_ != null) {
            if (extras_.containsKey("mPhoneNum")) {
                mPhoneNum = extras_.getString("mPhoneNum");
            }
            if (extras_.containsKey("b_close")) {
                b_close = extras_.getBoolean("b_close");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent reapplies its extras to the fields, but nothing here restarts code
        // sending.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<VerificationActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VerificationActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment is kept so that startForResult can deliver the result to it; its
            // activity serves as the context.
            super(fragment.getActivity(), VerificationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three launch paths. The fragment and Activity paths deliver a result. A
            // non-Activity context starts the activity plainly, and the request code is dropped.
            if (fragmentSupport_ != null) {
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

        public VerificationActivity_.IntentBuilder_ mPhoneNum(String mPhoneNum) {
            return super.extra("mPhoneNum", mPhoneNum);
        }

        public VerificationActivity_.IntentBuilder_ b_close(boolean b_close) {
            return super.extra("b_close", b_close);
        }
    }
}
