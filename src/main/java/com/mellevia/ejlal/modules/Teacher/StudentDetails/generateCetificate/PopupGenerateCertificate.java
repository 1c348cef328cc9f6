/*
 * Shows a form inside an AlertDialog for issuing a certificate to one student: a session-name
 * field, a grade list and an add button. The host calls setData with the dialog and the student id
 * once the view fields are bound; setData stores both, applies the localized texts and fills the
 * grade list. Tapping add checks the id, the name and the grade picked in the host
 * StudentDetailsActivity, then posts the three values through UserController.generateCertificate.
 * The server's reply leads either to an error toast or to a success toast that then closes the
 * dialog.
 */
package com.mellevia.ejlal.modules.Teacher.StudentDetails.generateCetificate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.StudentDetails.StudentDetailsActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupGenerateCertificate extends LinearLayout {

    /**
     * These view fields stay null until the subclass binds them from the layout ids, so nothing in
     * this class may touch them before that binding.
     */
    TextView tv_title;

    EditText et_session_name;


    TextView tv_student_grade;

    TextView tv_add;

    RecyclerView rv_std_grade;
    private CycleAdapter gradeCycleAdapter;

    Constants constants;
    private MyStringsUtils myStringsUtils;
    AlertDialog alertDialog;

    /**
     * Zero means no student here: tv_add shows a generic error toast and sends no request.
     */
    int studentId;
    public PopupGenerateCertificate(Context context) {
        super(context);
    }

    public PopupGenerateCertificate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupGenerateCertificate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must run after the views are bound, because both init steps read them; it must also run
     * before any tap on add or close, since both use the dialog and id stored here.
     */
    public void setData(AlertDialog alertDialog,int studentId)
    {
        this.alertDialog=alertDialog;
        this.studentId=studentId;
        initViewStrings();
        initGradeLsit();
    }

    private void initViewStrings() {
        constants = new Constants();
        // Each view is paired with a key from Constants; the MyStringsUtils built from this map
        // also serves the required-field and error texts used later, so this must run before
        // generateCertificate.
        Map<View, String> map = new HashMap<>();
        map.put(tv_title,constants.student_details_genrate_certifiate);
        map.put(tv_add,constants.student_details_student_generate);
        map.put(tv_student_grade,constants.student_details_student_grade);
        map.put(et_session_name,constants.fragment_teacher_home_course_name);
        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }

    void ib_close()
    {
        // Needs setData to have stored the dialog first.
        alertDialog.dismiss();
    }
    void tv_add()
    {
        if(studentId==0)
        {
            MainApplication.Toast(getContext().getString(R.string.sorry_mistake_happen));
            return;
        }
        generateCertificate();
    }

    void initGradeLsit()
    {
        // Loads every TConstants row stored under the GRADE key; an empty result just shows an
        // empty list.
        List<TConstants> list = TConstants.getAllByKey(TConstants.KEY.GRADE.getValue());
        gradeCycleAdapter = new CycleAdapter();
        gradeCycleAdapter.setData(list);
        gradeCycleAdapter.setRowItemResId(R.layout.row_add_session_language);
        // A flexbox row lays the grade items out left to right and wraps them onto further lines
        // when the width runs out.
        rv_std_grade.setLayoutManager(new FlexboxLayoutManager(getContext(),FlexDirection.ROW));
        rv_std_grade.setAdapter(gradeCycleAdapter);
        gradeCycleAdapter.notifyDataSetChanged();
    }

    private void generateCertificate() {
        // TextUtils.isEmpty treats only zero length as empty, so a name made only of spaces passes
        // this check.
        if(TextUtils.isEmpty(et_session_name.getText()))
        {
            et_session_name.setError(myStringsUtils.getStringFromDBByKey(constants.general_required_field));
            return;
        }

        // getContext() must be a StudentDetailsActivity or this cast throws; the grade comes from
        // its fr.getSelectedLanguage(), and a value of -1 stops the request with a toast.
        if (((StudentDetailsActivity)getContext()).fr.getSelectedLanguage() == -1) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.choose_student_grade_please), Toast.LENGTH_LONG);
            return;
        }
        // Request body: the session name as text, the student id, and the grade id read again from
        // the host activity.
        HashMap<String,Object> map=new HashMap<>();
        map.put("s_text",et_session_name.getText().toString());
        map.put("fk_i_student_id",studentId);
        map.put("fk_i_grade_id",((StudentDetailsActivity)getContext()).fr.getSelectedLanguage());
        // The loading indicator shown here is hidden again in both onRequestSuccess and
        // onRequestFailure.
        MainApplication.getBaseActivity().showLoading("");
        RetrofitHelper.getService(UserController.class)
                .generateCertificate(MainApplication.getBaseActivity().getSpiceManager(), map, new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TUser> response) {
                        super.onRequestSuccess(response);
                        MainApplication.getBaseActivity().hideLoading();
                        // A missing response or a missing status object is reported as a generic
                        // server error.
                        if (response == null || response.mResponseStatus == null) {
                            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_server_error));
                            return;
                        }
                         // When this check returns true for the status, the method stops without
                         // showing a message of its own.
                         if (MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus))
                            return;
                        if (!response.mResponseStatus.getStatus()) {
                            MainApplication.Toast(response.mResponseStatus.getMessage());
                            return;
                        }
                        // On success the server's message is shown, and the Runnable passed along
                        // with it dismisses the dialog.
                        MainApplication.Toast(response.mResponseStatus.getMessage(), new Runnable() {
                            @Override
                            public void run() {
                               alertDialog.dismiss();
                            }
                        },2);

                    }

                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        MainApplication.getBaseActivity().hideLoading();
                    }
                });

    }
}
