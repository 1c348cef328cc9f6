/*
 * Subclasses TeacherSessionsActivity to fill in its inherited fields and views. onCreate injects
 * the layout inflater, the application instance and the intent extras before the parent's onCreate
 * runs. setContentView then inflates activity_session_details and triggers onViewChanged, which
 * looks up each view field and attaches click listeners that forward to the parent's handler
 * methods. IntentBuilder_ lets callers build a launch intent that carries the isFromFCM and
 * tSession extras. onActivityResult hands request code 22 to onResult.
 */
package com.mellevia.ejlal.modules.Session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.DummyNestedScrollView;
import com.mellevia.ejlal.app.MainApplication_;
import com.mellevia.ejlal.db.tables.TSession;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Besides being the activity, it implements BeanHolder as a per-instance class-to-object map,
 * HasViews for view lookup, and OnViewChangedListener to be called back once the layout exists.
 */
public final class TeacherSessionsActivity_
    extends TeacherSessionsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ on the receiving side and IntentBuilder_ on the
     * sending side; renaming one side only would leave the extra unread.
     */
    public final static String IS_FROM_FCM_EXTRA = "isFromFCM";
    public final static String T_SESSION_EXTRA = "tSession";
    /**
     * This notifier belongs to this instance: init_ registers the activity on it, and each
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This map backs getBean and putBean and is keyed by class, so it holds one bean per class and
     * a second putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this activity's notifier as the static current one makes
        // registerOnViewChangedListener in init_ register on it; the previous notifier is restored
        // after super.onCreate so the swap does not outlast this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the parent's onCreate can already read mApp,
        // mLayoutInflater, isFromFCM and tSession.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set after the notifier is restored; the overridden setContentView
        // fires onViewChangedNotifier_ itself, which leads to onViewChanged, the view binding and
        // the AfterView calls.
        setContentView(R.layout.activity_session_details);
    }

    /**
     * No type check is made: the caller's expected type is cast blindly, so a field whose type
     * does not match its layout view fails with ClassCastException during onViewChanged.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        // This reads extras from the launch intent; setIntent repeats the step for a replacement
        // intent.
        injectExtras_();
    }

    /**
     * Each overload calls the superclass first, so the views exist before the listeners look them
     * up.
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

    public static TeacherSessionsActivity_ .IntentBuilder_ intent(Context context) {
        return new TeacherSessionsActivity_ .IntentBuilder_(context);
    }

    /**
     * Keeping the fragment lets startForResult deliver the result to that fragment instead of to
     * its activity.
     */
    public static TeacherSessionsActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new TeacherSessionsActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * This returns null when no bean of that class was put.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Each view field is assigned from the current layout, and an id missing from it yields null.
     * Every listener below is attached only when its view was found, so a layout without a button
     * just leaves that action unwired.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_student_view = hasViews.internalFindViewById(R.id.rv_student_view);
        rv_students = hasViews.internalFindViewById(R.id.rv_students);
        iv_session_img = hasViews.internalFindViewById(R.id.iv_session_img);
        progress_bar = hasViews.internalFindViewById(R.id.progress_bar);
        btn_play = hasViews.internalFindViewById(R.id.btn_play);
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        tv_session_title = hasViews.internalFindViewById(R.id.tv_session_title);
        tv_session_date = hasViews.internalFindViewById(R.id.tv_session_date);
        tv_session_category = hasViews.internalFindViewById(R.id.tv_session_category);
        tv_session_time_from = hasViews.internalFindViewById(R.id.tv_session_time_from);
        tv_session_teacher = hasViews.internalFindViewById(R.id.tv_session_teacher);
        btn_add_text = hasViews.internalFindViewById(R.id.btn_add_text);
        start_session = hasViews.internalFindViewById(R.id.start_session);
        end_session = hasViews.internalFindViewById(R.id.end_session);
        iv_chat = hasViews.internalFindViewById(R.id.iv_chat);
        iv_arraw = hasViews.internalFindViewById(R.id.iv_arraw);
        ll_session_content_title = hasViews.internalFindViewById(R.id.ll_session_content_title);
        ll_student_status = hasViews.internalFindViewById(R.id.ll_student_status);
        tv_session_status = hasViews.internalFindViewById(R.id.tv_session_status);
        mainScrollView = hasViews.internalFindViewById(R.id.mainScrollView);
        tv_session_language = hasViews.internalFindViewById(R.id.tv_session_language);
        send_notification = hasViews.internalFindViewById(R.id.send_notification);
        ll_bottom_tap = hasViews.internalFindViewById(R.id.ll_bottom_tap);
        tv_session_content = hasViews.internalFindViewById(R.id.tv_session_content);
        tv_add_to_session = hasViews.internalFindViewById(R.id.tv_add_to_session);
        // The mic and sound buttons are bound from ids iv_mic and iv_sound, so these field names
        // differ from their ids.
        btn_mic = hasViews.internalFindViewById(R.id.iv_mic);
        btn_sound = hasViews.internalFindViewById(R.id.iv_sound);
        tv_language_label = hasViews.internalFindViewById(R.id.tv_language_label);
        tv_questions = hasViews.internalFindViewById(R.id.tv_questions);
        tv_session_details_label = hasViews.internalFindViewById(R.id.tv_session_details_label);
        tv_start_session_label = hasViews.internalFindViewById(R.id.tv_start_session_label);
        tv_end_session_label = hasViews.internalFindViewById(R.id.tv_end_session_label);
        tv_join_session_label = hasViews.internalFindViewById(R.id.tv_join_session_label);
        // ll_more_view and iv_back are not kept in fields; they are looked up only to attach click
        // handlers.
        View view_ = hasViews.internalFindViewById(R.id.ll_more_view);
        View view = hasViews.internalFindViewById(R.id.iv_back);
        if (iv_chat!= null) {
            iv_chat.setOnClickListener(new View.OnClickListener() {


                                           @Override
                                           public void onClick(View view) {
                                               TeacherSessionsActivity_ .this.iv_chat();
                                           }

                                       }
            );
        }
        if (view_ != null) {
            view_.setOnClickListener(new View.OnClickListener() {


                                         @Override
                                         public void onClick(View view) {
                                             TeacherSessionsActivity_.this.ll_more_view();
                                         }

                                     }
            );
        }
        if (iv_session_img!= null) {
            iv_session_img.setOnClickListener(new View.OnClickListener() {


                                                  @Override
                                                  public void onClick(View view) {
                                                      TeacherSessionsActivity_ .this.iv_session_img();
                                                  }

                                              }
            );
        }
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                                        @Override
                                        public void onClick(View view) {
                                            TeacherSessionsActivity_.this.iv_back();
                                        }

                                    }
            );
        }
        if (start_session!= null) {
            start_session.setOnClickListener(new View.OnClickListener() {


                                                 @Override
                                                 public void onClick(View view) {
                                                     TeacherSessionsActivity_ .this.start_session();
                                                 }

                                             }
            );
        }
        if (end_session!= null) {
            end_session.setOnClickListener(new View.OnClickListener() {


                                               @Override
                                               public void onClick(View view) {
                                                   TeacherSessionsActivity_ .this.end_session();
                                               }

                                           }
            );
        }
        if (send_notification!= null) {
            send_notification.setOnClickListener(new View.OnClickListener() {


                                                     @Override
                                                     public void onClick(View view) {
                                                         TeacherSessionsActivity_ .this.send_notification();
                                                     }

                                                 }
            );
        }
        if (tv_add_to_session!= null) {
            tv_add_to_session.setOnClickListener(new View.OnClickListener() {


                                                     @Override
                                                     public void onClick(View view) {
                                                         TeacherSessionsActivity_ .this.tv_add_to_session();
                                                     }

                                                 }
            );
        }
        if (btn_mic!= null) {
            btn_mic.setOnClickListener(new View.OnClickListener() {


                                           @Override
                                           public void onClick(View view) {
                                               TeacherSessionsActivity_ .this.iv_mic();
                                           }

                                       }
            );
        }
        if (btn_sound!= null) {
            btn_sound.setOnClickListener(new View.OnClickListener() {


                                             @Override
                                             public void onClick(View view) {
                                                 TeacherSessionsActivity_ .this.iv_sound();
                                             }

                                         }
            );
        }
        if (tv_questions!= null) {
            tv_questions.setOnClickListener(new View.OnClickListener() {


                                                @Override
                                                public void onClick(View view) {
                                                    TeacherSessionsActivity_ .this.tv_questions();
                                                }

                                            }
            );
        }
        if (btn_play!= null) {
            btn_play.setOnClickListener(new View.OnClickListener() {


                                            @Override
                                            public void onClick(View view) {
                                                TeacherSessionsActivity_ .this.btn_play();
                                            }

                                        }
            );
        }
        // Both callbacks run after all views and listeners are in place, onAfterViewsAnnotation
        // first and AfterView second.
        onAfterViewsAnnotation();
        AfterView();
    }

    /**
     * Only keys present in the bundle overwrite fields, so a missing extra leaves the field at its
     * current value; a null bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IS_FROM_FCM_EXTRA)) {
                isFromFCM = ((boolean) extras_.getBoolean(IS_FROM_FCM_EXTRA));
            }
            if (extras_.containsKey(T_SESSION_EXTRA)) {
                // The cast assumes a TSession was stored under this key; any other Serializable
                // here throws ClassCastException.
                tSession = ((TSession) extras_.getSerializable(T_SESSION_EXTRA));
            }
        }
    }

    /**
     * Extras are re-injected after the intent is replaced, so later reads of isFromFCM and
     * tSession reflect the new intent, while keys absent from it keep their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 22 is passed on to onResult; other codes get super's handling alone.
        // row_session_student starts its detail screens with code 22 from this activity's context,
        // so their results arrive here.
        switch (requestCode) {
            case 22 :
                onResult(resultCode, data);
                break;
            default:
        }
    }

    /**
     * This is a fluent builder: extras are added with isFromFCM and tSession, and then the
     * inherited intent is launched through startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TeacherSessionsActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TeacherSessionsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), TeacherSessionsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is the fragment, then an Activity context with the last
            // options. Any other context can only call startActivity, so the request code is
            // dropped and no result comes back.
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
            return new PostActivityStarter(context);
        }

        /**
         * Both setters cast the base builder's return to this subclass so chained calls keep the
         * subclass type.
         */
        public TeacherSessionsActivity_ .IntentBuilder_ isFromFCM(boolean isFromFCM) {
            return ((TeacherSessionsActivity_ .IntentBuilder_) super.extra(IS_FROM_FCM_EXTRA, isFromFCM));
        }

        public TeacherSessionsActivity_ .IntentBuilder_ tSession(TSession tSession) {
            return ((TeacherSessionsActivity_ .IntentBuilder_) super.extra(T_SESSION_EXTRA, tSession));
        }

    }

}
