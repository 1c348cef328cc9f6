/*
 * Second profile step screen. AfterView sets up the localized labels, builds two wrapping lists,
 * then fills the bio, achievements and teaching methods from the logged-in user. The add buttons
 * open popups whose callbacks insert an achievement at the front or replace the method list, and
 * deleteAchievementItem removes by position. Save, next and previous each call SaveData, which
 * flattens the fields into a form map and posts it through UpdateProfile. Only a successful
 * response navigates, to step 3, to the first step or nowhere, before finishing this screen, while
 * back and ic_back finish without saving.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.pop_up_add_text;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second step of the teacher profile edit, covering bio, achievements and teaching methods. Every
 * save sends i_screen_number "2" together with these fields.
 */
public  class TeacherEditProfileStep2Activity extends BaseActivity {
    /**
     * Stays null when no user is logged in, and then the form is left empty.
     */
    TUser tUser;

    /**
     * Achievement texts in display order; SaveData joins the non-empty ones.
     */
    List<String> stringsAchievements = new ArrayList<String>();
    /**
     * Methods shown in the list; SaveData sends the ids of those flagged selected.
     */
    List<TConstants> stringsTeachingMethods = new ArrayList<TConstants>();
    RecyclerView rv_achievements, rv_teaching_methods;
    EditText et_bio;
    TextView
            btn_edit,
            tv_title,
            tv_session_type_label,
            tv_bio_label,
            tv_certificates_label,
            tv_next,
            tv_previous,
            tvMethodsHint,
            lable_optional1, lable_optional2;
    Constants constants;
    MyStringsUtils myStringsUtils;
    /**
     * Created in InitRecylerViewAchievements; InitUserData and the add and delete methods notify
     * them, so they must exist first.
     */
    CycleAdapter adapterAchievements,
            adapterTeachingMethods;

    /**
     * Order matters: initViewStrings creates constants and myStringsUtils, which InitUserData
     * needs for the bio hint, and both adapters must exist before InitUserData calls
     * notifyDataSetChanged on them.
     */
    public void AfterView() {
        initViewStrings();
        InitRecylerViewAchievements();
        InitUserData();

    }

    private void initViewStrings() {
        constants = new Constants();
        // Pairs each view with a Constants key for MyStringsUtils; the same instance later serves
        // getStringFromDBByKey lookups.
        Map<View, String> map = new HashMap<>();
        map.put(btn_edit, constants.general_save);
        map.put(tv_title, constants.more_screen_item_profile);
        map.put(tv_session_type_label, constants.teacher_edit_profile_screen_teacher_methods);
        map.put(tv_bio_label, constants.teacher_edit_profile_screen_bio);
        map.put(et_bio, constants.teacher_edit_profile_screen_bio_hints);
        map.put(tv_certificates_label, constants.teacher_edit_profile_screen_achievements);
        map.put(tv_next, constants.general_next);
        map.put(tv_previous, constants.general_back);
        map.put(tvMethodsHint, constants.add_teaching_methods);
        // Both optional labels use one key but stay separate entries, because the map is keyed by
        // view.
        map.put(lable_optional1, constants.general_optional);
        map.put(lable_optional2, constants.general_optional);

        myStringsUtils = new MyStringsUtils().setHashMap(map).create();

    }

    private void InitUserData() {
        tUser = TUser.GetLoginUserByID();
        if (tUser == null) return;


        // The stored hint is set only when the bio is null or empty, which TextUtils.isEmpty
        // treats alike.
        et_bio.setText(tUser.getS_bio());

        if (TextUtils.isEmpty(tUser.getS_bio())) {
            et_bio.setHint(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_screen_bio_hints));
        }

        // Stored achievements go to the front, ahead of anything already listed.
        stringsAchievements.addAll(0, tUser.getS_achievements());


        adapterAchievements.notifyDataSetChanged();

        // The stored methods are marked as selected, as SaveData sends only selected methods.
        for (Integer id : tUser.getS_teaching_methods()) {
            // Ids with no matching TConstants are skipped. Adding each at index 0 reverses the
            // stored order: ids [3, 7] are listed as 7, then 3.
            TConstants tConstants = TConstants.getById(id);
            if (tConstants == null) {
                continue;
            }
            tConstants.setSelected(true);
            stringsTeachingMethods.add(0, tConstants);
        }
        adapterTeachingMethods.notifyDataSetChanged();
    }

    private void InitRecylerViewAchievements() {
        adapterAchievements = new CycleAdapter();


        adapterAchievements.setRowItemResId(R.layout.row_teacher_edit_profile_achievements);
        adapterAchievements.setData(stringsAchievements);

        // ROW direction lays items left to right and wraps them onto new lines when a row is full.
        rv_achievements.setLayoutManager(new FlexboxLayoutManager(TeacherEditProfileStep2Activity.this, FlexDirection.ROW));
        rv_achievements.setAdapter(adapterAchievements);
        adapterAchievements.notifyDataSetChanged();

        // The methods picked in the popup are listed here.
        adapterTeachingMethods = new CycleAdapter();
        adapterTeachingMethods.setRowItemResId(R.layout.row_teacher_edit_profile_teaching_methods);
        adapterTeachingMethods.setData(stringsTeachingMethods);
        rv_teaching_methods.setLayoutManager(new FlexboxLayoutManager(TeacherEditProfileStep2Activity.this, FlexDirection.ROW));
        rv_teaching_methods.setAdapter(adapterTeachingMethods);
    }

    public void AddTeachingMethodsItem() {
        // The cast holds because the field starts as an ArrayList and is only cleared and
        // refilled, never reassigned. The popup receives the current list, and its callback swaps
        // the contents for the returned list.
        MainApplication.showAddTeacherMethod((ArrayList<TConstants>) stringsTeachingMethods, new popup_teacher_method.PickText() {
            @Override
            public void result(ArrayList<TConstants> list) {
                stringsTeachingMethods.clear();
                stringsTeachingMethods.addAll(0, list);

                adapterTeachingMethods.notifyDataSetChanged();
            }
        });
    }

    public void deleteAchievementItem(int i) {
        // Removes by position; an index outside the data throws IndexOutOfBoundsException.
        adapterAchievements.getData().remove(i);
        adapterAchievements.notifyDataSetChanged();
    }

    public void AddAchievementItem() {
        // The popup takes the achievements label as its title. Only the entered text is kept, and
        // it goes in at index 0 so the newest entry shows first.
        MainApplication.showAddTextPopUp(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_screen_achievements), true, false, pop_up_add_text.ViewType.TEXT, new pop_up_add_text.onAddText() {
            @Override
            public void AddedText(TConstants obj, float fl, String text) {
                ((List) adapterAchievements.getData()).add(0, text);
                adapterAchievements.notifyDataSetChanged();
            }
        });

    }

    /**
     * Flags for SaveData: save sends (true, false) and only closes, next sends (false, true),
     * previous sends (false, false); each of the three buttons saves first.
     */
    public void btn_edit() {
        SaveData(true, false);
    }

    public void tv_next() {
        SaveData(false, true);
    }

    public void tv_previous() {
        SaveData(false, false);
    }

    private void SaveData(final boolean b_close, final boolean b_next) {
        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        stringStringHashMap.put("i_screen_number", "2");


        // Sent as typed, so a cleared bio goes out as an empty string.
        stringStringHashMap.put("s_bio", et_bio.getText().toString());


        // Non-empty achievements joined with commas
        StringBuilder s_achievements = new StringBuilder();
        // Empty entries are skipped: ["A", "", "B"] gives "A," after the first item, skips the
        // blank, and ends as "A,B".
        for (int i = 0; i < stringsAchievements.size(); i++) {
            if (!TextUtils.isEmpty(stringsAchievements.get(i))) {
                if (i == stringsAchievements.size() - 1) {
                    s_achievements.append(stringsAchievements.get(i));
                } else {
                    s_achievements.append(stringsAchievements.get(i));
                    s_achievements.append(",");
                }
            }
        }

        stringStringHashMap.put("s_achievements", s_achievements.toString());

        StringBuilder s_method = new StringBuilder();
        // Null and unselected entries are skipped, and a comma goes before every id after the
        // first: selected ids 7 and 3 give "7,3", none give "".
        for (int i = 0; i < stringsTeachingMethods.size(); i++) {
            if (stringsTeachingMethods.get(i) != null && stringsTeachingMethods.get(i).isSelected()) {
                if (s_method.length() > 0) {
                    s_method.append(",");
                }
                s_method.append(stringsTeachingMethods.get(i).getPk_i_id());
            }
        }
        stringStringHashMap.put("s_method", s_method.toString());


        UpdateProfile(stringStringHashMap, b_close, b_next);


    }

    private void UpdateProfile(HashMap<String, String> stringStringHashMap, final boolean b_close, final boolean b_next) {
        // The indicator is hidden again on success, on completion and on failure.
        showLoading("");
        RetrofitHelper.getService(UserController.class)
                .updateProfile(getSpiceManager(), stringStringHashMap, null, new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TUser> result) {
                        super.onRequestSuccess(result);
                        result.getObjects();
                        hideLoading();
                        // With no response status the callback returns early, with no navigation
                        // and no message, and the screen stays open.
                        if (result.mResponseStatus == null) return;
                        if (result.mResponseStatus.getStatus()) {

                            // Navigation happens only on success: next opens step 3, previous
                            // reopens the first step, save opens nothing, and in all three cases
                            // finish() then closes this step.
                            if (b_close == false && b_next)
                                TeacherEditProfileStep3Activity_.intent(TeacherEditProfileStep2Activity.this).start();
                            if (b_close == false && b_next == false)
                                TeacherEditProfileActivity_.intent(TeacherEditProfileStep2Activity.this).start();

                            finish();
                        } else {
                            // When the server reports field errors, only an s_achievements error
                            // is toasted and the status message is skipped; without field errors
                            // the status message is shown.
                            if (result.getError_fields() != null && result.getError_fields().size() != 0) {
                                if (result.getError_fields().containsKey("s_achievements")) {
                                    MainApplication.Toast(result.getError_fields().get("s_achievements"), Toast.LENGTH_LONG);
                                }
                                return;
                            }
                            MainApplication.Toast(result.mResponseStatus.getMessage(), Toast.LENGTH_LONG);

                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                        hideLoading();
                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        hideLoading();
                    }
                });
    }

    public void ic_back() {
        // Goes through onBackPressed, so nothing is saved.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling SaveData, so unsaved edits here are dropped.
        finish();
    }
}
