package com.mellevia.ejlal.modules.Student.profile;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A student's profile: HeaderStudentProfile_ (data, languages, the apply-to-teach button) as the
 * header of the list of the student's teachers (GET /students/teachers). StudentProfileActivity_
 * binds the views and the tUser extra, then calls AfterView.
 */
public class StudentProfileActivity extends BaseActivity {

    WebRecyclerView rv_my_teachers;
    TextView tv_title, btn_edit;
    TUser tUser;
    HeaderStudentProfile headerStudentProfile;
    Constants constants;
    MyStringsUtils myStringsUtils;

    /**
     * Runs once the views are bound and again when the edit screen returns.
     */
    public void AfterView() {
        initViewStrings();
        if (tUser == null)
            return;
        if (TUser.IsMe(tUser)) {
            // the stored user holds what the edit screen and the upgrade request saved
            tUser = TUser.GetLoginUserByID();
        } else {
            btn_edit.setVisibility(View.GONE);
        }
        if (headerStudentProfile == null) {
            headerStudentProfile = (HeaderStudentProfile) mLayoutInflater.inflate(R.layout.header_student_profile, null);
            rv_my_teachers.setRowItemResId(R.layout.row_student_teacher);
            rv_my_teachers.addHeader(headerStudentProfile);
            rv_my_teachers.create();
            rv_my_teachers.setRequest((params, listener) ->
                    RetrofitHelper.getService(UserController.class).getStudentTeacherList(getSpiceManager(), params, listener));
        }
        headerStudentProfile.InitUserData(tUser, myStringsUtils);
        rv_my_teachers.start();
    }

    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> map = new HashMap<>();
        map.put(tv_title, constants.student_profile_screen_title);
        map.put(btn_edit, constants.general_edit);
        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }

    @SuppressWarnings("unchecked")
    public void btn_edit() {
        // The edit screen starts from the teachers shown here once all their pages are in, else it
        // fetches them itself; 2000 reloads this screen on return.
        StudentEditProfileActivity_.intent(this).tUsers(rv_my_teachers.isFullyLoaded()
                ? new ArrayList<>((List<TUser>) rv_my_teachers.getData()) : null).startForResult(2000);
    }

    public void ic_back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            AfterView();
        }
    }
}
