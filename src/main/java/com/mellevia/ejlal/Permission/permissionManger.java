/*
 * Builds a list of Android runtime permission names from flags set through chained setters and
 * checks each one against the application context. Only the permissions not yet granted are
 * requested, from the activity that MainApplication tracks. The flags and the request code stay on
 * the instance, so create() may be called again with the same settings.
 */
package com.mellevia.ejlal.Permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mellevia.ejlal.app.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the screen in front for the permissions a feature needs. create() is true when all of
 * them are granted already; otherwise it requests the missing ones, and the answer reaches the
 * screen's onRequestPermissionsResult under the request code.
 */
public class permissionManger {

    /**
     * Each flag defaults to false, so an unset feature adds nothing. With no flag set the wanted
     * list is empty and create() returns true without asking.
     */
    private boolean b_storage, b_camera, b_location, b_phone, b_mic;
    /**
     * Defaults to 0 when never set. The same code comes back in onRequestPermissionsResult, so a
     * screen can tell its requests apart.
     */
    private int i_permissionRequestCode;

    /**
     * Setters return this so calls chain, e.g. new
     * permissionManger().setB_camera(true).setI_permissionRequestCode(5).create().
     */
    public permissionManger setB_storage(boolean b_storage) {
        this.b_storage = b_storage;
        return this;
    }

    public permissionManger setB_camera(boolean b_camera) {
        this.b_camera = b_camera;
        return this;
    }

    public permissionManger setB_location(boolean b_location) {
        this.b_location = b_location;
        return this;
    }

    public permissionManger setB_phone(boolean b_phone) {
        this.b_phone = b_phone;
        return this;
    }

    public permissionManger setB_mic(boolean b_mic) {
        this.b_mic = b_mic;
        return this;
    }

    public permissionManger setI_permissionRequestCode(int i_permissionRequestCode) {
        this.i_permissionRequestCode = i_permissionRequestCode;
        return this;
    }

    public boolean create() {
        List<String> wanted = new ArrayList<>();
        // Storage adds two entries, read and write, and both are checked separately.
        if (b_storage) {
            wanted.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (b_camera) {
            wanted.add(Manifest.permission.CAMERA);
        }
        if (b_location) {
            wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (b_phone) {
            wanted.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (b_mic) {
            wanted.add(Manifest.permission.RECORD_AUDIO);
        }
        Activity activity = MainApplication.getBaseActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            // Grants belong to the app, so checking against the application context gives the same
            // answer as the activity.
            if (ContextCompat.checkSelfPermission(MainApplication.sContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: camera and mic are wanted and the camera is already granted, so missing is
        // [RECORD_AUDIO]; only the mic is requested and false is returned.
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous: false means "not yet", and the answer arrives later in the
        // activity's result callback.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), i_permissionRequestCode);
        return false;
    }
}
