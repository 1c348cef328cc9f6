/*
 * Puts localized text onto Android views by resolving a key first from the TLanguage_detials
 * database table and then from the app's string resources, and writing the result as text or, for
 * an EditText, as a hint. Callers either call setTextToView for each view, or pass a view-to-key
 * map to setHashMap and then call create.
 */
package com.mellevia.ejlal.myStringViews;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import co.ceryle.radiorealbutton.RadioRealButton;

import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TLanguage_detials;

import java.util.HashMap;
import java.util.Map;

public class MyStringsUtils {

    /**
     * setHashMap replaces this reference rather than copying the map, so later changes to the
     * caller's map show up when create runs.
     */
    Map<View, String> stringMap = new HashMap<>();

    public MyStringsUtils() {
    }

    public void setTextToView(View view, String key) {
        String value = this.getStringFromDBByKey(key);
        if (TextUtils.isEmpty(value))
            return;
        // EditText extends TextView, so it must be tested first to receive a hint. Button,
        // CheckBox and RadioButton also extend TextView, so their later setText calls set the same
        // text again.
        if (view instanceof EditText) {
            ((EditText) view).setHint(value);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        if (view instanceof Button) {
            ((Button) view).setText(value);
        }
        if (view instanceof CheckBox) {
            ((CheckBox) view).setText(value);
        }
        if (view instanceof RadioButton) {
            ((RadioButton) view).setText(value);
        }
        if (view instanceof RadioRealButton)
            ((RadioRealButton) view).setText(value);
    }

    // Prefers the translated value stored in the database, falling back to the app's string resources
    public String getStringFromDBByKey(String key) {
        TLanguage_detials language_detials = TLanguage_detials.getByKey(key);
        if (language_detials != null && !TextUtils.isEmpty(language_detials.getS_value()))
            return language_detials.getS_value();

        return getStringFromResourceByKey(key);
    }

    private String getStringFromResourceByKey(String key) {
        final String PACKAGE_NAME = MainApplication.sContext.getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws. The catch
        // leaves the result empty, which setTextToView treats as no change.
        int resId = MainApplication.sContext.getResources().getIdentifier(key, "string", PACKAGE_NAME);
        String result = "";
        try {
            result = MainApplication.sContext.getString(resId);
        } catch (Exception e) {
            // unknown key: keep the empty result
        }
        return result;
    }


    public MyStringsUtils setHashMap(Map<View, String> viewsStrings) {
        this.stringMap = viewsStrings;
        return this;
    }

    public MyStringsUtils create() {
        if (stringMap.isEmpty())
            return this;
        for (Map.Entry<View, String> entry : stringMap.entrySet())
            setTextToView(entry.getKey(), entry.getValue());
        return this;
    }
}
