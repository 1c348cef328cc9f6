/*
 * Activity subclass that reads the tUsers extra, binds view fields, wires click handlers and
 * routes activity results for StudentEditProfileActivity. onCreate registers the activity on its
 * own notifier and reads extras before the parent's onCreate. It then sets the layout, and that
 * setContentView makes the notifier call onViewChanged. onViewChanged fills the fields, attaches
 * listeners, then calls onAfterViewsAnnotation and AfterView. IntentBuilder_ launches the activity
 * from a context or fragment and carries the user list in T_USERS_EXTRA. A small per-class bean
 * map is kept alongside.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication_;
import com.mellevia.ejlal.db.tables.TUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentEditProfileActivity_ extends StudentEditProfileActivity
		implements BeanHolder, HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_student_edit_profile);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Registers for view binding, stores the inflater and application instance, and reads extras
	 * before the parent's onCreate runs.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		mApp = MainApplication_.getInstance();
		injectExtras_();
	}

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

	public static StudentEditProfileActivity_.IntentBuilder_ intent(Context context) {
		return new StudentEditProfileActivity_.IntentBuilder_(context);
	}

	public static StudentEditProfileActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new StudentEditProfileActivity_.IntentBuilder_(fragment);
	}

	/**
	 * Per-activity registry keyed by class; getBean returns null for a class never put.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@SuppressWarnings("unchecked")
	public <T extends java.lang.Object> T getBean(Class<T> clazz) {
		return ((T)(beans_.get(clazz)));
	}

	public <T extends java.lang.Object> void putBean(Class<T> clazz, T bean) {
		beans_.put(clazz, bean);
	}

	/**
	 * Fields are assigned even when a lookup returns null, while listeners attach only to views
	 * that exist; views used only for clicks stay local.
	 */
	public void onViewChanged(HasViews hasViews) {
		segmented2 = hasViews.internalFindViewById(R.id.segmented2);
		cv_check = hasViews.internalFindViewById(R.id.cv_check);
		my_phone_input = hasViews.internalFindViewById(R.id.my_phone_input);
		et_email = hasViews.internalFindViewById(R.id.et_email);
		progress_bar = hasViews.internalFindViewById(R.id.progress_bar);
		iv_image = hasViews.internalFindViewById(R.id.iv_image);
		btn_add_image = hasViews.internalFindViewById(R.id.btn_add_image);
		et_name = hasViews.internalFindViewById(R.id.et_name);
		rv_language = hasViews.internalFindViewById(R.id.rv_language);
		rv_my_teachers = hasViews.internalFindViewById(R.id.rv_my_teachers);
		tv_dt_birth = hasViews.internalFindViewById(R.id.tv_dt_birth);
		et_nation = hasViews.internalFindViewById(R.id.et_nation);
		et_country = hasViews.internalFindViewById(R.id.et_country);
		et_city = hasViews.internalFindViewById(R.id.et_city);
		button_male = hasViews.internalFindViewById(R.id.button_male);
		button_female = hasViews.internalFindViewById(R.id.button_female);
		btn_edit = hasViews.internalFindViewById(R.id.btn_edit);
		tv_title = hasViews.internalFindViewById(R.id.tv_title);
		tv_add = hasViews.internalFindViewById(R.id.tv_add);
		tv_gender_label = hasViews.internalFindViewById(R.id.tv_gender_label);
		tv_country_label = hasViews.internalFindViewById(R.id.tv_country_label);
		tv_city_label = hasViews.internalFindViewById(R.id.tv_city_label);
		tv_title_date = hasViews.internalFindViewById(R.id.tv_title_date);
		tv_language_label = hasViews.internalFindViewById(R.id.tv_language_label);
		tv_teachers_label = hasViews.internalFindViewById(R.id.tv_teachers_label);
		tvLanguagesHint = hasViews.internalFindViewById(R.id.tvLanguagesHint);
		lable_optional1 = hasViews.internalFindViewById(R.id.lable_optional1);
		lable_optional2 = hasViews.internalFindViewById(R.id.lable_optional2);
		lable_optional3 = hasViews.internalFindViewById(R.id.lable_optional3);
		lable_optional4 = hasViews.internalFindViewById(R.id.lable_optional4);
		lable_optional5 = hasViews.internalFindViewById(R.id.lable_optional5);
		lable_optional6 = hasViews.internalFindViewById(R.id.lable_optional6);
		progress_country = hasViews.internalFindViewById(R.id.progress_country);
		View view_rlv_date_picker = hasViews.internalFindViewById(R.id.rlv_date_picker);
		View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
		View view_btn_add_lang = hasViews.internalFindViewById(R.id.btn_add_lang);
		View view_btn_add_teacher = hasViews.internalFindViewById(R.id.btn_add_teacher);

		if (cv_check != null) {
			cv_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					StudentEditProfileActivity_.this.cv_check();
				}
			}
			);
		}

		if (view_rlv_date_picker != null) {
			view_rlv_date_picker.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					StudentEditProfileActivity_.this.rlv_date_picker();
				}
			}
			);
		}

		if (view_ic_back != null) {
			view_ic_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					StudentEditProfileActivity_.this.ic_back();
				}
			}
			);
		}

		if (view_btn_add_lang != null) {
			view_btn_add_lang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					StudentEditProfileActivity_.this.AddLanguageItem();
				}
			}
			);
		}

		if (view_btn_add_teacher != null) {
			view_btn_add_teacher.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					StudentEditProfileActivity_.this.AddTeacherItem();
				}
			}
			);
		}

		if (btn_add_image != null) {
			btn_add_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					StudentEditProfileActivity_.this.imageClick();
				}
			}
			);
		}

		if (btn_edit != null) {
			btn_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					StudentEditProfileActivity_.this.btn_edit();
				}
			}
			);
		}

		// Runs once all fields and listeners are set, onAfterViewsAnnotation before AfterView.
		onAfterViewsAnnotation();
		AfterView();
	}

	/**
	 * With no extras or no T_USERS_EXTRA key, tUsers keeps its current value; a stored value that
	 * is not an ArrayList fails the cast.
	 */
	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(T_USERS_EXTRA)) {
				tUsers = ((ArrayList<TUser> ) extras_.getSerializable(T_USERS_EXTRA));
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras_();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 233 is routed, to onResult5 with the result code and data; any other
		// code gets only the parent's handling.
		switch (requestCode) {
			case 233:
				onResult5(resultCode, data);
				break;
			default:
				break;
		}
	}

	public static final String T_USERS_EXTRA = "tUsers";

	/**
	 * Builds the launch intent for this activity, optionally from a fragment so results return to
	 * that fragment.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<StudentEditProfileActivity_.IntentBuilder_> {

		private Fragment fragment;

		public IntentBuilder_(Context context) {
			super(context, StudentEditProfileActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), StudentEditProfileActivity_.class);
			this.fragment = fragment;
		}

		/**
		 * Prefers the fragment, then an Activity context; any other context falls back to
		 * startActivity, where the request code is unused and no result comes back.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragment!= null) {
				fragment.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}

		/**
		 * Stores the list under T_USERS_EXTRA, the same key injectExtras_ reads.
		 */
		public StudentEditProfileActivity_.IntentBuilder_ tUsers(ArrayList<TUser> tUsers) {
			return super.extra(T_USERS_EXTRA, tUsers);
		}
	}

}
