/*
 * Makes TeacherEditProfileStep2Activity a runnable screen. onCreate injects the inflater and the
 * application while this instance's notifier is current, then sets the step-two layout, and each
 * setContentView overload triggers onViewChanged. onViewChanged binds the bio field, both lists,
 * the labels and the buttons into the superclass fields, wires clicks to the add, save, next,
 * previous and back methods, and ends with AfterView, which fills those views with the user's
 * data. IntentBuilder_ starts the screen from a Context or a support Fragment.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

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

public final class TeacherEditProfileStep2Activity_ extends TeacherEditProfileStep2Activity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Current only while init_ runs, so the registration there targets this instance.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Backs BeanHolder; getBean yields null for a class that was never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap, init, super.onCreate, restore: the listener is registered before the layout is set,
    // and restoring keeps other registrations off this notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Loading the layout through the overridden setContentView fires onViewChanged.
    setContentView(R.layout.activity_teacher_edit_profile2);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; a mismatched view type fails at the cast in onViewChanged.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    mApp = MainApplication_.getInstance();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires on every layout change, so a later setContentView would bind the views and run
    // AfterView again.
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

  private static TeacherEditProfileStep2Activity_.IntentBuilder_ intent_(Context context) {
    return new TeacherEditProfileStep2Activity_.IntentBuilder_(context);
  }

  private static TeacherEditProfileStep2Activity_.IntentBuilder_ intent_(Fragment supportFragment) {
    return new TeacherEditProfileStep2Activity_.IntentBuilder_(supportFragment);
  }

  public static TeacherEditProfileStep2Activity_.IntentBuilder_ intent(Context context) {
    return intent_(context);
  }

  public static TeacherEditProfileStep2Activity_.IntentBuilder_ intent(Fragment supportFragment) {
    return intent_(supportFragment);
  }

  public <T> T getBean(Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  public void onViewChanged(HasViews hasViews) {
    // Fields for ids absent from this layout stay null and get no listener below.
    rv_achievements = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_achievements));
    rv_teaching_methods = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_teaching_methods));
    et_bio = ((EditText) hasViews.internalFindViewById(R.id.et_bio));
    btn_edit = ((TextView) hasViews.internalFindViewById(R.id.btn_edit));
    tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    tv_session_type_label = ((TextView) hasViews.internalFindViewById(R.id.tv_session_type_label));
    tv_bio_label = ((TextView) hasViews.internalFindViewById(R.id.tv_bio_label));
    tv_certificates_label = ((TextView) hasViews.internalFindViewById(R.id.tv_certificates_label));
    tv_next = ((TextView) hasViews.internalFindViewById(R.id.tv_next));
    tv_previous = ((TextView) hasViews.internalFindViewById(R.id.tv_previous));
    tvMethodsHint = ((TextView) hasViews.internalFindViewById(R.id.tvMethodsHint));
    lable_optional1 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional1));
    lable_optional2 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional2));
    View view_btn_add_lang = hasViews.internalFindViewById(R.id.btn_add_lang);
    View view_btn_add_achievements = hasViews.internalFindViewById(R.id.btn_add_achievements);
    View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
    // The view with id btn_add_lang is wired to AddTeachingMethodsItem.
    if (view_btn_add_lang!= null) {

      view_btn_add_lang.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileStep2Activity_.this.AddTeachingMethodsItem();
        }
      }
      );
    }
    if (view_btn_add_achievements!= null) {

      view_btn_add_achievements.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileStep2Activity_.this.AddAchievementItem();
        }
      }
      );
    }
    if (btn_edit!= null) {

      btn_edit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileStep2Activity_.this.btn_edit();
        }
      }
      );
    }
    if (tv_next!= null) {
      tv_next.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileStep2Activity_.this.tv_next();
        }
      });
    }
    // Previous also saves, through tv_previous, before returning to the first step.
    if (tv_previous!= null) {
      tv_previous.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileStep2Activity_.this.tv_previous();
        }
      });
    }
    if (view_ic_back!= null) {
      view_ic_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileStep2Activity_.this.ic_back();
        }
      });
    }
    // AfterView comes last, once every field and listener is set, because it fills these views
    // with user data.
    onAfterViewsAnnotation();
    AfterView();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<TeacherEditProfileStep2Activity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TeacherEditProfileStep2Activity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the intent's context, and the fragment is kept so it gets
      // the result.
      super(fragment.getActivity(), TeacherEditProfileStep2Activity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Without a fragment and with a non-Activity context, the request code is dropped and the
      // screen starts without a result.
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
  }

}
