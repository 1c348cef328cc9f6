/*
 * Shows a user's profile: name, avatar, address, gender, birth date and a read-only rating, plus
 * two tabbed pages in a pager. AfterView runs once the views are bound. In order, it wires the tab
 * listener, looks up screen strings, fills the user fields and attaches the pager adapter. What
 * the viewer can do depends on whether the profile is the logged-in user's. The edit button opens
 * the edit screen for result, and its return reruns AfterView. The report button collects text in
 * a popup and posts it to the server.
 */
package com.mellevia.ejlal.modules.Teacher.Profile;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.NonSwipeableAutoHeightViewPager;
import com.mellevia.ejlal.Utils.pop_up_add_text;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.TeacherEditProfileActivity_;
import com.mellevia.ejlal.modules.Teacher.Profile.TabContactUs.ContactDataFragment;
import com.mellevia.ejlal.modules.Teacher.Profile.TabContactUs.ContactDataFragment_;
import com.mellevia.ejlal.modules.Teacher.Profile.TabGeneralData.GeneralDataFragment;
import com.mellevia.ejlal.modules.Teacher.Profile.TabGeneralData.GeneralDataFragment_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TeacherProfileActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public SegmentedGroup segmentedGroup;
    NestedScrollView scrollView;
    TextView btn_report, tv_title, btn_edit, tv_name, tv_address, tv_gender, tv_bod, tv_rate;
    ImageView iv_image;
    ProgressBar progress_bar;
    RadioButton button_data, button_contact;
    MaterialRatingBar rt_rate;
    NonSwipeableAutoHeightViewPager nonSwipeableViewPager;
    ViewPagerAdapter mAdapter = null;
    /**
     * Set from the launching intent before AfterView runs. For the viewer's own profile it is
     * replaced by the stored login user.
     */
    public TUser tUser;
    Constants constants;
    /**
     * Built in initViewStrings. InitUserData and Report read it, so it is null until that step of
     * AfterView has run.
     */
    public MyStringsUtils myStringsUtils;

    public void AfterView() {
        segmentedGroup.setOnCheckedChangeListener(this);
        segmentedGroup.setTintColor(Color.parseColor("#341948"), Color.parseColor("#E0AC34"));
        // The listener is set on the line above first, so this click reaches onCheckedChanged,
        // which colors the tabs and selects page 0.
        button_data.performClick();
        // Must precede InitUserData, which reads constants and myStringsUtils to build the gender
        // and birth-date labels.
        initViewStrings();
        InitUserData();
        InitViewPager();
    }

    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> template = new HashMap<>();
        template.put(tv_title, constants.teacher_profile_screen_title);
        template.put(btn_edit, constants.general_edit);
        template.put(button_contact, constants.teacher_profile_screen_contact_tab);
        template.put(button_data, constants.teacher_profile_screen_general_data_tab);

        // The result is kept for the single-key lookups in InitUserData and Report.
        myStringsUtils = new MyStringsUtils().setHashMap(template).create();
    }

    private void InitUserData() {
        // Without a user no field below is filled, and the tabs keep their layout visibility.
        if (tUser == null)
            return;
        // Both branches below may hide the tabs. They stay shown only on one's own profile when
        // the viewer is not a student, and in that case the report button keeps its layout
        // visibility.
        segmentedGroup.setVisibility(View.VISIBLE);
        if (TUser.IsMe(tUser)) {
            if (TUser.IsStudent()) {
                btn_edit.setVisibility(View.GONE);
                segmentedGroup.setVisibility(View.GONE);
                btn_report.setVisibility(View.VISIBLE);
            }
            //to get all data as the database to avoid error from the old activity
            tUser = TUser.GetLoginUserByID();
        } else {
            //not valid to edit users profile
            btn_edit.setVisibility(View.GONE);
            segmentedGroup.setVisibility(View.GONE);
            btn_report.setVisibility(View.VISIBLE);
        }
        // Reads tUser after the possible reload above, so one's own profile shows the stored login
        // user's data.
        MainApplication.BindImage(tUser.getS_avatar(), iv_image, progress_bar);
        tv_name.setText(tUser.getS_name());
        tv_address.setText("" + tUser.getS_country() + ", " + tUser.getS_city());
        tv_gender.setText(myStringsUtils.getStringFromDBByKey(constants.teacher_profile_screen_gender) + " " + tUser.getS_gender());
        // With a null birth date tv_bod is left as it was: the layout text, or the value from an
        // earlier run of AfterView.
        if (tUser.getDt_birth_day() != null)
            tv_bod.setText(myStringsUtils.getStringFromDBByKey(constants.teacher_profile_screen_bod) + " " + DateFormater.sSimpleDateFormat_bod.format(tUser.getDt_birth_day()));
        tv_rate.setText("" + tUser.getI_rate());
        rt_rate.setRating(tUser.getI_rate());
        // Returning true consumes every touch, so the rating bar only displays the rate and can't
        // be changed.
        rt_rate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void InitViewPager() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        nonSwipeableViewPager.setAdapter(mAdapter);
        // With two pages and a limit of 2, both pages stay attached whichever one is current.
        nonSwipeableViewPager.setOffscreenPageLimit(2);
        nonSwipeableViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                nonSwipeableViewPager.onRefresh();
            }

            @Override
            public void onPageSelected(int i) {
                nonSwipeableViewPager.onRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                nonSwipeableViewPager.onRefresh();
            }
        });
    }

    /**
     * Resets both tab labels to white, then colors the checked one gold and moves the pager to its
     * page. A checked id matching neither button leaves the page unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        button_data.setTextColor(Color.parseColor("#ffffff"));
        button_contact.setTextColor(Color.parseColor("#ffffff"));
        final RadioButton radioButton = (RadioButton) segmentedGroup
                .findViewById(checkedId);
        radioButton.setTextColor(Color.parseColor("#E0AC34"));
        switch (checkedId) {
            case R.id.button_data:
                openGeneralDataTap();
                break;
            case R.id.button_contact:
                openContactTap();
                break;
            default:
                break;
        }
    }

    private void openGeneralDataTap() {
        nonSwipeableViewPager.setCurrentItem(0);
    }

    private void openContactTap() {
        nonSwipeableViewPager.setCurrentItem(1);
    }

    /**
     * The popup callback also supplies a TConstants and a number, which are ignored; only the
     * entered text is reported.
     */
    public void btn_report() {
        MainApplication.showAddTextPopUp(myStringsUtils.getStringFromDBByKey(constants.teacher_profile_report), true, true
                , pop_up_add_text.ViewType.TEXT, new pop_up_add_text.onAddText() {
                    @Override
                    public void AddedText(TConstants tConstants, float number, String textString) {
                        Report(textString);
                    }
                });
    }

    /**
     * Sends the text with the shown profile's id. showLoading is matched by hideLoading in both
     * the success and failure callbacks.
     */
    private void Report(String textString) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("s_text", textString);
        params.put("i_teacher_id", tUser.getPk_i_id());
        showLoading("");
        RetrofitHelper.getService(UserController.class)
                .TeacherReport(MainApplication.getBaseActivity().getSpiceManager(), params,
                        new MyRequestListener<BaseResponse<TUser>>() {
                            @Override
                            public void onRequestSuccess(BaseResponse<TUser> response) {
                                super.onRequestSuccess(response);
                                hideLoading();
                                // A true status shows the server message through the two-argument
                                // Toast and a false one through the one-argument Toast. A missing
                                // response or status falls back to the stored server-error string.
                                if (response != null && response.mResponseStatus != null) {
                                    if (response.mResponseStatus.getStatus())
                                        MainApplication.Toast(response.mResponseStatus.getMessage(), 2);
                                    else
                                        MainApplication.Toast(response.mResponseStatus.getMessage());
                                } else {
                                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_server_error));
                                }
                            }

                            @Override
                            public void onRequestComplete() {
                                super.onRequestComplete();
                            }

                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                // Only the loading indicator is hidden here, and no message is
                                // shown by this callback.
                                hideLoading();
                            }
                        });
    }

    public void btn_edit() {
        // Request code 2000 is the value onActivityResult checks to reload the screen.
        TeacherEditProfileActivity_.intent(this).startForResult(2000);
    }

    public void ic_back() {
        finish();
    }

    /**
     * routing data fragment
     */
    public class ViewPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public ContactDataFragment contactDataFragment = null;
        public GeneralDataFragment generalDataFragment = null;
        public androidx.fragment.app.Fragment fragment = null;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment on every call. Position 0 or any unknown position gives the
            // general-data fragment, and 1 gives the contact fragment. For example, getItem(5)
            // falls through the default case and returns the fragment made before the switch.
            generalDataFragment = GeneralDataFragment_.builder().build();
            fragment = generalDataFragment;
            switch (position) {
                case 0:
                    generalDataFragment = GeneralDataFragment_.builder().build();
                    fragment = generalDataFragment;
                    break;
                case 1:
                    contactDataFragment = ContactDataFragment_.builder().build();
                    fragment = contactDataFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the indexes used by openGeneralDataTap and openContactTap.
            return 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code is logged before the check below.
        MainApplication.AndroidLog("" + requestCode);

        // for update the profile data after edit and return
        if (requestCode == 2000) {
            // Runs for any result code, including a cancelled edit. It re-reads the login user for
            // one's own profile and rebuilds the strings and pager adapter.
            AfterView();
        }
    }

}
