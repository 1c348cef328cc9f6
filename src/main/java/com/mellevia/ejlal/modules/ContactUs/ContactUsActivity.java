/*
 * Shows a contact screen whose labels are filled with localized strings. Contact details and
 * social links come from stored constants, and a form sends a title and message to the server. The
 * subclass binds the views and click handlers, then calls AfterView, which must run before any
 * click handler because every handler reads the constants it loads. Sending validates both fields,
 * posts them through the Retrofit service with a RoboSpice listener, and maps the server's reply
 * to a toast, to errors on the fields, or to closing the screen.
 */
package com.mellevia.ejlal.modules.ContactUs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvolia.messaging.GalvoliaUI;
import com.mellevia.ejlal.ChatGalvolia.NotifyUser;
import com.mellevia.ejlal.Utils.BindSocialMediaUtil;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.ConstantsController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.Map;

public class ContactUsActivity extends BaseActivity {


    EditText et_title;
    EditText et_msg;

    TextView tv_phone;
    TextView tv_email;

    TextView tv_welcom_label;

    TextView tv_welcom_msg_label;

    TextView tv_send_label;

    TextView tv_toolbar_tilte;

    TConstants MOBILE , EMAIL , FACEBOOK , TWITTER , INSTAGRAM ;

    /**
     * Called once the views are bound. It reads the mobile, email, Facebook, Twitter and Instagram
     * entries by key and shows the email and phone values. getByKey must return an entry for EMAIL
     * and MOBILE, since getS_value is called on both here.
     */
    public void AfterView(){
        initViewStrings();
        MOBILE= TConstants.getByKey(TConstants.KEY.MOBILE.name());
        EMAIL=TConstants.getByKey(TConstants.KEY.EMAIL.name());
        FACEBOOK=TConstants.getByKey(TConstants.KEY.FACEBOOK.name());
        TWITTER=TConstants.getByKey(TConstants.KEY.TWITTER.name());
        INSTAGRAM=TConstants.getByKey(TConstants.KEY.INSTAGRAM.name());

        tv_email.setText(EMAIL.getS_value());
        tv_phone.setText(MOBILE.getS_value());
    }
    MyStringsUtils myStringsUtils ;
    Constants constants ;
    /**
     * Pairs each label or input view with a string key and hands the map to MyStringsUtils.
     * cv_chat later uses the same instance to look up the general_app_admin string.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View , String > map = new HashMap<>();
        map.put(tv_toolbar_tilte , constants.more_screen_item_contact_us);
        map.put(tv_send_label , constants.general_send);
        map.put(tv_welcom_label,constants.contact_us_welcom);
        map.put(tv_welcom_msg_label,constants.general_welcom_msg);
        map.put(et_msg,constants.contact_us_msg_details);
        map.put(et_title,constants.contact_us_msg_tilte);
        myStringsUtils = new MyStringsUtils().setHashMap(map).create();

    }


    public void tv_email() {

        BindSocialMediaUtil.openEmail(this, EMAIL.getS_value() );

    }

    public void tv_phone() {
        BindSocialMediaUtil.openCall(this, MOBILE.getS_value());
    }

    public void cv_tweeter() {
        BindSocialMediaUtil.openTwitter(this, TWITTER.getS_value());
    }

    public void cv_insta() {
        BindSocialMediaUtil.openIntgram(this, INSTAGRAM.getS_value() );
    }

    /**
     * The Facebook value is opened as a web address rather than through a dedicated social-media
     * helper.
     */
    public void cv_face() {
        BindSocialMediaUtil.openWeb(this, FACEBOOK.getS_value() );
    }


    /**
     * Stops at the first field that fails validation, so the message field is checked only when
     * the title passes.
     */
    public void btn_add_text() {

        if (!Utils.Valed(this, et_title, null, Utils.Type.GENERAL))
            return;

        if (!Utils.Valed(this, et_msg, null, Utils.Type.GENERAL))
            return;

        // The same keys are looked up in error_fields below, so that server errors land on the
        // matching inputs.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("s_title", et_title.getText().toString());
        map.put("s_message", et_msg.getText().toString());
        showLoading("");
        RetrofitHelper.getService(ConstantsController.class).PoatContactMsg(getSpiceManager(), map, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TUser> response) {
                super.onRequestSuccess(response);
                // hideLoading is also called on completion and on failure, so the loading state is
                // cleared whichever callback fires.
                hideLoading();

                if (response == null) {
                    return;
                }
                // A disabled account or a token error is handled inside MainApplication, and
                // processing ends here.
                if(MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)){
                    return;
                }
                // When the status is false and there are no field errors, the general message is
                // shown. Otherwise each error is set on the input named by its key, and keys other
                // than these two are ignored.
                if (!response.mResponseStatus.getStatus()) {
                    // handle error
                    if (response.getError_fields() == null || response.getError_fields().size() == 0) {
                        MainApplication.Toast(response.mResponseStatus.getMessage(), 1);
                        return;
                    }

                    if (response.getError_fields().containsKey("s_title"))
                        et_title.setError( (CharSequence) response.getError_fields().get("s_title"));
                    if (response.getError_fields().containsKey("s_message"))
                        et_msg.setError( (CharSequence) response.getError_fields().get("s_message"));
                    return;
                }

                // On success the message is toasted, and the Runnable then closes the screen with
                // finish.
                MainApplication.Toast(response.mResponseStatus.getMessage(), new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2);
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

    public void ic_back() {
        finish();
    }


    /**
     * Package-private so that the subclass's click listener can call it. It adds the admin contact
     * and opens the message view, passing the same id string to both calls.
     */
    void cv_chat() {
        NotifyUser.addContact(myStringsUtils.getStringFromDBByKey(constants.general_app_admin), "69", null);
        GalvoliaUI.launchMessageView(MainApplication.getBaseActivity(), "69", 0L);


    }


}
