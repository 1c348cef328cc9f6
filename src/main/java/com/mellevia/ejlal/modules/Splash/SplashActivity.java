package com.mellevia.ejlal.modules.Splash;

import android.os.Bundle;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.ConstantsController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.login.RegisterActivity_;
import com.mellevia.ejlal.modules.login.SellectLangActivity_;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;

import java.util.HashMap;

/**
 * The launcher. It loads every constant (screens such as contact us and the teaching methods
 * read them from the local table), then opens Home for a logged-in user, the language choice
 * for a new one, and otherwise the registration.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RetrofitHelper.getService(ConstantsController.class).getContsants(getSpiceManager(), new HashMap<String, Object>(),
                new MyRequestListener<BaseResponse<TConstants>>() {
                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                        next();
                    }
                });
    }

    private void next() {
        if (MainApplication.sMyPrefs.ISLogin().get()) {
            HomeActivity_.intent(this).start();
        } else if (MainApplication.getLang() == null) {
            SellectLangActivity_.intent(this).start();
        } else {
            RegisterActivity_.intent(this).start();
        }
        finish();
    }
}
