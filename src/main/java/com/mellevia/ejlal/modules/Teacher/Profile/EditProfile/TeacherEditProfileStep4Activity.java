/*
 * Lets a teacher edit email, phone, bank details and social-media accounts as the fourth step of
 * profile editing, and sends them to the server. AfterView prepares the screen in a fixed order,
 * ending with the stored user's data filling the views. A phone number that differs from the
 * stored one must first pass a server check and a separate verification screen, whose result puts
 * a token in firebase_id_token. SaveData then builds one flat string map, including indexed social
 * entries, and UpdateProfile posts it, swaps the locally stored social accounts for the server's
 * copy and closes the screen.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.CustomSpinner;
import com.mellevia.ejlal.Utils.pop_up_add_text;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TSocial;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.modules.login.VerificationActivity_;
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

import net.rimoto.intlphoneinput.IntlPhoneInput;

public class TeacherEditProfileStep4Activity extends BaseActivity {

    RecyclerView rv_social_media;

    CardView cv_check;

    IntlPhoneInput my_phone_input;

    EditText et_email;
    EditText et_bank_account_number;
    EditText et_bank_eban;
    CustomSpinner spn_bank;

    TextView tv_title;
    TextView btn_edit;
    TextView tv_add;
    TextView tv_social_label;
    TextView tv_bank_account_label;
    TextView tv_previous;
    TextView lable_optional1;
    TextView lable_optional2;
    TextView lable_optional3;

    ArrayAdapter<TConstants> adapterBank;
    Constants constants;
    MyStringsUtils myStringsUtils;

    /**
     * Order matters: labels and constants come first because the phone listener and InitUserData
     * look strings up through myStringsUtils, and the social adapter and bank list must exist
     * before InitUserData notifies the adapter and searches backList for the user's bank.
     */
    public void AfterView() {
        initViewStrings();
        InitRecylerViewDates();
        initBankSpinnner();
        InitPhonePicker();
        InitUserData();
    }

    /**
     * Pairs each view with a string key from Constants and hands the map to MyStringsUtils; the
     * same constants and myStringsUtils objects serve every later getStringFromDBByKey lookup in
     * this class.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> hashMap = new HashMap<>();
        hashMap.put(tv_title, constants.more_screen_item_profile);
        hashMap.put(btn_edit, constants.general_save);
        hashMap.put(tv_add, constants.general_activate);
        hashMap.put(et_email, constants.teacher_edit_profile_screen_email);
        hashMap.put(tv_social_label, constants.teacher_edit_profile_screen_social_accounts);
        hashMap.put(tv_bank_account_label, constants.teacher_edit_profile_screen_bank_account);
        hashMap.put(et_bank_account_number, constants.teacher_edit_profile_screen_back_number);
        hashMap.put(et_bank_eban, constants.teacher_edit_profile_screen_eban);
        hashMap.put(tv_previous, constants.general_back);
        hashMap.put(lable_optional1, constants.general_optional);
        hashMap.put(lable_optional2, constants.general_optional);
        hashMap.put(lable_optional3, constants.general_optional);

        myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();
    }

    private void InitPhonePicker() {

        my_phone_input.setEmptyDefault("sa");
        // Runs each time the input's validity changes: a valid number makes cv_check clickable and
        // yellow, an invalid one makes it unclickable and gray, with the label kept at the
        // activate text in both cases.
        my_phone_input.setOnValidityChange(new IntlPhoneInput.IntlPhoneInputListener() {
            @Override
            public void done(View view, boolean isValid) {
                if (isValid) {
                    cv_check.setClickable(true);
                    tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activate));
                    cv_check.setCardBackgroundColor(getResources().getColor(R.color.yallow));
                } else {
                    cv_check.setClickable(false);
                    tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activate));
                    cv_check.setCardBackgroundColor(getResources().getColor(R.color.gray_dark));
                }
                // myInternationalNumber keeps the last valid number and stays "" until one is
                // entered, so an invalid edit does not clear it.
                if (my_phone_input.isValid())
                    myInternationalNumber = my_phone_input.getNumber();
                Log.d("Phone", " setOnValidityChange " + my_phone_input.isValid() + " " + my_phone_input.getNumber());
                // When the last valid number matches the stored phone after "+" becomes "00", the
                // button shows activated and is disabled again; for example "+12345" is compared
                // as "0012345" with s_phone, ignoring case.
                if (!TextUtils.isEmpty(tUser.getS_phone()) && tUser.getS_phone().equalsIgnoreCase(myInternationalNumber.replace("+", "00"))) {
                    cv_check.setClickable(false);
                    tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activated));
                    cv_check.setCardBackgroundColor(getResources().getColor(R.color.gray_dark));
                }

            }
        });
    }

    /**
     * Refills backList with the bank entries from TConstants and binds them to spn_bank; both row
     * views are given the entry's getS_value text instead of the adapter's default text.
     */
    private void initBankSpinnner() {
        // Clearing first keeps a repeated call from listing each bank twice.
        backList.clear();
        backList.addAll(TConstants.getAllByKey(TConstants.KEY.BANK.getValue()));

        adapterBank = new ArrayAdapter<TConstants>(this, R.layout.spiner_text, backList) {

            @Override
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
                // The open list marks the currently selected bank with a white background and
                // app_bg_color text, and every other row with the inverse colours.
                View view = super.getDropDownView(position, cnvtView, prnt);
                if (position == spn_bank.getSelectedItemPosition()) {
                    ((TextView) view).setBackgroundResource(R.color.white);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.app_bg_color));
                } else {
                    ((TextView) view).setBackgroundResource(R.color.app_bg_color);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }
                ((TextView) view).setText(backList.get(position).getS_value());
                return view;
            }

            @Override
            public View getView(int pos, View cnvtView, ViewGroup prnt) {
                // The closed spinner always shows white text with the selected entry's value,
                // whatever the position.
                View view = super.getView(pos, cnvtView, prnt);
                TextView tv = (TextView) view;
                if (pos == 0) {
                    tv.setText(tv.getText().toString());
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.white));
                }
                tv.setText(backList.get(pos).getS_value());
                return view;

            }
        };
        adapterBank.setDropDownViewResource(R.layout.spinner_text_dropdown);
        spn_bank.setAdapter(adapterBank);
    }

    /**
     * Holds the bank constants in spinner order, so a spinner position is also an index into this
     * list, which getDropDownView and the selection loop in InitUserData rely on.
     */
    List<TConstants> backList = new ArrayList<>();
    /**
     * The list given to adapterSocial; its order is the order in which SaveData numbers the social
     * entries.
     */
    List<TSocial> tSocialList = new ArrayList<>();


    /**
     * Removes the entry at a list position and redraws; the index must be within tSocialList or
     * remove throws IndexOutOfBoundsException.
     */
    public void deleteSocialItem(int index) {
        tSocialList.remove(index);
        adapterSocial.notifyDataSetChanged();
    }

    CycleAdapter adapterSocial;

    /**
     * Fills the views from the logged-in user; with no such user it returns at once, leaving the
     * views empty and tUser null.
     */
    private void InitUserData() {
        tUser = TUser.GetLoginUserByID();
        if (tUser == null)
            return;


        et_email.setText(tUser.getS_email());

        // With a stored phone the label reads activated; the card is then disabled and gray in
        // every case, until the validity listener changes it.
        if (!TextUtils.isEmpty(tUser.getS_phone()))
            tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activated));
        my_phone_input.setNumber(tUser.getS_phone());
        cv_check.setClickable(false);
        cv_check.setCardBackgroundColor(getResources().getColor(R.color.gray_dark));
        et_bank_eban.setText(tUser.getS_bank_iban());
        et_bank_account_number.setText(tUser.getS_bank_number());


        // Inserting at index 0 places the stored accounts ahead of any entries already in the
        // list.
        tSocialList.addAll(0, TSocial.getByUserId(tUser.getPk_i_id()));
        adapterSocial.notifyDataSetChanged();


        // Selects the first bank whose id equals the user's bank id; when none matches, the
        // spinner keeps its default selection.
        for (int i = 0; i < backList.size(); i++) {
            if (backList.get(i).getPk_i_id().equals(tUser.getFk_i_bank_id())) {
                spn_bank.setSelection(i);
                break;
            }
        }


    }

    /**
     * Gives adapterSocial its row layout and tSocialList as data and attaches it to
     * rv_social_media with a LinearLayoutManager.
     */
    private void InitRecylerViewDates() {
        adapterSocial = new CycleAdapter();
        adapterSocial.setRowItemResId(R.layout.row_teacher_edit_profile_social);
        adapterSocial.setData(tSocialList);
        rv_social_media.setLayoutManager(new LinearLayoutManager(this));
        rv_social_media.setAdapter(adapterSocial);
        adapterSocial.notifyDataSetChanged();
    }

    /**
     * Opens the add-text pop-up for a social account; its callback turns the float flag into the
     * integer account type and stores the link.
     */
    public void AddSocialItem() {
        MainApplication.showAddTextPopUp(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_screen_social_accounts), true, true, pop_up_add_text.ViewType.SOCIAL, new pop_up_add_text.onAddText() {
            @Override
            public void AddedText(TConstants constant, float flag, String link) {
                TSocial tSocial = new TSocial();
                tSocial.setI_type((int) flag);
                tSocial.setS_link(link);
                // A new entry has no pk_i_id, so SaveData sends only its link and type; adding at
                // index 0 shows the newest entry first.
                tSocialList.add(0, tSocial);
                adapterSocial.notifyDataSetChanged();

            }
        });
    }

    /**
     * Runs when cv_check is tapped; only an empty number is rejected here, while validity is left
     * to the listener that sets the card's clickability.
     */
    void cv_check() {


        if (TextUtils.isEmpty(my_phone_input.getNumber())) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_required_field));
            return;
        }
        checkPhonApi(my_phone_input.getNumber());

        // API call; on success the code verification activity is opened

    }

    /**
     * Asks the server to check the phone, sent with "+" replaced by "00" and passed through
     * convertNumberToEN. On a true status it opens VerificationActivity_ with the number as typed,
     * still with its "+", under request code 2000, which onActivityResult matches.
     */
    private void checkPhonApi(String phone) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("s_phone", convertNumberToEN(phone.replace("+", "00")));
        showLoading("");
        RetrofitHelper.getService(UserController.class).userCheck(MainApplication.getBaseActivity().getSpiceManager(), request,
                new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TUser> mBaseResponse) {
                        super.onRequestSuccess(mBaseResponse);
                        hideLoading();
                        // A missing response or status is shown as the generic server error.
                        if (mBaseResponse == null || mBaseResponse.mResponseStatus == null) {
                            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.server_error));
                            return;
                        }


                        // A false status shows the server's message when there are no field
                        // errors, otherwise only an s_phone error; other field errors are not
                        // shown.
                        if (!mBaseResponse.mResponseStatus.getStatus()) {
                            if (mBaseResponse.getError_fields() == null || mBaseResponse.getError_fields().size() == 0) {
                                MainApplication.Toast(mBaseResponse.mResponseStatus.getMessage());
                            } else {
                                if (mBaseResponse.getError_fields().containsKey("s_phone")) {
                                    MainApplication.Toast(mBaseResponse.getError_fields().get("s_phone"), Toast.LENGTH_LONG);
                                }
                            }
                            return;
                        }

                        VerificationActivity_.intent(TeacherEditProfileStep4Activity.this).b_close(true)
                                .mPhoneNum(
                                        phone
                                ).startForResult(2000);

                    }

                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();

                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        // Failure only hides the loading view; no message is shown here.
                        super.onRequestFailure(spiceException);
                        hideLoading();
                    }
                });
    }


    /**
     * Stays null until verification returns a non-empty token; that token lets SaveData accept a
     * changed number and is sent as s_firebase_token.
     */
    String firebase_id_token = null;
    /**
     * Set by InitUserData; null when no user is logged in.
     */
    TUser tUser;
    String myInternationalNumber = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the verification opened with code 2000 is handled; a
        // non-empty token disables the phone input so the verified number cannot be edited before
        // saving.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
           firebase_id_token = data.getStringExtra("firebase_id_token");
           if (!TextUtils.isEmpty(firebase_id_token)) {
               my_phone_input.setEnabled(false);
               cv_check.setClickable(false);
               tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activated));
               cv_check.setCardBackgroundColor(getResources().getColor(R.color.gray_dark));
            }
        }
    }


    /**
     * Saves and then returns to step 3, because SaveData(false, false) leads UpdateProfile to open
     * TeacherEditProfileStep3Activity_ before finishing.
     */
    public void tv_previous() {
        SaveData(false, false);
    }


    /**
     * Saves and closes without opening another step; both callers here pass false for goToNext.
     */
    public void btn_edit() {
        SaveData(true, false);
    }

    private void SaveData(boolean _close, boolean goToNext) {

        // The number may stay unverified only when, with "+" turned into "00", it equals the
        // stored phone; for example stored "0012345" with input "+12345" passes, while input
        // "+12346" needs firebase_id_token.
        if (TextUtils.isEmpty(my_phone_input.getNumber())) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_required_field));
            return;
        } else if (!my_phone_input.getNumber().replace("+", "00").equalsIgnoreCase(tUser.getS_phone()) && TextUtils.isEmpty(firebase_id_token)) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.profile_screen_mobile_enable_msg));
            return;
        }


        HashMap<String, String> request = new HashMap<>();

        request.put("i_screen_number", "4");
        request.put("s_bank_iban", et_bank_eban.getText().toString());
        // With no selected bank this sends an empty string as i_bank_id.
        request.put("i_bank_id", (spn_bank.getSelectedItem() == null ? "" : ((TConstants) spn_bank.getSelectedItem()).getPk_i_id()) + "");
        request.put("s_bank_number", et_bank_account_number.getText().toString());
        request.put("s_email", et_email.getText().toString());
        request.put("s_phone", my_phone_input.getNumber().replace("+", "00"));
        if (!TextUtils.isEmpty(firebase_id_token))
            request.put("s_firebase_token", firebase_id_token);


        // Sends each account as social[i][s_link] and social[i][i_type], plus social[i][pk_i_id]
        // for entries that have an id; a null entry is skipped but still uses up its index, so the
        // numbering can have gaps.
        for (int i = 0; i < tSocialList.size(); i++) {
            TSocial socialM = tSocialList.get(i);
            if (socialM == null)
                continue;

            if (socialM.getPk_i_id() != null)
                request.put("social[" + i + "][pk_i_id]", socialM.getPk_i_id() + "");
            request.put("social[" + i + "][s_link]", socialM.getS_link() + "");
            request.put("social[" + i + "][i_type]", socialM.getI_type() + "");
        }

        UpdateProfile(request, _close, goToNext);


    }

    /**
     * Posts the request; on a false status it maps known field errors to toasts or EditText
     * errors, and on a true status it replaces the user's stored social accounts and closes.
     * b_close and b_next only decide whether step 3 is opened first.
     */
    private void UpdateProfile(HashMap<String, String> request, final boolean b_close, final boolean b_next) {

        showLoading("");

        RetrofitHelper.getService(UserController.class).updateProfile(getSpiceManager(), request, null, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TUser> mBaseResponse) {
                super.onRequestSuccess(mBaseResponse);
                mBaseResponse.getObjects();
                hideLoading();

                // A missing status ends quietly with the screen left open.
                if (mBaseResponse.mResponseStatus == null)
                    return;


                if (!mBaseResponse.mResponseStatus.getStatus()) {
                    if (mBaseResponse.getError_fields() == null || mBaseResponse.getError_fields().size() == 0) {
                        MainApplication.Toast(mBaseResponse.mResponseStatus.getMessage(), Toast.LENGTH_LONG);
                    } else {
                        if (mBaseResponse.getError_fields().containsKey("s_phone")) {
                            MainApplication.Toast(mBaseResponse.getError_fields().get("s_phone"), Toast.LENGTH_LONG);
                        }
                        if (mBaseResponse.getError_fields().containsKey("s_email")) {
                            et_email.setError((CharSequence) mBaseResponse.getError_fields().get("s_email"));
                        }
                        if (mBaseResponse.getError_fields().containsKey("s_bank_iban")) {
                            et_bank_eban.setError((CharSequence) mBaseResponse.getError_fields().get("s_bank_iban"));
                        }
                        if(mBaseResponse.getError_fields().containsKey("social")){
                            MainApplication.Toast(mBaseResponse.getError_fields().get("social"), Toast.LENGTH_LONG);
                        }
                    }

                    return;
                }




                // Only once the server has saved them do its accounts replace the user's local ones.
                TSocial.DeleteAllByUser(tUser.getPk_i_id());
                // An empty objects list or a null social list throws inside this block and is only
                // printed; the accounts deleted above stay deleted and the screen still closes.
                try {
                    for (TSocial social : mBaseResponse.getObjects().get(0).getSocial())
                        TSocial.getDaoInstance().create(social);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the back action, with both flags false, opens step 3; every success ends
                // with finish.
                if (!b_close && !b_next) {
                    TeacherEditProfileStep3Activity_
                            .intent(TeacherEditProfileStep4Activity.this)
                            .start();
                }

                finish();
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                hideLoading();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                hideLoading();
            }
        });
    }


    /**
     * Closes without saving, the same as the system back button.
     */
    public void ic_back() {
        onBackPressed();
    }

    /**
     * Overridden to just finish, so back never saves.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
