/*
 * Hosts the teacher's reservation list. It sets the title text through MyStringsUtils and puts a
 * single MyReservationFragment_ into fr_containeer. tv_title and the ic_back click are wired by
 * HomeReservationsActivity_ when the layout is set, and ic_back closes the screen.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeMyReservation;

import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeReservationsActivity extends BaseActivity {

    TextView tv_title;

    Constants constants;
    MyStringsUtils myStringsUtils;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        initViewStrings();

        // The add is skipped when the fragment manager has already restored a fragment there after
        // recreation, so the list is never stacked twice.
        if (getSupportFragmentManager().findFragmentById(R.id.fr_containeer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fr_containeer, MyReservationFragment_.builder().build())
                    .commit();
        }
    }

    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> map = new HashMap<>();

        map.put(tv_title, constants.home_teacher_tab_my_reservations);
        myStringsUtils = new MyStringsUtils()
                .setHashMap(map)
                .create();

    }

    void ic_back() {
        finish();
    }


}
