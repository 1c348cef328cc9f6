/*
 * The concrete teacher profile activity that fills TeacherProfileActivity's view fields and click
 * handlers. onCreate registers this activity with its own view notifier, reads the tUser extra,
 * then sets the profile layout. Each setContentView overload fires the notifier, so onViewChanged
 * looks up every view by id, attaches the click handlers and calls AfterView. IntentBuilder_
 * builds the launching Intent, carrying the user as a serializable extra under the key
 * injectExtras_ reads.
 */
package com.mellevia.ejlal.modules.Teacher.Profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.NonSwipeableAutoHeightViewPager;
import com.mellevia.ejlal.app.MainApplication_;
import com.mellevia.ejlal.db.tables.TUser;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherProfileActivity_
        extends TeacherProfileActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's tUser method and injectExtras_, so a user put in by the launcher
     * comes back out here.
     */
    public final static String T_USER_EXTRA = "tUser";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class; getBean returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this activity's notifier current while init_ and the base onCreate run, so the
        // registration inside init_ attaches to it. The previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, after the extras are injected, so AfterView, reached through the notifier,
        // already sees tUser.
        setContentView(R.layout.activity_teacher_profile);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited inflater and application fields before the base onCreate runs.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the base call, so the views exist when onViewChanged looks
        // them up. Setting content again repeats the lookup and AfterView.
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

    public static TeacherProfileActivity_ .IntentBuilder_ intent(Context context) {
        return new TeacherProfileActivity_ .IntentBuilder_(context);
    }

    public static TeacherProfileActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new TeacherProfileActivity_ .IntentBuilder_(fragmentSupport);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        // The unchecked cast holds only because putBean stores each bean under its own class.
        return (T) beans_.get(clazz);
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        segmentedGroup = ((SegmentedGroup) hasViews.internalFindViewById(R.id.segmented2));
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.scrollView));
        btn_report = ((TextView) hasViews.internalFindViewById(R.id.btn_report));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        btn_edit = ((TextView) hasViews.internalFindViewById(R.id.btn_edit));
        iv_image = ((ImageView) hasViews.internalFindViewById(R.id.iv_image));
        progress_bar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_gender = ((TextView) hasViews.internalFindViewById(R.id.tv_gender));
        tv_address = ((TextView) hasViews.internalFindViewById(R.id.tv_address));
        tv_bod = ((TextView) hasViews.internalFindViewById(R.id.tv_bod));
        button_data = ((RadioButton) hasViews.internalFindViewById(R.id.button_data));
        button_contact = ((RadioButton) hasViews.internalFindViewById(R.id.button_contact));
        rt_rate = ((MaterialRatingBar) hasViews.internalFindViewById(R.id.rt_rate));
        tv_rate = ((TextView) hasViews.internalFindViewById(R.id.tv_rate));
        nonSwipeableViewPager = ((NonSwipeableAutoHeightViewPager) hasViews.internalFindViewById(R.id.view_pager));
        // The back view is kept only as a local, since it just needs a click handler.
        View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
        // Each handler is attached only if its view was found, so a layout lacking that id skips
        // it instead of throwing.
        if (btn_report!= null) {
            btn_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_report();
                }
            });
        }
        if (btn_edit!= null) {
            btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_edit();
                }
            });
        }
        if (view_ic_back!= null) {
            view_ic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ic_back();
                }
            });
        }
        // Runs the inherited after-views hook before this screen's own AfterView setup.
        onAfterViewsAnnotation();
        AfterView();
    }

    /**
     * With no extras or no tUser key the field is left unchanged; on a fresh start it stays null
     * and InitUserData returns early.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(T_USER_EXTRA)) {
                tUser = ((TUser) extras_.getSerializable(T_USER_EXTRA));
            }
        }
    }

    /**
     * Re-reads the extras so tUser follows a replaced intent. The screen itself is not refilled
     * here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<TeacherProfileActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TeacherProfileActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context, but keeps the fragment so startForResult
         * can deliver the result back to it.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), TeacherProfileActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes precedence, then an Activity context. Any other context falls back
            // to startActivity, and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public TeacherProfileActivity_ .IntentBuilder_ tUser(TUser tUser) {
            // Stored with extra under T_USER_EXTRA and read back in injectExtras_ with
            // getSerializable.
            return super.extra(T_USER_EXTRA, tUser);
        }

    }

}
