/*
 * Shows a teacher's general profile data: a collapsible bio plus lists of languages, weekly time
 * slots, achievements and teaching methods. The view-binding subclass calls AfterView once all
 * views are found. AfterView first sets the label texts, then takes the user from the hosting
 * TeacherProfileActivity, swaps in the logged-in user record when that user is the viewer, and
 * fills the bio and the four RecyclerViews. The fields expandable and expand carry the bio's
 * collapse state between the layout listener and the tv_more click handler.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabGeneralData;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TTime;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Teacher.Profile.TeacherProfileActivity;
import com.mellevia.ejlal.modules.base.BaseFragment;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.CycleAdapter;
import com.mellevia.recycleview.LinearLayoutManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EFragment(R.layout.tab_teacher_profile_general_data)
public class GeneralDataFragment extends BaseFragment {
    @ViewById
    TextView tv_bio, tv_more;
    @ViewById
    TextView tv_bio_label, tv_language_label, tv_no_lang_label, tv_certificates_label, tv_date_label, tv_session_type_label;
    /**
     * Bound to the same view id as tv_more; the layout listener and the click handler use this
     * reference for visibility and text.
     */
    @ViewById(R.id.tv_more)
    TextView btnSeeMore;
    @ViewById
    RecyclerView rv_language, rv_dates, rv_achievements, rv_teaching_methods;
    CycleAdapter adapterLanguage, adapterDates, adapterAchievements, adapterTeachingMethods;
    TUser tUser;
    /**
     * Guards the layout listener: the first callback sets it false, so later layout passes leave
     * maxLines and the button alone.
     */
    boolean expandable = true;
    TeacherProfileActivity teacherProfileActivity;
    /**
     * Whether the bio is currently expanded; each tv_more click flips it.
     */
    boolean expand = false;
    Constants constants;
    MyStringsUtils myStringsUtils;

    @AfterViews
    public void AfterView() {
        // Runs before the activity check, so label texts are set even when no activity is
        // attached; the views must already be bound.
        initViewStrings();
        // The cast throws if the host is not a TeacherProfileActivity, and a detached fragment
        // gets null and stops here with the bio and lists unfilled.
        teacherProfileActivity = ((TeacherProfileActivity) getActivity());
        if (teacherProfileActivity == null)
            return;
        tUser = teacherProfileActivity.tUser;
        // When the profile is the viewer's own, the record from GetLoginUserByID replaces the one
        // the activity holds.
        if (TUser.IsMe(tUser)) {
            tUser = TUser.GetLoginUserByID();
        }
        // An empty or null bio shows the not-available string looked up by key instead.
        tv_bio.setText(TextUtils.isEmpty(tUser.getS_bio()) ? new MyStringsUtils().getStringFromDBByKey(new Constants().general_not_available) : tUser.getS_bio());

        InitRecylerViewLanguage();
        InitRecylerViewDates();
        InitRecylerViewAchievements();
        InitRecylerViewTeachingMethods();

        // Collapse the bio to 4 lines once, after the first layout pass, and show the "more" button
        tv_bio.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed, so it runs on every layout, and after the first
                // pass this flag makes it a no-op. Example: a 7-line bio gets the button and a
                // 4-line cap, while a 3-line bio is left uncapped and is not checked again.
                if (expandable) {
                    expandable = false;
                    if (tv_bio.getLineCount() > 4) {
                        btnSeeMore.setVisibility(View.VISIBLE);
                        tv_bio.setMaxLines(4);
                    }
                }

            }
        });

    }

    private void initViewStrings() {
        constants = new Constants();
        // Each label view is paired with the key of its display string, and MyStringsUtils
        // receives the whole map in one call.
        Map<View, String> map = new HashMap<>();
        map.put(tv_bio_label,constants.teacher_edit_profile_screen_bio);
        map.put(tv_more, constants.teacher_profile_screen_more);
        map.put(tv_language_label,constants.teacher_edit_profile_screen_languages);
        map.put(tv_no_lang_label, constants.general_not_available);
        map.put(tv_certificates_label,constants.teacher_edit_profile_screen_achievements);
        map.put(tv_date_label,constants.teacher_edit_profile_screen_dates);
        map.put(tv_session_type_label,constants.teacher_profile_screen_teaching_method);

        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }

    private void InitRecylerViewLanguage() {
        List<String> languages = new ArrayList<>();
        // Each stored language id is turned into its display value through TConstants, keeping the
        // stored order.
        for (int i = 0; i < tUser.getS_languages().size(); i++) {
            languages.add(TConstants.getById(tUser.getS_languages().get(i)).getS_value());
        }
        // "Not available" stands in for the chips only when there is no language.
        tv_no_lang_label.setVisibility(languages.isEmpty() ? View.VISIBLE : View.GONE);
        adapterLanguage = new CycleAdapter();
        adapterLanguage.setRowItemResId(R.layout.row_teacher_profile_language);
        adapterLanguage.setData(languages);
        rv_language.setLayoutManager(new FlexboxLayoutManager(getContext(), 0));
        rv_language.setAdapter(adapterLanguage);
        adapterLanguage.notifyDataSetChanged();
    }

    private void InitRecylerViewDates() {
        adapterDates = new CycleAdapter();
        adapterDates.setRowItemResId(R.layout.row_teacher_profile_dates);
        // Rows are the TTime records that TTime.getByUserId returns for this user's id.
        adapterDates.setData(TTime.getByUserId(tUser.getPk_i_id()));
        rv_dates.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_dates.setAdapter(adapterDates);
        adapterDates.notifyDataSetChanged();
    }

    private void InitRecylerViewAchievements() {
        adapterAchievements = new CycleAdapter();
        adapterAchievements.setRowItemResId(R.layout.row_teacher_profile_achievements);
        adapterAchievements.setData(tUser.getS_achievements());
        rv_achievements.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_achievements.setAdapter(adapterAchievements);
        adapterAchievements.notifyDataSetChanged();
    }

    private void InitRecylerViewTeachingMethods() {
        adapterTeachingMethods = new CycleAdapter();
        adapterTeachingMethods.setRowItemResId(R.layout.row_teacher_profile_teaching_methods);
        adapterTeachingMethods.setData(tUser.getS_teaching_methods());
        rv_teaching_methods.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_teaching_methods.setAdapter(adapterTeachingMethods);
        adapterTeachingMethods.notifyDataSetChanged();
    }

    @Click
    void tv_more() {
        // Expanding animates maxLines up to 40 over 100 ms and relabels the button with the "less"
        // string. Collapsing animates back to 4 and restores "more". A bio longer than 40 lines
        // stays cut at 40 when expanded.
        if (!expand) {
            expand = true;

            ObjectAnimator animation = ObjectAnimator.ofInt(tv_bio, "maxLines", 40);
            animation.setDuration(100).start();
            btnSeeMore.setText(new MyStringsUtils().getStringFromDBByKey(new Constants().teacher_profile_screen_less));

        } else {
            expand = false;
            ObjectAnimator animation = ObjectAnimator.ofInt(tv_bio, "maxLines", 4);
            animation.setDuration(100).start();
            btnSeeMore.setText(new MyStringsUtils().getStringFromDBByKey(new Constants().teacher_profile_screen_more));
        }
    }
}
