// Stand-in for the maker's call SDK (com.galvolia.calls.PermissionHelper).
package com.galvolia.calls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {
    public static final int REQUEST_CODE = 21;

    private PermissionHelper() {
    }

    public static void showAlert(Activity activity, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(android.R.string.ok, onOk).show();
    }

    /** 0 when all are granted; otherwise asks for the missing ones and returns their count. */
    public static int checkPermissions(Activity activity, String rationale, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) return 0;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return missing.size();
    }
}
