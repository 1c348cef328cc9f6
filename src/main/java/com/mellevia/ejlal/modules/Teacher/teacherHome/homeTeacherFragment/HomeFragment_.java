/*
 * Extends the teacher home fragment with view binding, click wiring, activity-result routing and
 * background execution. onCreate installs the fragment's notifier, registers the fragment and
 * fetches a LayoutInflater from the host activity while the parent's onCreate runs. onCreateView
 * keeps the layout root, and onViewCreated fires the notifier. onViewChanged then assigns the
 * labels, swipe refresh, next and current session panels, empty messages, scroll view and schedule
 * list, hooks three click handlers and calls onAfterViewsAnnotation. onDestroyView clears all of
 * those references, and a later view creation binds them again.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-fragment notifier; init_ registers the fragment on it, and it fires from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bean map keyed by class: getBean returns null for a class never put, and putBean replaces
     * any earlier bean of the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle bundle) {
        // The saved global notifier is put back after super.onCreate, so only registrations made
        // during this call reach this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Yields null before onCreateView and after onDestroyView, so lookups made outside that window
     * return no view.
     */
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root returned by the parent takes precedence; otherwise fragment_home_teacher is
        // inflated with attachToRoot false, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_teacher, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field bound in onViewChanged is nulled here so the fragment does not keep the
        // destroyed views; code running after this sees null views until the next onViewChanged.
        contentView_ = null;
        home_label_active_session = null;
        home_label_next_session = null;
        ib_add_session = null;
        RV_swipe_refresh = null;
        ll_next_view = null;
        ll_next_empty_view = null;
        ll_next_session = null;
        iv_next_session_img = null;
        next_progress_view = null;
        next_custom_progress4 = null;
        tv_next_category = null;
        tv_next_teacher_name = null;
        tv_next_title = null;
        tv_next_std_no = null;
        tv_next_time_ago = null;
        tv_next_date = null;
        ll_current_empty_view = null;
        ll_current_session = null;
        iv_current_session_img = null;
        current_progress_view = null;
        current_custom_progress4 = null;
        tv_current_category = null;
        tv_current_teacher_name = null;
        tv_current_title = null;
        tv_current_std_no = null;
        tv_current_time_ago = null;
        tv_current_date = null;
        tv_empty_msg = null;
        tv_empty_msg2 = null;
        scrollView = null;
        rv_schedule_session = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Requires the fragment to be attached when onCreate runs, because getActivity() is
        // dereferenced directly.
        mLayoutInflater = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the parent's onViewCreated returns, so the parent's own
        // onViewCreated cannot rely on the fields; they are ready in onAfterViewsAnnotation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragment_ .FragmentBuilder_ builder() {
        return new HomeFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        home_label_active_session = ((TextView) hasViews.internalFindViewById(R.id.home_label_active_session));
        home_label_next_session = ((TextView) hasViews.internalFindViewById(R.id.home_label_next_session));
        ib_add_session = ((ImageButton) hasViews.internalFindViewById(R.id.ib_add_session));
        // The field RV_swipe_refresh is bound to the id RV_swipe_refresh1.
        RV_swipe_refresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.RV_swipe_refresh1));
        ll_next_view = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_next_view));
        ll_next_empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_next_empty_view));
        ll_next_session = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_next_session));
        iv_next_session_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_next_session_img));
        next_progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.next_progress_view));
        next_custom_progress4 = ((CircleProgressBar) hasViews.internalFindViewById(R.id.next_custom_progress4));
        tv_next_category = ((TextView) hasViews.internalFindViewById(R.id.tv_next_category));
        tv_next_teacher_name = ((TextView) hasViews.internalFindViewById(R.id.tv_next_teacher_name));
        tv_next_title = ((TextView) hasViews.internalFindViewById(R.id.tv_next_title));
        tv_next_std_no = ((TextView) hasViews.internalFindViewById(R.id.tv_next_std_no));
        tv_next_time_ago = ((TextView) hasViews.internalFindViewById(R.id.tv_next_time_ago));
        tv_next_date = ((TextView) hasViews.internalFindViewById(R.id.tv_next_date));
        ll_current_empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_current_empty_view));
        ll_current_session = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_current_session));
        iv_current_session_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_current_session_img));
        current_progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.current_progress_view));
        current_custom_progress4 = ((CircleProgressBar) hasViews.internalFindViewById(R.id.current_custom_progress4));
        tv_current_category = ((TextView) hasViews.internalFindViewById(R.id.tv_current_category));
        tv_current_teacher_name = ((TextView) hasViews.internalFindViewById(R.id.tv_current_teacher_name));
        tv_current_title = ((TextView) hasViews.internalFindViewById(R.id.tv_current_title));
        tv_current_std_no = ((TextView) hasViews.internalFindViewById(R.id.tv_current_std_no));
        tv_current_time_ago = ((TextView) hasViews.internalFindViewById(R.id.tv_current_time_ago));
        tv_current_date = ((TextView) hasViews.internalFindViewById(R.id.tv_current_date));
        tv_empty_msg = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_msg));
        tv_empty_msg2 = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_msg2));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        rv_schedule_session = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_schedule_session));
        // Each of the three click handlers is attached only when its view exists in the layout,
        // and each forwards to the parent method of the same name.
        if (ib_add_session!= null) {
            ib_add_session.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_ .this.ib_add_session();
                }

            });
        }
        if (ll_current_session!= null) {
            ll_current_session.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_ .this.ll_current_session();
                }

            });
        }
        if (ll_next_session!= null) {
            ll_next_session.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_ .this.ll_next_session();
                }

            });
        }
        // Called last, so the hook sees every field above already assigned.
        onAfterViewsAnnotation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 is routed to onResult with the result code and data; it then falls
        // through to default, which only breaks. Any other code is handled by the parent alone.
        switch (requestCode) {
            case  12 :
                {
                    onResult(resultCode, data);
                }
            default :
                break;
        }
    }

    @Override
    void inbackground() {
        // Queues the parent's inbackground on BackgroundExecutor instead of running it on the
        // calling thread, so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    HomeFragment_.super.inbackground();
                } catch (Throwable e) {
                    // Any throwable from the task is handed to the thread's default uncaught
                    // exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder <HomeFragment_ .FragmentBuilder_, HomeFragment>
    {


        @Override
        public HomeFragment build() {
            // Builds the concrete subclass so the binding above is active, and attaches the
            // arguments gathered by the builder.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
