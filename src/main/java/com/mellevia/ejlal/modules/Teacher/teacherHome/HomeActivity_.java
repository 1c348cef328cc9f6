/*
 * Adds view binding, extra injection and a fluent intent builder to the home activity. On create,
 * it registers itself with its own view-change notifier, fills the layout inflater and application
 * fields and reads the "sellected" extra, then runs the parent's onCreate and sets the
 * activity_home layout. Each setContentView overload fires that notifier, which calls
 * onViewChanged to look up the toolbar, tab icons, session list, pager and drawer, attach click
 * handlers and finally run onAfterViewsAnnotation. Callers start the screen through intent(...),
 * optionally passing a selection index that is stored in the sellected field before the parent's
 * onCreate runs.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.Utils.NonSwipeableViewPager;
import com.mellevia.ejlal.app.MainApplication_;
import com.mellevia.ejlal.modules.more.moreDialogFragment;
import com.mellevia.ejlal.modules.toolbar.ToolBar;

import java.util.HashMap;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_
    extends HomeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Bundle key for the selection index. The builder's sellected(int) writes it and injectExtras_
     * reads it, so both depend on this exact spelling.
     */
    public final static String SELLECTED_EXTRA = "sellected";
    /**
     * Per-instance notifier: init_ registers this activity on it, and every setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class and added only through putBean, so getBean returns null for a class
     * that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier the current one for a moment means the
        // registerOnViewChangedListener call inside init_ adds this activity to it, not to
        // whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so mLayoutInflater, mApp and sellected are already set when
        // the parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that registrations made elsewhere afterwards are not
        // routed to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate. The override below fires onViewChangedNotifier_ directly, so
        // the views are still bound even though the current notifier has already been swapped
        // back.
        setContentView(R.layout.activity_home);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change runs onViewChanged again, so the fields are rebound and the click
        // listeners are attached to the new views.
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

    public static HomeActivity_.IntentBuilder_ intent(Context context) {
        return new HomeActivity_.IntentBuilder_(context);
    }

    public static HomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HomeActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast. A bean stored under a class comes back as that type, and an unknown
        // class gives null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null when the current layout lacks that id. The click listeners
        // below are attached only to views that were found.
        toolbar = ((ToolBar) hasViews.internalFindViewById(R.id.toolbar));
        segmentedGroup = ((RadioRealButtonGroup) hasViews.internalFindViewById(R.id.radioRealButtonGroup_1));
        rb_teacher = ((RadioRealButton) hasViews.internalFindViewById(R.id.rb_teacher));
        rb_student = ((RadioRealButton) hasViews.internalFindViewById(R.id.rb_student));
        imgTabHome = ((ImageView) hasViews.internalFindViewById(R.id.imgTabHome));
        imgTabChat = ((ImageView) hasViews.internalFindViewById(R.id.imgTabChat));
        imgTabProducts = ((ImageView) hasViews.internalFindViewById(R.id.imgTabProducts));
        imgTabStudent = ((ImageView) hasViews.internalFindViewById(R.id.imgTabStudent));
        imgMore = ((ImageView) hasViews.internalFindViewById(R.id.imgMore));
        ll_all_sessions = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_all_sessions));
        el_all_sessions = ((ExpandableLayout) hasViews.internalFindViewById(R.id.el_all_sessions));
        iv_show_all = ((ImageView) hasViews.internalFindViewById(R.id.iv_show_all));
        rv_schedule_session = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_schedule_session));
        viewPager = ((NonSwipeableViewPager) hasViews.internalFindViewById(R.id.view_pager));
        ll_more_view = ((moreDialogFragment) hasViews.internalFindViewById(R.id.ll_more_view));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_schedule_session_label = ((TextView) hasViews.internalFindViewById(R.id.tv_schedule_session_label));
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drowarLayout));
        if (imgTabHome!= null) {
            imgTabHome.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgTabHome();
                }

            }
            );
        }
        if (imgTabChat!= null) {
            imgTabChat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgTabChat();
                }

            }
            );
        }
        if (imgTabStudent!= null) {
            imgTabStudent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgTabStudent();
                }

            }
            );
        }
        if (imgTabProducts!= null) {
            imgTabProducts.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgTabProducts();
                }

            }
            );
        }
        if (imgMore!= null) {
            imgMore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ImgMore();
                }

            }
            );
        }
        if (iv_show_all!= null) {
            iv_show_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    iv_show_all();
                }

            }
            );
        }
        // Called last so the parent's after-views code sees every field above already bound.
        onAfterViewsAnnotation();
    }

    private void injectExtras_() {
        // Reads from the current intent. If there are no extras or the key is absent, sellected
        // keeps its previous value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SELLECTED_EXTRA)) {
                sellected = extras_.getInt(SELLECTED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again keeps sellected in step with a replacement intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HomeActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor. When it is present, the launch and its result go
         * through that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached;
            // otherwise getActivity returns null.
            super(fragment.getActivity(), HomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses how to launch: through the fragment if one was given, otherwise through an
            // Activity context with the stored launch options, otherwise with a plain
            // startActivity. A non-Activity context cannot receive a result, so requestCode is
            // ignored in that last case.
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

        public HomeActivity_.IntentBuilder_ sellected(int sellected) {
            // Returns this builder for chaining. injectExtras_ reads the value back under the same
            // key.
            return super.extra(SELLECTED_EXTRA, sellected);
        }

    }

}
