/*
 * Shows a student's profile (avatar, name, overall rating and a list of past ratings) and a button
 * that opens a certificate popup. When a tUser argument arrives, the header is shown and the
 * student is drawn at once. Without one, the header is hidden and getStudent fetches the student,
 * by mid or else by the logged-in id, and then initStudent draws the result. onResume fetches
 * again, so tUser and mid are shared state that the fetch callback overwrites. showGradePopup
 * reads the same tUser to pass its id to the popup.
 */
package com.mellevia.ejlal.modules.Teacher.StudentDetails;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.StudentDetails.generateCetificate.PopupGenerateCertificate;
import com.mellevia.ejlal.modules.base.BaseFragment;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.mellevia.recycleview.LinearLayoutManager;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class StudentDetailsFragment extends BaseFragment {

    LayoutInflater mLayoutInflater;

    ProgressBar progress_view, progress_bar;
    TextView tv_name, tv_title, tv_generate_certificate;
    SelectableRoundedImageView iv_std_img;
    ImageView ic_back;
    LinearLayout ll_bg, ll_root;
    RelativeLayout ll_top;
    RecyclerView rv_ratings;
    MaterialRatingBar rt_rate;


    Constants constants;
    MyStringsUtils myStringsUtils;
    /**
     * Id sent by getStudent; zero means the logged-in user's id is sent instead.
     */
    int mid;
    CycleAdapter cycleAdapter;

    TUser tUser;


    private AlertDialog alertDialog;
    private List<String> ratingList = new ArrayList<>();
    /**
     * Read and written through the public accessors below; -1 stands for no selection.
     */
    private int selectedLanguage = -1;


    @Override
    protected void onAfterViews() {
        super.onAfterViews();

        initViewStrings();
        if (tUser != null) {
            // With a student given, padding is removed and the header and background are shown.
            // The other branch hides both and waits on the fetch.
            ll_root.setPadding(0, 0, 0, 0);
            ll_top.setVisibility(View.VISIBLE);
            ll_bg.setVisibility(View.VISIBLE);

            mid = tUser.getPk_i_id();
            initStudent();
        } else {
            ll_top.setVisibility(View.GONE);
            ll_bg.setVisibility(View.GONE);


            progress_bar.setVisibility(View.VISIBLE);
            getStudent();
        }
        // Applied on both branches: when TUser.IsStudent() is true, the back arrow and the
        // certificate button are hidden.
        if (TUser.IsStudent()) {
            ic_back.setVisibility(View.GONE);
            tv_generate_certificate.setVisibility(View.GONE);
        } else {
            ic_back.setVisibility(View.VISIBLE);
            tv_generate_certificate.setVisibility(View.VISIBLE);
        }
    }

    private void initViewStrings() {
        constants = new Constants();
        // Pairs two views with string keys from Constants and passes the map to MyStringsUtils;
        // myStringsUtils is later used for the failure toast text.
        Map<View, String> map = new HashMap<>();
        map.put(tv_title, constants.student_profile_screen_title);
        map.put(tv_generate_certificate, constants.student_details_genrate_certifiate);
        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }

    /**
     * Called both for a passed-in student and after each successful fetch, so every field is
     * rewritten from the current tUser.
     */
    private void initStudent() {
        MainApplication.BindImage(tUser.getS_avatar(), iv_std_img, progress_view);

        tv_name.setText(tUser.getS_name());
        rt_rate.setRating((float) tUser.getI_rate());
        InitReservationList();
    }

    private void InitReservationList() {
         // A fresh adapter is built on every call and replaces the one on rv_ratings, with
         // tUser.getRate() supplying the rows.
         cycleAdapter = new CycleAdapter();
        cycleAdapter.setRowItemResId(R.layout.row_teacher_student_rate);
        cycleAdapter.setData(tUser.getRate());
        // The list is set not to scroll on its own inside a scrolling parent, and its size may
        // change with the data.
        rv_ratings.setNestedScrollingEnabled(false);
        rv_ratings.setHasFixedSize(false);
        rv_ratings.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_ratings.setAdapter(cycleAdapter);

    }

    public void getStudent() {
        HashMap<String, Object> map = new HashMap<>();
        // Example: with mid 0 the stored UserLoginID is sent, say 42; with mid 15, the value 15 is
        // sent.
        map.put("i_student_id", mid == 0 ? MainApplication.sMyPrefs.UserLoginID().get() : mid);
        RetrofitHelper.getService(UserController.class)
                .getStudentById(MainApplication.getBaseActivity().getSpiceManager(), map,
                        new MyRequestListener<BaseResponse<TUser>>() {
                            @Override
                            public void onRequestComplete() {
                                super.onRequestComplete();

                                // Hides the loading bar that onAfterViews showed.
                                progress_bar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRequestSuccess(BaseResponse response) {
                                super.onRequestSuccess(response);

                                // A null or empty response returns early, leaving tUser and the
                                // screen unchanged.
                                if (response == null || response.getObjects() == null)
                                    return;

                                if (response.getObjects().isEmpty())
                                    return;


                                // Only the first object is used. It replaces tUser, so a later
                                // onResume fetches by this student's id.
                                tUser = (TUser) response.getObjects().get(0);
                                initStudent();

                            }

                            @Override
                            public void onRequestFailure(SpiceException e, Context activity) {
                                super.onRequestFailure(e, activity);
                                // This overload shows the no_result_found text as a toast; the
                                // overload below hides the loading bar.
                                MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.no_result_found));
                            }

                            @Override
                            public void onRequestFailure(SpiceException e) {
                                super.onRequestFailure(e);
                                progress_bar.setVisibility(View.GONE);
                            }
                        });

    }

    /**
     * Both back handlers just close the hosting activity.
     */
    void ic_back1() {
        getActivity().finish();
    }

    void ic_back() {
        getActivity().finish();
    }

    /**
     * Every resume refetches the student by mid. For example, opened with a student whose id is 7:
     * mid becomes 7, and getStudent sends 7. The header keeps the state the screen opened with.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (tUser != null) {
            mid = tUser.getPk_i_id();
            getStudent();
            return;
        }
        onAfterViews();

    }

    public int getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(int selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }


    void tv_generate_certificate() {

        showGradePopup();

    }

    public void showGradePopup() {
        // With no student, or with a popup already showing, this does nothing, so two popups never
        // stack.
        if (tUser == null || (alertDialog != null && alertDialog.isShowing()))
            return;
        // each popup starts with no grade chosen
        selectedLanguage = -1;
        // The layout's root must be a PopupGenerateCertificate, or this cast fails.
        PopupGenerateCertificate view = (PopupGenerateCertificate) mLayoutInflater.inflate(R.layout.popup_generate_certificate, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MaterialDialogSheet);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);

        // Before show, the window is placed at the bottom at full width with a transparent
        // background, and it resizes for the soft keyboard.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alertDialog.show();
        // setData runs after show, passing the dialog and the student's id.
        view.setData(alertDialog, tUser != null ? tUser.getPk_i_id() : 0);
    }
}
