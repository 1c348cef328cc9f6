/*
 * Wraps one private SharedPreferences file in typed accessors. Each method on the outer class
 * returns a field object bound to a key and to the default used when that key is absent. edit()
 * returns a MyPrefsEditor_ whose same-named methods return setter fields for the same keys,
 * without defaults. Reads go straight to the SharedPreferences instance held by
 * SharedPreferencesHelper. Writes are gathered on the editor and only reach the file after its
 * apply() from EditorHelper. The key text is repeated in both classes and must match exactly for a
 * read to see a write.
 */
package com.mellevia.ejlal.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.FloatPrefEditorField;
import org.androidannotations.api.sharedpreferences.FloatPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_ extends SharedPreferencesHelper {
    
    public MyPrefs_(Context context) {
        // The file name depends on the Context's class, e.g. package "com.mellevia.ejlal" and class
        // "com.mellevia.ejlal.ui.Main" give "ui.Main_MyPrefs". An Activity and the Application
        // therefore read separate files.
        super(context.getSharedPreferences(getLocalClassName(context) + "_MyPrefs", Context.MODE_PRIVATE));
    }
    
    /**
     * Each call builds a new editor over the same preferences object. Values put on one editor
     * stay invisible to reads and to other editors until that editor is applied.
     */
    public MyPrefs_.MyPrefsEditor_ edit() {
        return new MyPrefs_.MyPrefsEditor_(getSharedPreferences());
    }
    
    /**
     * Follows Activity.getLocalClassName. When the runtime class sits inside the app package, the
     * package prefix and its dot are dropped. Any other class name comes back whole.
     */
    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageLen = packageName.length();
        
        // The length check keeps charAt in range when the class name equals the package name. The
        // '.' check rejects a sibling such as "com.mellevia.ejlalx.Foo", which starts with the
        // package text but is not inside it.
        if (!className.startsWith(packageName) || className.length() <= packageLen || className.charAt(packageLen) != '.') {
            return className;
        }
        
        // packageLen + 1 skips the separating dot, so package "com.mellevia.ejlal" with class
        // "com.mellevia.ejlal.App" yields "App".
        return className.substring(packageLen + 1);
    }
    
    public StringPrefField ChatToken() {
        // The empty-string default means an unset key and a stored "" read the same, so callers
        // cannot tell them apart.
        return stringField("ChatToken", "");
    }
    
    public StringPrefField DownloadID() {
        return stringField("DownloadID", "");
    }
    
    public BooleanPrefField b_first_time() {
        // Defaults to true, so a fresh install with no stored value reads as a first run until
        // something writes false.
        return booleanField("b_first_time", true);
    }
    
    public BooleanPrefField isUnZip() {
        return booleanField("isUnZip", false);
    }
    
    public BooleanPrefField isDownload() {
        return booleanField("isDownload", false);
    }
    
    public BooleanPrefField inProgrss() {
        return booleanField("inProgrss", false);
    }
    
    public BooleanPrefField ISLogin() {
        return booleanField("ISLogin", false);
    }
    
    public BooleanPrefField enableNotification() {
        return booleanField("enableNotification", true);
    }
    
    public IntPrefField UserLoginID() {
        // Defaults to -1 rather than 0, so an unset ID differs from a stored 0.
        return intField("UserLoginID", -1);
    }
    
    public IntPrefField UserLoginType() {
        return intField("UserLoginType", 0);
    }
    
    public StringPrefField UserAccessToken() {
        return stringField("UserAccessToken", "");
    }
    
    public StringPrefField FCMToken() {
        return stringField("FCMToken", "");
    }
    
    public StringPrefField UserFCMId() {
        return stringField("UserFCMId", "");
    }
    
    public BooleanPrefField PnsEnabled() {
        return booleanField("PnsEnabled", true);
    }
    
    public IntPrefField UserLangID() {
        // Unlike the other int keys, this one defaults to 1, not 0.
        return intField("UserLangID", 1);
    }
    
    public IntPrefField Screenwidth() {
        return intField("Screenwidth", 0);
    }
    
    public IntPrefField i_session_id() {
        return intField("i_session_id", 0);
    }
    
    public IntPrefField userLoginType() {
        // This key differs from UserLoginType only in letter case. SharedPreferences keys are
        // case-sensitive, so the two read and write separate entries.
        return intField("userLoginType", 0);
    }
    
    public FloatPrefField Latitude() {
        // Coordinates are stored as float. Near 31 degrees the smallest step is 2^-19, about
        // 0.0000019 degrees, so a stored double can come back slightly changed.
        return floatField("Latitude", 0.0f);
    }
    
    public FloatPrefField Longitud() {
        return floatField("Longitud", 0.0f);
    }
    
    public StringPrefField AboutApp() {
        // Unlike the other strings, this default is fixed non-empty text, returned whenever
        // nothing has been stored.
        return stringField("AboutApp", "لا يوجد بيانات لعرضها");
    }
    
    public StringPrefField UserLoginName() {
        return stringField("UserLoginName", "");
    }
    
    public StringPrefField UserLoginPassword() {
        return stringField("UserLoginPassword", "");
    }
    
    public LongPrefField currentMillisSecconds() {
        return longField("currentMillisSecconds", 0L);
    }
    
    public StringPrefField NotificationPage() {
        return stringField("NotificationPage", "");
    }
    
    /**
     * Each method returns a field whose put or remove records a change on this editor and returns
     * the editor itself. The self-typed generic allows chains such as
     * edit().ISLogin().put(true).apply().
     */
    public static final class MyPrefsEditor_ extends EditorHelper<MyPrefs_.MyPrefsEditor_> {
        
        /**
         * This constructor is package-private, so code in other packages gets an editor only
         * through edit().
         */
        MyPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> ChatToken() {
            return stringField("ChatToken");
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> DownloadID() {
            return stringField("DownloadID");
        }
        
        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> b_first_time() {
            return booleanField("b_first_time");
        }
        
        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isUnZip() {
            return booleanField("isUnZip");
        }
        
        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isDownload() {
            return booleanField("isDownload");
        }
        
        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> inProgrss() {
            return booleanField("inProgrss");
        }
        
        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> ISLogin() {
            return booleanField("ISLogin");
        }
        
        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> enableNotification() {
            return booleanField("enableNotification");
        }
        
        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> UserLoginID() {
            return intField("UserLoginID");
        }
        
        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> UserLoginType() {
            return intField("UserLoginType");
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> UserAccessToken() {
            return stringField("UserAccessToken");
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> FCMToken() {
            return stringField("FCMToken");
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> UserFCMId() {
            return stringField("UserFCMId");
        }
        
        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> PnsEnabled() {
            return booleanField("PnsEnabled");
        }
        
        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> UserLangID() {
            return intField("UserLangID");
        }
        
        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> Screenwidth() {
            return intField("Screenwidth");
        }
        
        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> i_session_id() {
            return intField("i_session_id");
        }
        
        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> userLoginType() {
            // Writes the lowercase key, so a value put here is not seen by UserLoginType().
            return intField("userLoginType");
        }
        
        public FloatPrefEditorField<MyPrefs_.MyPrefsEditor_> Latitude() {
            return floatField("Latitude");
        }
        
        public FloatPrefEditorField<MyPrefs_.MyPrefsEditor_> Longitud() {
            return floatField("Longitud");
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> AboutApp() {
            return stringField("AboutApp");
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> UserLoginName() {
            return stringField("UserLoginName");
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> UserLoginPassword() {
            return stringField("UserLoginPassword");
        }
        
        public LongPrefEditorField<MyPrefs_.MyPrefsEditor_> currentMillisSecconds() {
            return longField("currentMillisSecconds");
        }
        
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> NotificationPage() {
            return stringField("NotificationPage");
        }
    }
}
