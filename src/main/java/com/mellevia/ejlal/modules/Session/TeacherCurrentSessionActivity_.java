/*
 * Extends TeacherCurrentSessionActivity with the AndroidAnnotations wiring for the teacher's live
 * session screen. Before the parent's onCreate runs, init_ fills the inflater, application and
 * reservation fields. Setting the teacher layout then makes onViewChanged bind the video
 * container, scroll view, note field, student image and name, timer, progress views and labels. It
 * attaches nine click handlers and finally calls the parent's after-view hooks. IntentBuilder_
 * launches the screen with a TReservation extra that injectExtras_ reads, both on creation and
 * whenever setIntent replaces the intent.
 */
package com.mellevia.ejlal.modules.Session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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

public final class TeacherCurrentSessionActivity_
    extends TeacherCurrentSessionActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Must match the key the builder's tReservation method writes; the student screen uses the
     * same string, so a reservation is passed to either screen the same way.
     */
    public final static String T_RESERVATION_EXTRA = "tReservation";
    /**
     * Notifier owned by this activity; the three setContentView overloads fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds BeanHolder entries keyed by class, at most one per class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier for the duration of init_ and super.onCreate, so
        // registerOnViewChangedListener in init_ binds to it. Restoring the old notifier
        // afterwards keeps unrelated registrations off this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The inflater, application and tReservation are filled before super.onCreate, so the
        // parent's onCreate may use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the teacher layout is what triggers onViewChanged; before this the view fields
        // are unbound.
        setContentView(R.layout.activity_teacher_current_session);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Plain delegation to findViewById, giving onViewChanged one lookup path through HasViews.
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
        // Notifying after every overload means that replacing the content view later rebinds all
        // fields and listeners and reruns the after-view hooks.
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

    public static TeacherCurrentSessionActivity_.IntentBuilder_ intent(Context context) {
        return new TeacherCurrentSessionActivity_.IntentBuilder_(context);
    }

    public static TeacherCurrentSessionActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new TeacherCurrentSessionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanDef) {
        // An unknown class yields null from the map; the unchecked cast matches only if putBean
        // stored a value of that type.
        return ((T) beans_.get(beanDef));
    }

    @Override
    public<T> void putBean(Class<T> beanDef, T bean) {
        // A second put for the same class overwrites the first.
        beans_.put(beanDef, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and the matching listener below is then skipped.
        mLocalContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.local_video_view_container));
        mainScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        circleProgressBar = ((CircleProgressBar) hasViews.internalFindViewById(R.id.line_progress));
        tstv_mins = ((TimelyShortTimeView) hasViews.internalFindViewById(R.id.tstv_mins));
        et_text_note = ((EditText) hasViews.internalFindViewById(R.id.et_text_note));
        iv_std_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_std_img));
        progress_bar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar));
        tv_std_name = ((TextView) hasViews.internalFindViewById(R.id.tv_std_name));
        btn_mic = ((ImageView) hasViews.internalFindViewById(R.id.btn_mic));
        btn_sound = ((ImageView) hasViews.internalFindViewById(R.id.btn_sound));
        btn_play = ((ImageView) hasViews.internalFindViewById(R.id.btn_play));
        ic_cam = ((ImageView) hasViews.internalFindViewById(R.id.ic_cam));
        tv_expel_label = ((TextView) hasViews.internalFindViewById(R.id.tv_expel_label));
        tv_end_session_label = ((TextView) hasViews.internalFindViewById(R.id.tv_end_session_label));
        // These five views are held only in locals because they are needed just to attach click
        // listeners.
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View btn_add_text_btn = hasViews.internalFindViewById(R.id.btn_add_text);
        View ib_send_note_btn = hasViews.internalFindViewById(R.id.ib_send_note);
        View btn_end_session_btn = hasViews.internalFindViewById(R.id.btn_end);
        View shape_expel_std_btn = hasViews.internalFindViewById(R.id.shape_expel_std);
        // Each of the nine listeners is attached only when its view exists and forwards the click
        // to the parent method named after the view id. For example, the view with id btn_end
        // calls btn_end().
        if (ic_cam!= null) {
            ic_cam.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.ic_cam();
                }

            });
        }
        if (btn_mic!= null) {
            btn_mic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.btn_mic();
                }

            });
        }
        if (btn_sound!= null) {
            btn_sound.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.btn_sound();
                }

            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.iv_back();
                }

            });
        }
        if (btn_add_text_btn!= null) {
            btn_add_text_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.btn_add_text();
                }

            });
        }
        if (ib_send_note_btn!= null) {
            ib_send_note_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.ib_send_note();
                }

            });
        }
        if (btn_end_session_btn!= null) {
            btn_end_session_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.btn_end();
                }

            });
        }
        if (shape_expel_std_btn!= null) {
            shape_expel_std_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.shape_expel_std();
                }

            });
        }
        if (btn_play!= null) {
            btn_play.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeacherCurrentSessionActivity_.this.btn_play();
                }

            });
        }
        // Runs once every field and listener is in place, with onAfterViewsAnnotation before
        // AfterView.
        onAfterViewsAnnotation();
        AfterView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Absent extras or an absent key leave tReservation unchanged rather than clearing it.
        if (extras_!= null) {
            if (extras_.containsKey(T_RESERVATION_EXTRA)) {
                tReservation = ((TReservation) extras_.getSerializable(T_RESERVATION_EXTRA));
            }
        }
    }


    @Override
    public void setIntent(Intent newIntent) {
        // Extras are injected again so tReservation follows the replacement intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TeacherCurrentSessionActivity_.IntentBuilder_>
    {

        /**
         * Non-null only when the builder was made from a fragment; in startForResult it decides
         * whether the fragment itself launches the activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TeacherCurrentSessionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's host activity.
            super(fragment.getActivity(), TeacherCurrentSessionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three routes. The fragment route lets its onActivityResult get the result,
            // and an Activity context goes through ActivityCompat with lastOptions. Any other
            // context uses startActivity, which ignores requestCode and returns no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The returned starter wraps the same context, so the caller can continue from it
            // after the launch.
            return new PostActivityStarter(context);
        }

        public TeacherCurrentSessionActivity_.IntentBuilder_ tReservation(TReservation tReservation) {
            // Writes the reservation under T_RESERVATION_EXTRA; injectExtras_ in the launched
            // activity casts it back from getSerializable, so the value must arrive as a
            // TReservation.
            return super.extra(T_RESERVATION_EXTRA, tReservation);
        }

    }

}
