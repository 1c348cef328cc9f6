/*
 * Fills a WebRecyclerView with teachers using the row_teacher layout. Its request lambda calls
 * UserController.getTeacherList, and both the layout and the request are set on the list before
 * create and start are called.
 */
package com.mellevia.ejlal.modules.Teacher.teachers;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseFragment;

/**
 * The teachers; a row opens the teacher's profile.
 */
public class TeacherFragment extends BaseFragment {

    WebRecyclerView rv_teachers;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        rv_teachers.setRowItemResId(R.layout.row_teacher);
        // getBaseActivity casts the host activity, so this fragment needs a BaseActivity parent to
        // supply the SpiceManager.
        rv_teachers.setRequest((params, listener) -> RetrofitHelper.getService(UserController.class)
                .getTeacherList(getBaseActivity().getSpiceManager(), params, listener));
        rv_teachers.create();
        rv_teachers.start();
    }
}
