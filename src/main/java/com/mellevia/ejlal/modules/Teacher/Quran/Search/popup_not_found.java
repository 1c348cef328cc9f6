/*
 * Dialog content offering to download the Quran page images again. setData must be called with the
 * hosting AlertDialog before any button is tapped, because all three handlers dismiss it. It also
 * applies the labels, so the text views must already be bound by popup_not_found_. tv_save removes
 * the image folder, clears the unzip and download flags in MainApplication.sMyPrefs, and then
 * either stops, calls download_btn on QuranListActivity, or finishes the activity, depending on
 * the context type.
 */
package com.mellevia.ejlal.modules.Teacher.Quran.Search;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.modules.Teacher.Quran.QuranListActivity;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.io.File;
import java.util.HashMap;

public class popup_not_found
        extends LinearLayout {
    TextView tv_title;
    TextView tv_msg;
    TextView tv_save;
    TextView tv_cancel;
    AlertDialog alertDialog;
    Constants constants;
    MyStringsUtils myStringsUtils;

    public popup_not_found(Context context) {
        super(context);
    }

    public popup_not_found(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public popup_not_found(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the dialog and then fills the labels, so it must run after the views are bound.
     */
    public void setData(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
        initViewStrings();
    }

    private void initViewStrings() {
        constants = new Constants();
        HashMap<View, String> myMap = new HashMap<>();
        myMap.put(tv_title, constants.more_screen_item_quran_download_quran);
        myMap.put(tv_msg, constants.more_screen_item_quran_download_quran_msg);
        myMap.put(tv_save, constants.general_ok);
        myMap.put(tv_cancel, constants.general_cancel);
        myStringsUtils = new MyStringsUtils().setHashMap(myMap).create();
    }

    void ib_close() {
        alertDialog.dismiss();
    }

    void tv_save() {
        alertDialog.dismiss();
        try {
            // The folder is the external storage root plus
            // "/data/data/<package>/.myimages/al_suarh/". row_search.ll_item counts the files in
            // this same path.
            String extStorageDirectory = (Environment.getExternalStorageDirectory() + "/data/data/" + getContext().getPackageName() + "/.myimages/al_suarh/");

            File dir = new File(extStorageDirectory);
            // If the folder is missing, nothing is deleted but both flags are still cleared.
            if (dir.exists()) {
                deleteRecursive(dir);
            }
            // On OK both flags are reset, so the images count as neither downloaded nor unzipped.
            MainApplication.sMyPrefs.isUnZip().put(false);
            MainApplication.sMyPrefs.isDownload().put(false);
        } catch (Exception e) {

        }
        // The dialog is already dismissed at this point. A HomeActivity host gets no further
        // action, and any host other than QuranListActivity is cast to BaseActivity, so the view
        // must live in one of these.
        if (getContext() instanceof HomeActivity) {
            return;
        }
        if (getContext() instanceof QuranListActivity) {
            ((QuranListActivity) getContext()).download_btn();
        } else {
            ((BaseActivity) getContext()).finish();
        }
    }

    void tv_cancel() {
        alertDialog.dismiss();
    }

    /**
     * Works depth-first: children are removed before their parent because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file, which ends the recursion.
     * Results of delete are not checked.
     */
    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
