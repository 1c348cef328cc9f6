/*
 * Lists the teacher's students through UserController.getStudentList, with the search text sent in
 * the request. ib_search runs the same request again, so a new search replaces the list with the
 * server's results for the current text.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeStudentsFragment;

import android.widget.EditText;
import android.widget.ImageButton;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseFragment;

/**
 * The teacher's students, searched by the name typed in et_search; a row opens the student's details.
 */
public class StudentsFragment extends BaseFragment {

    WebRecyclerView rv_students;
    EditText et_search;
    ImageButton ib_search;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        rv_students.setRowItemResId(R.layout.row_student);
        rv_students.setRequest((params, listener) -> {
            // The field is read at each request, so a load or reload always sends the current
            // text; an empty field sends an empty s_name.
            params.put("s_name", et_search.getText().toString());
            RetrofitHelper.getService(UserController.class).getStudentList(getBaseActivity().getSpiceManager(), params, listener);
        });
        rv_students.create();
        rv_students.start();
    }

    void ib_search() {
        // Restarting the list reruns the request above, which picks up whatever et_search holds
        // now.
        rv_students.start();
    }
}
