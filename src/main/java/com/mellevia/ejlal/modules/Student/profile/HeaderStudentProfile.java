/*
 * Shows a student's profile header: name, avatar, address, gender, birthday, hours, level, a
 * wrapped list of languages, and an apply-as-teacher button whose state depends on the logged-in
 * user. InitUserData fills everything from a TUser, so the view fields must already be bound. It
 * calls initViewStrings first, which creates the constants and the myStringsUtils field. The
 * button click and the upgrade request callbacks later read that field. Pressing the button sends
 * an upgrade request, stores the returned user and switches the button to a disabled pending
 * state.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Marked for AndroidAnnotations view-group processing; the HeaderStudentProfile_ subclass binds
 * the view fields and the click, so instances should come from it.
 */
@EViewGroup
public class HeaderStudentProfile extends LinearLayout {
	public HeaderStudentProfile(Context context) {
		super(context);
	}

	public HeaderStudentProfile(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderStudentProfile(Context context,AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * These are null until the subclass binds them, and InitUserData dereferences them, so it must
	 * run after binding.
	 */
	@ViewById
	TextView tv_name,tv_gender,tv_address,tv_bod,tv_level,tv_hours;
	@ViewById
	ImageView iv_image;
	@ViewById
	ProgressBar progress_bar;
	@ViewById
	RecyclerView rv_language;
	/**
	 * A new adapter is built on every InitRecylerViewLanguage call rather than reused.
	 */
	CycleAdapter adapterLanguage;
	@ViewById
	TextView tv_language_label,tv_no_lang_label,tv_session_type_label,btnApplyTeacher;

	/**
	 * Set by InitUserData and replaced by the first object of a successful upgrade response.
	 */
	TUser tUser;
	Constants constants;
	/**
	 * Built by initViewStrings and used by the click handler and request callbacks; inside
	 * InitUserData the parameter of the same name hides it.
	 */
	MyStringsUtils myStringsUtils;

	public void InitUserData(TUser tUser , MyStringsUtils myStringsUtils){
		// Runs first so constants is non-null before the lookups below.
		initViewStrings();
		this.tUser = tUser;
		tv_name.setText(tUser.getS_name());
		MainApplication.BindImage(tUser.getS_avatar(), iv_image, progress_bar);
		tv_address.setText(tUser.getS_country()+", "+tUser.getS_city());
		tv_gender.setText(myStringsUtils.getStringFromDBByKey(constants.teacher_profile_screen_gender)+" "+tUser.getS_gender());
		// Made visible again before the null check, so a row hidden for an earlier user reappears
		// when the new user has a birthday.
		tv_bod.setVisibility(VISIBLE);
		tv_hours.setText(myStringsUtils.getStringFromDBByKey(constants.general_total_hours)+" "+tUser.getI_total_hour());
		tv_level.setText(myStringsUtils.getStringFromDBByKey(constants.general_level)+" "+tUser.getI_student_category_name());
		if (tUser.getDt_birth_day() != null) {
			tv_bod.setText(myStringsUtils.getStringFromDBByKey(constants.teacher_profile_screen_bod)+" "+ DateFormater.sSimpleDateFormat_bod.format(tUser.getDt_birth_day()));
		}else {
			tv_bod.setVisibility(GONE);
		}
		// Only the logged-in user viewing their own profile, as a student not yet a
		// student-teacher, sees the button.
		if(TUser.IsMe(tUser) && TUser.IsStudent() && !tUser.isB_is_student_teacher()){
			btnApplyTeacher.setVisibility(VISIBLE);
		}else {
			btnApplyTeacher.setVisibility(GONE);
		}

		// This check is separate from the visibility rule above, so it restyles the button even
		// when hidden; disabling it blocks a second request.
		if(TUser.IsMe(tUser) && tUser.isIs_student_teacher_requested()){
			btnApplyTeacher.setBackground(getResources().getDrawable(R.drawable.rectangle_primary_round_topleft_topright_bottomleft));
			btnApplyTeacher.setText(myStringsUtils.getStringFromDBByKey(constants.apply_pending_teacher_st));
			btnApplyTeacher.setTextColor(getResources().getColor(R.color.text_color_hint));
			btnApplyTeacher.setEnabled(false);
		}

		InitRecylerViewLanguage();
	}
	private void initViewStrings() {
		constants = new Constants();
		// Keys each label view to its string key and hands the map to a new MyStringsUtils;
		// tv_gender also gets text later in InitUserData.
		HashMap<View, String> hashMap = new HashMap<>();
		hashMap.put(tv_language_label, constants.teacher_edit_profile_screen_languages);
		hashMap.put(tv_no_lang_label, constants.general_not_available);
		hashMap.put(tv_session_type_label, constants.teacher_profile_screen_teaching_method);
		hashMap.put(tv_gender, constants.general_gender);
		hashMap.put(btnApplyTeacher, constants.apply_teacher_st);
		myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();
	}
	private void InitRecylerViewLanguage() {
		List<String> s_languages_value = new ArrayList<>();
		// Each stored language id is resolved through TConstants and unmatched ids are skipped;
		// two ids with one unknown give one chip and keep the not-available label hidden.
		for (int x = 0; x < tUser.getS_languages().size(); x++) {
			TConstants tConstants = TConstants.getById(tUser.getS_languages().get(x));
			if(tConstants != null){
				s_languages_value.add(tConstants.getS_value());
			}
		}
		tv_no_lang_label.setVisibility(s_languages_value.isEmpty() ? VISIBLE : GONE);
		adapterLanguage = new CycleAdapter();
		adapterLanguage.setRowItemResId(R.layout.row_student_profile_language);
		adapterLanguage.setData(s_languages_value);

		// ROW direction lets the language chips wrap across lines.
		rv_language.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW));
		rv_language.setAdapter(adapterLanguage);
		adapterLanguage.notifyDataSetChanged();
	}

	@Click
	public void btnApplyTeacher(){
		// Checks the stored logged-in user, not tUser; an incomplete profile only shows a toast
		// and sends no request.
		if(!TUser.GetLoginUserByID().isB_complete()){
			MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.fragment_home_complete_profile_msg));
			return;
		}
		userUpgrade();
	}
	public void userUpgrade(){
		// Hidden again in onRequestComplete or the one-argument onRequestFailure.
		MainApplication.getBaseActivity().showLoading("");
		RetrofitHelper.getService(UserController.class).userUpgrade(MainApplication.getBaseActivity().getSpiceManager(), null, new MyRequestListener<BaseResponse<TUser>>(){
			@Override
			public void onRequestFailure(SpiceException spiceException, Context extraData) {
				super.onRequestFailure(spiceException, extraData);
				// This two-argument failure path only shows a toast; the loading indicator is
				// hidden by the other callbacks.
				MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
			}
			@Override
			public void onRequestSuccess(BaseResponse response) {
				super.onRequestSuccess(response);
				if (response != null && response.getObjects() != null) {
					// Disabled-account or token errors end here.
					if(MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) return;
					if (response.getObjects().isEmpty()) {
						MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
						return;
					}
					// Only the first returned user is used; it is stored through TUser.AddUser
					// before the logged-in user is read again below.
					tUser = (TUser) response.getObjects().get(0);
					TUser.AddUser(tUser);

					if(TUser.GetLoginUserByID().isIs_student_teacher_requested()){
						btnApplyTeacher.setBackground(getResources().getDrawable(R.drawable.rectangle_primary_round_topleft_topright_bottomleft));
						btnApplyTeacher.setText(myStringsUtils.getStringFromDBByKey(constants.apply_pending_teacher_st));
						btnApplyTeacher.setTextColor(getResources().getColor(R.color.text_color_hint));
						btnApplyTeacher.setEnabled(false);
					}
				} else {
					MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
				}
			}
			@Override
			public void onRequestComplete() {
				super.onRequestComplete();
				MainApplication.getBaseActivity().hideLoading();
			}
			@Override
			public void onRequestFailure(SpiceException e) {
				super.onRequestFailure(e);
				MainApplication.getBaseActivity().hideLoading();
			}
		});
	}
}
