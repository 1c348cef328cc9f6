package com.mellevia.ejlal.modules.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.mellevia.ejlal.app.AppSpiceService;
import com.mellevia.ejlal.app.MainApplication;
import com.octo.android.robospice.SpiceManager;

import io.agora.rtc2.RtcEngine;

/**
 * Base of every screen: the request manager bound to the app's AppSpiceService while the screen
 * is started, a loading dialog, and the onAfterViews hook that runs once the views are bound.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected MainApplication mApp;
    protected LayoutInflater mLayoutInflater;
    /** The live session's voice/video engine, made by the session screens that join its channel. */
    protected RtcEngine mRtcEngine;

    private final SpiceManager spiceManager = new SpiceManager(AppSpiceService.class);
    private ProgressDialog loadingDialog;

    @Override
    protected void onStart() {
        if (!spiceManager.isStarted()) {
            spiceManager.start(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        hideLoading();
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    public SpiceManager getSpiceManager() {
        // Requests made before onStart (from onAfterViews) need the manager running already.
        if (!spiceManager.isStarted()) {
            spiceManager.start(this);
        }
        return spiceManager;
    }

    /**
     * Called by the generated subclass once its views are bound.
     */
    protected void onAfterViewsAnnotation() {
        onAfterViews();
    }

    protected void onAfterViews() {
    }

    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(TextUtils.isEmpty(message) ? "..." : message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The number with Arabic-Indic and Persian digits written as Latin digits, e.g. "٠٥٠١" gives "0501".
     */
    public String convertNumberToEN(String number) {
        StringBuilder latin = new StringBuilder(number.length());
        for (char c : number.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + c - '\u0660');
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + c - '\u06F0');
            }
            latin.append(c);
        }
        return latin.toString();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
