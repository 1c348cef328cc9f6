/*
 * Runs the phone verification screen. When the views are ready it fills the label texts, asks
 * SmsVerification to send a code to mPhoneNum, and shows the number. Tapping tv_end submits the
 * typed code and ll_resend asks for a new one; the outcomes arrive through the single callback
 * registered in sendVerificationCode. On success the Firebase token either goes back to the caller
 * as the activity result (when b_close is set) or is sent with the phone to the login endpoint. In
 * that second case the first returned user is stored before the app jumps to HomeActivity_.
 */
package com.mellevia.ejlal.modules.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.galvolia.api.Galvolia;
import com.mellevia.ejlal.ChatGalvolia.NotifyUser;
import com.mellevia.ejlal.Utils.SmsVerification;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerificationActivity extends BaseActivity {
    /**
     * Filled from the "mPhoneNum" extra. SmsVerification reads it through getPhone, it is shown in
     * tv_number, and it becomes the login phone once "+" is changed to "00".
     */
    String mPhoneNum;

    /**
     * When true, a verified code ends this screen with the Firebase token as its result instead of
     * logging in. It stays false when the extra is absent.
     */
    boolean b_close=false;

    MyStringsUtils myStringsUtils;

    Constants constants;

    EditText et_activate_code;
    TextView tv_number, verify_label_code, verify_label_code_verify_text, verify_label_send_to_mobile, verify_label_resend_code, tv_end;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        // This must run before sendVerificationCode, because the callback's onFaild and ll_resend
        // read the constants and myStringsUtils fields it creates. Code sending then starts with
        // no user action.
        initViewStrings();
        sendVerificationCode();
        // The number is shown only when the extra supplied a non-empty value.
        if (mPhoneNum != null && !TextUtils.isEmpty(mPhoneNum)) {
            tv_number.setText(mPhoneNum);
        }
    }

    /**
     * Pairs each label view with a string key and hands the map to MyStringsUtils. It also creates
     * the constants and myStringsUtils instances that are reused later for toasts and the waiting
     * text.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> map = new HashMap<>();
        map.put(verify_label_code, constants.verification_screen_verify_code);
        map.put(verify_label_code_verify_text, constants.verification_screen_code_verify_text);
        map.put(verify_label_send_to_mobile, constants.verification_screen_send_to_mobile);
        map.put(verify_label_resend_code, constants.verification_screen_resend_code);
        map.put(tv_end, constants.general_end);
        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }

    /**
     * Click handler for tv_end. It stops with a toast when offline, and stops silently when
     * Utils.Valed rejects the code field. Otherwise it submits the code to the shared
     * SmsVerification instance; this class handles the outcome only through the callback given in
     * sendVerificationCode.
     */
    void tv_end() {
        if (!Utils.isNetworkAvailableAndConnected(this)) {
            com.mellevia.ejlal.app.MainApplication.Toast(new MyStringsUtils().getStringFromDBByKey(new Constants().no_internet));
            return;
        }
        if (!Utils.Valed(this, et_activate_code, null, Utils.Type.GENERAL))
            return;
        SmsVerification.getInstance().verifyCode(et_activate_code.getText().toString());
        // In this class the loading indicator is hidden only by codeSend, onFaild or the login
        // request listener. When b_close is set, onSuccess finishes the screen instead.
        showLoading("");
    }

    private void sendVerificationCode() {
        // This is the only callback this class gives SmsVerification; tv_end and ll_resend pass
        // none of their own.
        SmsVerification.getInstance().verifyPhoneNumber(new SmsVerification.SmsVerificationCallBack() {
            @Override
            public void onEnd() {
                BaseActivity.hideKeyboard(VerificationActivity.this);
            }

            @Override
            public String getPhone() {
                return mPhoneNum;
            }

            @Override
            public AppCompatActivity getContext() {
                return VerificationActivity.this;
            }

            @Override
            public void codeSend() {
                hideLoading();
            }

            @Override
            public void onFaild(Exception e) {
                hideLoading();
                // An invalid-credentials failure shows the stored general_worng_code text. Every
                // other exception, including too-many-requests, shows its own message as is.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Log.d("CredentialsException", e.getMessage());
                    com.mellevia.ejlal.app.MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_worng_code),1);
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    com.mellevia.ejlal.app.MainApplication.Toast(e.getMessage(),1);

                } else
                    com.mellevia.ejlal.app.MainApplication.Toast(e.getMessage(),1);


            }

            @Override
            public void onSuccess(String firebaseToken, String phoneNumberWithCode) {
                // With b_close set, the same launching intent is returned with the token added
                // under "firebase_id_token", so the caller gets it in its result.
                if (b_close) {
                    Intent intent = getIntent();
                    intent.putExtra("firebase_id_token", firebaseToken);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // For example, "+12345" becomes "0012345" before convertNumberToEN is applied.
                    String s_phone = mPhoneNum.trim().replace("+", "00");
                    HashMap<String, Object> hash = new HashMap<>();
                    hash.put("s_firebase_token", firebaseToken);
                    hash.put("s_phone", convertNumberToEN(s_phone));
                    SendActionToServer(hash);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Posts the token and phone to UserController.login while showing the loading indicator. Only
     * a successful status with a non-empty user list reaches handelUser.
     */
    private void SendActionToServer(HashMap<String, Object> hash) {
        showLoading("");

        RetrofitHelper.getService(UserController.class).login(getSpiceManager(), hash, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TUser> response) {
                super.onRequestSuccess(response);
                TUser user = null;
                List<TUser> mobileUserSchedules = response.getObjects();
                VerificationActivity.this.hideLoading();
                // A null status ends silently. A false status toasts its message, except that when
                // error fields exist and the message is null nothing is shown. A true status with
                // no users also ends silently.
                if (response.mResponseStatus == null)
                    return;
                if (!response.mResponseStatus.getStatus()) {
                    if (response.error_fields != null && response.error_fields.size() != 0) {
                        if (response.mResponseStatus == null || response.mResponseStatus.getMessage() == null) {
                            return;
                        }
                        com.mellevia.ejlal.app.MainApplication.Toast(response.mResponseStatus.getMessage(),1);
                        return;
                    } else {
                        com.mellevia.ejlal.app.MainApplication.Toast(response.mResponseStatus.getMessage(),1);
                        return;
                    }
                }
                if (mobileUserSchedules == null || mobileUserSchedules.size() == 0)
                    return;
                // Only the first user in the list is used; any others are ignored.
                user = mobileUserSchedules.get(0);

                handelUser(user, response.mResponseStatus.getMessage());
            }

            @Override
            public void onRequestComplete() {
                // hideLoading also runs on completion and on failure, so the indicator clears
                // whichever way the request ends.
                super.onRequestComplete();
                VerificationActivity.this.hideLoading();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                VerificationActivity.this.hideLoading();
            }
        });
    }

    /**
     * A disabled account gets the server message and stays on this screen. Otherwise the chat
     * token is stored, then Galvolia is reset and restarted, and only after that the session prefs
     * are written.
     */
    private void handelUser(TUser user, String message) {
        if (!user.isB_enabled()) {
            MainApplication.Toast(message,1);
            return;
        }
        MainApplication.sMyPrefs.ChatToken().put(user.getS_galvolia_token());
        Galvolia.reset();
        MainApplication.startGalvolia();
        // The contact id is the numeric primary key turned into a string.
        NotifyUser.addContact(user.getS_name(), user.getPk_i_id() + "", user.getS_galvolia_image());
        TUser.AddUser(user);
        MainApplication.sMyPrefs.UserAccessToken().put(user.getS_access_token());
        MainApplication.sMyPrefs.UserLoginID().put(user.getPk_i_id());
        MainApplication.sMyPrefs.UserLoginType().put(user.getI_type());
        MainApplication.sMyPrefs.UserLoginName().put(user.getS_name());
        MainApplication.sMyPrefs.ISLogin().put(false);
        MainApplication.sMyPrefs.ISLogin().put(true);

                // NEW_TASK together with CLEAR_TASK empties the task's back stack, so Back from
                // home cannot return to this screen. finish() also ends this instance.
                HomeActivity_.intent(VerificationActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                finish();

    }


    /**
     * Resend handler. When offline it shows the fixed text "No Internet" rather than the localized
     * string used in tv_end. In this class the SMS steps hide the waiting indicator only through
     * the callback's codeSend and onFaild.
     */
    void ll_resend() {
        if (!Utils.isNetworkAvailableAndConnected(this)) {
            com.mellevia.ejlal.app.MainApplication.Toast("No Internet");
            return;
        }
        showLoading(myStringsUtils.getStringFromDBByKey(constants.general_waiting));
        SmsVerification.getInstance().resendToken();
    }

}
