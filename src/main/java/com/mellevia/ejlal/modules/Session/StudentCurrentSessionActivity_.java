/*
 * Extends StudentCurrentSessionActivity with the AndroidAnnotations wiring it relies on. Before
 * the parent's onCreate runs, it fills the inflater, application and reservation fields. It then
 * sets the session layout and binds view fields and click handlers once the content view exists.
 * Control runs onCreate, init_ and injectExtras_, super.onCreate, then setContentView, which
 * triggers onViewChanged and ends in the parent's onAfterViewsAnnotation and AfterView hooks. The
 * nested IntentBuilder_ is how callers open the screen: it stores a TReservation under
 * T_RESERVATION_EXTRA, and injectExtras_ reads it back here.
 */
package com.mellevia.ejlal.modules.Session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.mbh.timelyview.TimelyShortTimeView;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication_;
import com.mellevia.ejlal.db.tables.TReservation;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentCurrentSessionActivity_
    extends StudentCurrentSessionActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Shared key: IntentBuilder_.tReservation writes under it and injectExtras_ reads from it, so
     * changing it on one side only leaves tReservation unset.
     */
    public final static String T_RESERVATION_EXTRA = "tReservation";
    /**
     * Per-instance notifier that the setContentView overloads fire so that onViewChanged rebinds
     * the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs BeanHolder with one bean per class key; a later putBean for the same class replaces
     * the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the listener registration in init_
        // attaches to it. The previous notifier is restored after super.onCreate so later
        // registrations from elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the parent's onCreate already sees mLayoutInflater, mApp
        // and tReservation filled.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChangedNotifier_, which calls onViewChanged; the
        // view fields are unbound until this point.
        setContentView(R.layout.activity_student_current_session);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets the library look up views through HasViews; the return type is inferred from the
        // caller's cast.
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
        // Each overload notifies after the super call, so any later content change reruns
        // onViewChanged. That rebinds the fields, reattaches the listeners and calls the
        // after-view hooks again.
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

    public static StudentCurrentSessionActivity_.IntentBuilder_ intent(Context context) {
        return new StudentCurrentSessionActivity_.IntentBuilder_(context);
    }

    public static StudentCurrentSessionActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new StudentCurrentSessionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanDef) {
        // Returns null for a class never passed to putBean.
        return ((T) beans_.get(beanDef));
    }

    @Override
    public<T> void putBean(Class<T> beanDef, T bean) {
        beans_.put(beanDef, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the lookup returns null, so a layout lacking an id leaves
        // that field null without failing here.
        circleProgressBar = ((CircleProgressBar) hasViews.internalFindViewById(R.id.line_progress));
        tv_teacher_name = ((TextView) hasViews.internalFindViewById(R.id.tv_teacher_name));
        tv_end_recite = ((TextView) hasViews.internalFindViewById(R.id.tv_end_recite));
        iv_teacher_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_teacher_img));
        progrgess_bar = ((ProgressBar) hasViews.internalFindViewById(R.id.progrgess_bar));
        btn_mic = ((ImageView) hasViews.internalFindViewById(R.id.btn_mic));
        btn_sound = ((ImageView) hasViews.internalFindViewById(R.id.btn_sound));
        mRemoteContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.local_video_view_container));
        tstv_mins = ((TimelyShortTimeView) hasViews.internalFindViewById(R.id.tstv_mins));
        // The back view is kept only in a local because it is needed just to attach its click
        // listener.
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        // Listeners are attached only to views that exist; each one forwards the click to the
        // parent method of the same name.
        if (iv_teacher_img!= null) {
            iv_teacher_img.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StudentCurrentSessionActivity_.this.iv_teacher_img();
                }

            });
        }
        if (btn_mic!= null) {
            btn_mic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StudentCurrentSessionActivity_.this.btn_mic();
                }

            });
        }
        if (btn_sound!= null) {
            btn_sound.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StudentCurrentSessionActivity_.this.btn_sound();
                }

            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StudentCurrentSessionActivity_.this.iv_back();
                }

            });
        }
        if (tv_end_recite!= null) {
            tv_end_recite.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StudentCurrentSessionActivity_.this.tv_end_recite();
                }

            });
        }
        // Both hooks run after all fields and listeners are set, onAfterViewsAnnotation first and
        // then AfterView, so they can use the views.
        onAfterViewsAnnotation();
        AfterView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no tReservation key, the field keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(T_RESERVATION_EXTRA)) {
                tReservation = ((TReservation) extras_.getSerializable(T_RESERVATION_EXTRA));
            }
        }
    }


    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps tReservation in step with the new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StudentCurrentSessionActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StudentCurrentSessionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity supplies the context; fragmentSupport_ is kept so
            // startForResult can route the result to the fragment.
            super(fragment.getActivity(), StudentCurrentSessionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from the fragment delivers the result to that fragment, and an Activity
            // context goes through ActivityCompat with any stored options. Any other context uses
            // startActivity, so requestCode is dropped and no result comes back.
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

        public StudentCurrentSessionActivity_.IntentBuilder_ tReservation(TReservation tReservation) {
            // Stored under T_RESERVATION_EXTRA and read back with getSerializable in
            // injectExtras_. For example, intent(ctx).tReservation(r) followed by a start call
            // delivers r to the new activity's tReservation field.
            return super.extra(T_RESERVATION_EXTRA, tReservation);
        }

    }

}
