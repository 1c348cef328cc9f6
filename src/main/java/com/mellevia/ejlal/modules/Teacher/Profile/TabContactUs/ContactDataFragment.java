/*
 * Shows a teacher's contact details and social media links on a profile tab. Once the views are
 * bound, AfterView takes the user from the hosting TeacherProfileActivity. If TUser.IsMe says the
 * profile is the current user's, it swaps in the stored login user instead. It then fills a
 * wrapping row list from that user's TSocial records and fills the phone, email and bank fields.
 * The label texts come from Constants and are passed to MyStringsUtils before any data is shown.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabContactUs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TSocial;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity;
import com.mellevia.ejlal.modules.base.BaseFragment;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.CycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDataFragment extends BaseFragment {

    TextView tv_phone, tv_email, tv_bank_name, tv_user_name, tv_account_number;
    ImageView iv_image;
    LinearLayout ll_bank;
    TextView tv_bank_account_label, tv_email_label, tv_contact_number_label;
    RecyclerView rv_social_media;
    Constants constants;
    MyStringsUtils myStringsUtils;
    List<String> strings = new ArrayList<>();
    CycleAdapter adapterSocialMedia;
    List<TSocial> tSocialList = new ArrayList<>();
    TeacherProfileActivity teacherProfileActivity;
    TUser tUser;

    /**
     * Runs only after every view field has been assigned, and it dereferences them. It returns
     * early without loading anything when the fragment has no activity. tUser must be resolved
     * before either init method runs, because both of them read it.
     */
    public void AfterView() {
        initViewStrings();
        teacherProfileActivity = (TeacherProfileActivity) getActivity();
        if (teacherProfileActivity == null) return;
        tUser = teacherProfileActivity.tUser;
        // For the user's own profile the activity's object is replaced by the record from
        // GetLoginUserByID, so every field below is read from that record.
        if (TUser.IsMe(tUser))
            tUser = TUser.GetLoginUserByID();
        InitRecylerViewSocialMedia();
        InitUserData();
    }

    /**
     * Builds a map from each label view to its text in a fresh Constants instance and hands it to
     * MyStringsUtils. Adding a label means adding both its view field and a map entry here.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> map = new HashMap<>();
        map.put(tv_contact_number_label, constants.contact_us_contact_number);
        map.put(tv_email_label, constants.general_email);
        map.put(tv_bank_account_label, constants.teacher_edit_profile_screen_bank_account);

        myStringsUtils = new MyStringsUtils()
                .setHashMap(map)
                .create();

    }

    private void InitUserData() {
        tv_phone.setText(tUser.getS_phone());
        tv_email.setText(tUser.getS_email());
        tv_bank_name.setText(tUser.getS_bank_name());
        tv_user_name.setText(tUser.getS_name());
        tv_account_number.setText(tUser.getS_bank_number());
        MainApplication.BindImage(tUser.getS_bank_image(), iv_image, null);
        // A bank id of 0 hides the whole bank block. Nothing here sets it visible again, so any
        // other id leaves the layout's own visibility in place.
        if (tUser.getFk_i_bank_id() == 0) {
            ll_bank.setVisibility(View.GONE);
        }
    }

    private void InitRecylerViewSocialMedia() {
        // Loads the user's social records by primary key into the same list that is then given to
        // the adapter. Each record becomes one icon row.
        tSocialList.addAll(0, TSocial.getByUserId(tUser.getPk_i_id()));
        adapterSocialMedia = new CycleAdapter();
        adapterSocialMedia.setRowItemResId(R.layout.row_teacher_profile_social_media);
        adapterSocialMedia.setData(tSocialList);
        // A FlexboxLayoutManager in row direction lets the icons run along a line and wrap onto
        // the next one, instead of stacking one per row.
        FlexboxLayoutManager layoutManger = new FlexboxLayoutManager(getContext(), FlexDirection.ROW);
        rv_social_media.setLayoutManager(layoutManger);
        rv_social_media.setAdapter(adapterSocialMedia);
        adapterSocialMedia.notifyDataSetChanged();
    }
}
