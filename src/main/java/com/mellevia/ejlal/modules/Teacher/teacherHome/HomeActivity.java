/*
 * Builds the four tab fragments for the current role, clears out pages a recreate put back, and
 * attaches the tabs to a NonSwipeableViewPager through a FragmentPagerAdapter. selectTab keeps the
 * pager and the tab icons' selected state in step. The toolbar's HomeInterface callbacks add the
 * notification or filter panel over the content on the back stack. For an account with both roles,
 * the segmented switch stores the chosen login type and recreates the activity, which rebuilds the
 * tabs for that role. Results with request code 12 go to homeFragment.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.Utils.NonSwipeableViewPager;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.Teacher.StudentDetails.StudentDetailsFragment_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeFilter.FilterFragment_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeNotification.NotificationFragment_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeChattingFragment.ChatFragment_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeReservatinFragment.ReservationFragment;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeReservatinFragment.ReservationFragment_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeStudentsFragment.StudentsFragment_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment.HomeFragment;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment.HomeFragment_;
import com.mellevia.ejlal.modules.Teacher.teachers.TeacherFragment_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.modules.more.moreDialogFragment;
import com.mellevia.ejlal.modules.toolbar.HomeInterface;
import com.mellevia.ejlal.modules.toolbar.ToolBar;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The home shell of both roles: the toolbar (notifications, filter), four tabs over a pager
 * (0 home, 1 chat, 2 a teacher's students or a student's rates, 3 a teacher's reservation
 * requests or the teachers list), the More panel, and the role switch of an account that is
 * both student and teacher. The "sellected" extra picks the first tab.
 */
public class HomeActivity extends BaseActivity implements HomeInterface {

    ToolBar toolbar;
    RadioRealButtonGroup segmentedGroup;
    RadioRealButton rb_teacher, rb_student;
    ImageView imgTabHome, imgTabChat, imgTabProducts, imgTabStudent, imgMore;
    LinearLayout ll_all_sessions;
    ExpandableLayout el_all_sessions;
    ImageView iv_show_all;
    WebRecyclerView rv_schedule_session;
    NonSwipeableViewPager viewPager;
    moreDialogFragment ll_more_view;
    TextView tv_title, tv_schedule_session_label;
    DrawerLayout drawerLayout;

    /**
     * Any value outside the tab range falls back to tab 0; for example, 4 or -1 both open home.
     */
    int sellected;

    public HomeFragment homeFragment;
    /**
     * Stays null when the user is not a teacher, because the student tab set has no reservation
     * page.
     */
    public ReservationFragment reservationFragment;
    /**
     * The array index is the page index and the tab number that selectTab and the icon methods
     * use.
     */
    private Fragment[] tabs;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        toolbar.setIsHome(true).setHas_notafication(true).setHasFilter(true).setHomeClickListener(this).build();
        // The role is read once here, and both the tab set and the switch's starting position
        // follow from it.
        boolean teacher = TUser.isTeacher();
        homeFragment = HomeFragment_.builder().build();
        if (teacher) {
            reservationFragment = ReservationFragment_.builder().build();
            tabs = new Fragment[]{homeFragment, ChatFragment_.builder().build(), StudentsFragment_.builder().build(), reservationFragment};
        } else {
            tabs = new Fragment[]{homeFragment, ChatFragment_.builder().build(), StudentDetailsFragment_.builder().build(),
                    TeacherFragment_.builder().build()};
        }
        // Pages restored by a recreate (role switch, rotation) belong to the old instance: the
        // pager would reattach them instead of the tabs built above.
        FragmentTransaction pages = getSupportFragmentManager().beginTransaction();
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            // FragmentPagerAdapter adds its pages into the container with the pager's id, so this
            // match picks only pager pages.
            if (page.getId() == viewPager.getId()) {
                pages.remove(page);
            }
        }
        // commitNow removes them synchronously, before setAdapter, so the adapter finds no old
        // page by tag and calls getItem for the new ones.
        pages.commitNow();
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // destroy a page's view.
        viewPager.setOffscreenPageLimit(tabs.length);
        // Only the visible page reaches RESUMED, so a tab's onResume runs each time it becomes the
        // current page.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        selectTab(sellected >= 0 && sellected < tabs.length ? sellected : 0);
        ll_all_sessions.setVisibility(View.GONE);

        // The role switch is for an account that is both student and teacher.
        TUser user = TUser.GetLoginUserByID();
        boolean both = user != null && user.isB_is_student_teacher();
        segmentedGroup.setVisibility(both ? View.VISIBLE : View.GONE);
        if (both) {
            // The position is set before the listener is attached, so this initial choice does not
            // fire it and trigger a recreate.
            segmentedGroup.setPosition(teacher ? 0 : 1);
            segmentedGroup.setOnPositionChangedListener((button, currentPosition, lastPosition) -> {
                // The new type is stored before recreate(), so it is in place when the activity is
                // built again.
                MainApplication.sMyPrefs.UserLoginType().put(button == rb_teacher
                        ? TUser.TYPE.TEACHER.getValue() : TUser.TYPE.STUDENT.getValue());
                recreate();
            });
        }
    }

    private void selectTab(int position) {
        // Any tab change also closes the More panel.
        ll_more_view.setExpanded(false);
        viewPager.setCurrentItem(position, false);
        // The icon order matches the page order: imgTabStudent is page 2 and imgTabProducts is
        // page 3.
        ImageView[] icons = {imgTabHome, imgTabChat, imgTabStudent, imgTabProducts};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setSelected(i == position);
        }
    }

    void imgTabHome() {
        selectTab(0);
    }

    void imgTabChat() {
        selectTab(1);
    }

    void imgTabStudent() {
        selectTab(2);
    }

    public void imgTabProducts() {
        selectTab(3);
    }

    void ImgMore() {
        ll_more_view.setExpanded(!ll_more_view.isExpanded());
    }

    void iv_show_all() {
        el_all_sessions.setExpanded(!el_all_sessions.isExpanded());
        // The arrow is chosen from the state read after the toggle, so an expanded list shows the
        // up arrow.
        iv_show_all.setImageResource(el_all_sessions.isExpanded() ? R.drawable.ic_arraw_up : R.drawable.ic_arraw_down);
    }

    /**
     * Shows a panel over the tabs; Back closes it.
     */
    private void showPanel(Fragment panel) {
        ll_more_view.setExpanded(false);
        // Adding to android.R.id.content lays the panel over the whole screen.
        // addToBackStack(null) lets Back pop it, and commit() applies it asynchronously.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).addToBackStack(null).commit();
    }

    @Override
    public void NotificationClick() {
        showPanel(NotificationFragment_.builder().build());
    }

    @Override
    public void SearchClick() {
        showPanel(FilterFragment_.builder().build());
    }

    @Override
    public void changeToolBartheme(int colorFrom, int colorTo, int duration) {
        // Only colorTo is applied, at once and with no transition.
        toolbar.setBackgroundColor(colorTo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A session opened from the home list reports back here: the home tab reloads.
        if (requestCode == 12 && homeFragment != null && homeFragment.isAdded()) {
            // The isAdded check skips a home tab that is not attached.
            homeFragment.onResult(resultCode, data);
        }
    }
}
