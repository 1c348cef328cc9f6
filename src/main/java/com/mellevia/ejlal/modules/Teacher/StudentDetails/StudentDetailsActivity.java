/*
 * Shows one student's details by placing a details fragment, built with the tUser field, into the
 * container view.
 */
package com.mellevia.ejlal.modules.Teacher.StudentDetails;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.modules.base.BaseActivity;

public class StudentDetailsActivity extends BaseActivity {

    public StudentDetailsFragment fr;

    TUser tUser;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        // Each call builds a fresh fragment, and a null tUser is passed on unchanged.
        fr= StudentDetailsFragment_.builder().tUser(tUser). build();

        getSupportFragmentManager().beginTransaction().replace(R.id.container,fr).commit();


    }
}
