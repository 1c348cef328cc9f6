/*
 * Subclass that builds this activity's screen and wiring around the editing logic. onCreate
 * registers it as a view-change listener and sets the layout, and setting content fires
 * onViewChanged. onViewChanged binds the view fields, attaches the click handlers and then calls
 * AfterView. It also keeps a per-class bean map and offers intent builders for launching the
 * screen from a Context or a support Fragment.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

public final class TeacherEditProfileStep3Activity_
    extends TeacherEditProfileStep3Activity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * init_ registers this activity with this notifier, and every setContentView override fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration inside init_ land on onViewChangedNotifier_ rather than
        // on whatever notifier was current. The previous notifier is restored afterwards so outer
        // code is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and this call goes through the override below,
        // which triggers onViewChanged.
        setContentView(R.layout.activity_teacher_edit_profile3);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mLayoutInflater and mApp are inherited fields, filled before super.onCreate runs.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    /**
     * All three setContentView variants notify, so views get bound whichever one is used.
     */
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Returns null when no bean was stored for the class. The cast is unchecked.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null. Click listeners below are attached
        // only to views that were found.
        rv_dates = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_dates));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        btn_edit = ((TextView) hasViews.internalFindViewById(R.id.btn_edit));
        tv_availability_label = ((TextView) hasViews.internalFindViewById(R.id.tv_availability_label));
        tv_previous = ((TextView) hasViews.internalFindViewById(R.id.tv_previous));
        tv_next = ((TextView) hasViews.internalFindViewById(R.id.tv_next));
        lable_optional1 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional1));
        View view_btn_add_date = hasViews.internalFindViewById(R.id.btn_add_date);
        View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
        if (view_btn_add_date!= null) {
            view_btn_add_date.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherEditProfileStep3Activity_.this.AddDataItem();
                }

            }
            );
        }
        if (btn_edit!= null) {
            btn_edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherEditProfileStep3Activity_.this.btn_edit();
                }

            }
            );
        }
        if (tv_next!= null) {
            tv_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherEditProfileStep3Activity_.this.tv_next();
                }

            }
            );
        }
        if (tv_previous!= null) {
            tv_previous.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherEditProfileStep3Activity_.this.tv_previous();
                }

            }
            );
        }
        if (view_ic_back!= null) {
            view_ic_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherEditProfileStep3Activity_.this.ic_back();
                }

            }
            );
        }
        // Runs only after every field is bound and every listener attached, because AfterView sets
        // up rv_dates and the label texts.
        onAfterViewsAnnotation();
        AfterView();
    }

    /**
     * Builds the intent that starts this activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TeacherEditProfileStep3Activity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TeacherEditProfileStep3Activity_.class);
        }

        /**
         * The fragment's activity serves as the context. The fragment is kept so results are
         * routed back through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TeacherEditProfileStep3Activity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment takes priority, then an Activity context with the stored options. Any other
         * context uses plain startActivity, which drops requestCode, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned after the start so callers can act on the launching context.
            return new PostActivityStarter(context);
        }

    }

}
