/*
 * Makes TeacherEditProfileActivity a runnable screen. onCreate registers this object with its own
 * OnViewChangedNotifier, injects the inflater and the application, then sets the layout, and each
 * setContentView overload fires onViewChanged. onViewChanged copies the layout's views into the
 * superclass fields, attaches click listeners that forward to superclass methods, and ends with
 * onAfterViewsAnnotation and AfterView, so both hooks run after binding. A class-keyed map backs
 * BeanHolder, onActivityResult passes one request code on to onResult5, and IntentBuilder_ starts
 * the screen from a Context or a support Fragment.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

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

/**
 * Declared final; it supplies view lookup (HasViews), view binding (OnViewChangedListener) and
 * bean storage (BeanHolder) on top of the screen's own logic.
 */
public final class TeacherEditProfileActivity_ extends TeacherEditProfileActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Owned by this instance; it is the current notifier only while init_ runs, and the
   * setContentView overrides use it to trigger onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * One bean per class: a later putBean for the same class replaces the earlier one.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier current so the static registration in init_ attaches this
    // listener to it; the previous one is kept for restoring.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so mLayoutInflater and mApp are already set during the
    // superclass's setup.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the prior notifier keeps registrations made elsewhere off this activity's
    // notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate goes through the overridden setContentView, which
    // binds the views and runs AfterView.
    setContentView(R.layout.activity_teacher_edit_profile);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: an id missing from the layout yields null, and a view of another type fails
    // with ClassCastException at the cast in onViewChanged.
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
    // Notifies only after the layout is in place; a later setContentView call binds views again
    // and re-runs AfterView.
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

  private static TeacherEditProfileActivity_.IntentBuilder_ intent_(Context context) {
    return new TeacherEditProfileActivity_.IntentBuilder_(context);
  }

  private static TeacherEditProfileActivity_.IntentBuilder_ intent_(Fragment supportFragment) {
    return new TeacherEditProfileActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Public entry point used by other screens; TeacherEditProfileStep2Activity calls
   * intent(this).start() to return to this step.
   */
  public static TeacherEditProfileActivity_.IntentBuilder_ intent(Context context) {
    return intent_(context);
  }

  public static TeacherEditProfileActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return intent_(supportFragment);
  }

  public <T> T getBean(Class<T> clazz) {
    // Returns null for a class that was never put.
    return (T) beans_.get(clazz);
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  public void onViewChanged(HasViews hasViews) {
    // Fields for ids absent from the current layout are left null.
    segmented2 = ((RadioRealButtonGroup) hasViews.internalFindViewById(R.id.segmented2));
    rv_teaching_methods = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_teaching_methods));
    progress_bar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar));
    btn_add_image = ((ImageView) hasViews.internalFindViewById(R.id.btn_add_image));
    iv_image = ((ImageView) hasViews.internalFindViewById(R.id.iv_image));
    et_name = ((EditText) hasViews.internalFindViewById(R.id.et_name));
    tv_dt_birth = ((TextView) hasViews.internalFindViewById(R.id.tv_dt_birth));
    et_nation = ((AppCompatAutoCompleteTextView) hasViews.internalFindViewById(R.id.et_nation));
    et_city = ((AppCompatAutoCompleteTextView) hasViews.internalFindViewById(R.id.et_city));
    button_male = ((RadioRealButton) hasViews.internalFindViewById(R.id.button_male));
    button_female = ((RadioRealButton) hasViews.internalFindViewById(R.id.button_female));
    btn_edit = ((TextView) hasViews.internalFindViewById(R.id.btn_edit));
    tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    tv_gender_label = ((TextView) hasViews.internalFindViewById(R.id.tv_gender_label));
    tv_next = ((TextView) hasViews.internalFindViewById(R.id.tv_next));
    tv_city_label = ((TextView) hasViews.internalFindViewById(R.id.tv_city_label));
    tv_nationality_label = ((TextView) hasViews.internalFindViewById(R.id.tv_nationality_label));
    tvLanguagesHint = ((TextView) hasViews.internalFindViewById(R.id.tvLanguagesHint));
    tv_title_date = ((TextView) hasViews.internalFindViewById(R.id.tv_title_date));
    tv_language_label = ((TextView) hasViews.internalFindViewById(R.id.tv_language_label));
    lable_optional1 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional1));
    lable_optional2 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional2));
    lable_optional3 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional3));
    rv_language = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_language));
    progress_country = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_country));
    progress_city = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_city));
    View view_btn_add_method = hasViews.internalFindViewById(R.id.btn_add_method);
    View view_rlv_date_picker = hasViews.internalFindViewById(R.id.rlv_date_picker);
    View view_btn_add_lang = hasViews.internalFindViewById(R.id.btn_add_lang);
    View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
    // A listener is attached only when the view exists; each one forwards the click to a
    // superclass method.
    if (view_btn_add_method!= null) {

      view_btn_add_method.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileActivity_.this.AddTeachingMethodsItem();
        }
      }
      );
    }
    if (view_rlv_date_picker!= null) {

      view_rlv_date_picker.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileActivity_.this.rlv_date_picker();
        }
      }
      );
    }
    if (view_btn_add_lang!= null) {

      view_btn_add_lang.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileActivity_.this.AddItem();
        }
      }
      );
    }
    if (btn_add_image!= null) {

      btn_add_image.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileActivity_.this.imageClick();
        }
      }
      );
    }
    if (btn_edit!= null) {

      btn_edit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileActivity_.this.btn_edit();
        }
      }
      );
    }
    if (tv_next!= null) {
      tv_next.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileActivity_.this.tv_next();
        }
      });
    }
    if (view_ic_back!= null) {
      view_ic_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherEditProfileActivity_.this.ic_back();
        }
      });
    }
    // Runs only once every field and listener is set, so AfterView can work with the bound views.
    onAfterViewsAnnotation();
    AfterView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The superclass sees every result first; request code 233 is also handed to onResult5 with
    // the result code and data, and other codes get nothing more.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 233:
        onResult5(resultCode, data);
        break;
    }
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<TeacherEditProfileActivity_.IntentBuilder_> {

    /**
     * Set only by the Fragment constructor; when present, the result goes to that fragment.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TeacherEditProfileActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's hosting activity serves as the intent's context.
      super(fragment.getActivity(), TeacherEditProfileActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Three paths: a fragment receives the result itself, an Activity context starts for result
      // with lastOptions, and any other Context just starts the screen, dropping requestCode so no
      // result comes back.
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
