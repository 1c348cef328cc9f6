/*
 * Fetching and unpacking run on plain background threads, and every screen update they make goes
 * through showProgress and showDone, which post to the main thread. The volatile flag downloading
 * is shared by those threads and the UI: it blocks a second start and, with the prefs isDownload
 * and isUnZip, decides what showState displays. The prefs outlive the activity, so a later launch
 * can resume an unpacking that was cut off. ib_search works apart from the download and fills the
 * verses table before search opens.
 */
package com.mellevia.ejlal.modules.Teacher.Quran;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.j256.ormlite.misc.TransactionManager;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.ApiConfig;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.SqlLiteDbHelper;
import com.mellevia.ejlal.db.tables.TVerses;
import com.mellevia.ejlal.modules.Teacher.Quran.Search.SearchActivity_;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;
import com.mellevia.recycleview.ReadyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The sura list, and the download of the page images: the archive is fetched (isDownload,
 * DownloadID = the archive file), then UnrarProgress unpacks it into the folder the rows and the
 * reader read (isUnZip).
 */
public class QuranListActivity extends BaseActivity {

    /** The page-image archive: one image per page, named by page number. */
    static final String ARCHIVE_URL = ApiConfig.url("https://backend.example/uploads/quran/al_suarh.zip");

    DonutProgress progress_bar;
    ImageButton ib_search;
    LinearLayout ib_download;
    LinearLayout ib_failed;
    ReadyListView rlv_quran;
    TextView tv_toolbar_tilte;
    TextView tv_download_failed;
    TextView tv_download;

    Constants constants;
    MyStringsUtils myStringsUtils;
    /**
     * Written by the worker threads and read on the main thread, so it is volatile; it is true
     * from the start of download_btn or UnrarProgress until showDone clears it on the main thread.
     */
    volatile boolean downloading;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        initViewStrings();
        // One entry per sura, from 1 to SURA_NAME_BY_NUM.length, so each row gets a 1-based sura
        // number.
        List<Integer> suras = new ArrayList<>();
        for (int sura = 1; sura <= QuranConstants.SURA_NAME_BY_NUM.length; sura++) {
            suras.add(sura);
        }
        rlv_quran.setRowItemResId(R.layout.row_suraha);
        rlv_quran.setData(suras);
        rlv_quran.setLayOutManagetType(ReadyListView.ManagerType.LINEAR, 1, 1, false);
        rlv_quran.create();
        // An archive that was fetched but not unpacked (the app was closed meanwhile) is unpacked now.
        if (MainApplication.sMyPrefs.isDownload().get() && !MainApplication.sMyPrefs.isUnZip().get()) {
            // Set before the thread starts, so a tap on download_btn in the meantime returns at
            // once.
            downloading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UnrarProgress();
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The not-found popup of another screen may have reset the flags meanwhile.
        showState(false);
    }

    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> map = new HashMap<>();
        map.put(tv_toolbar_tilte, constants.more_screen_quran_title);
        map.put(tv_download, constants.more_screen_item_quran_download_quran);
        map.put(findViewById(R.id.download_btn), constants.general_download);
        map.put(tv_download_failed, constants.error_download_failed);
        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }

    /** The download panel shows until the images are unpacked; the progress only while busy. */
    private void showState(boolean failed) {
        // The panel hides only when the images are unpacked and no work is running; during a
        // restarted download it stays visible.
        boolean ready = MainApplication.sMyPrefs.isUnZip().get() && !downloading;
        ib_download.setVisibility(ready ? View.GONE : View.VISIBLE);
        // The button and the progress ring are shown one at a time: the button when idle, the ring
        // while busy.
        findViewById(R.id.download_btn).setVisibility(downloading ? View.GONE : View.VISIBLE);
        progress_bar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        ib_failed.setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    private void showProgress(final String key, final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_download.setText(myStringsUtils.getStringFromDBByKey(key));
                progress_bar.setProgress(percent);
            }
        });
    }

    private void showDone(final boolean failed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                tv_download.setText(myStringsUtils.getStringFromDBByKey(constants.more_screen_item_quran_download_quran));
                showState(failed);
            }
        });
    }

    /**
     * The archive is saved in this folder's parent as al_suarh.zip, next to the al_suarh folder
     * that receives the images.
     */
    static File imagesDir(String packageName) {
        return new File(Environment.getExternalStorageDirectory() + "/data/data/" + packageName + "/.myimages/al_suarh/");
    }

    /** Starts (or restarts) the download of the page images. */
    public void download_btn() {
        // A second tap while a fetch or an unpack runs is ignored.
        if (downloading) {
            return;
        }
        downloading = true;
        showState(false);
        showProgress(constants.quran_screen_download_title, 0);
        final File archive = new File(imagesDir(getPackageName()).getParentFile(), "al_suarh.zip");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    archive.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(ARCHIVE_URL).openConnection();
                    try {
                        // Any status but 200 is thrown into the catch below, so the failure panel
                        // shows through showDone(true).
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode());
                        }
                        // getContentLength is -1 when the server sends no length, and then no
                        // percentage is shown. Example: total 2,000,000 and done 500,000 give
                        // 500000 * 100 / 2000000 = 25; the product is a long, so large files do
                        // not overflow.
                        long total = connection.getContentLength();
                        long done = 0;
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(archive)) {
                            byte[] buffer = new byte[8192];
                            int length;
                            while ((length = in.read(buffer)) > 0) {
                                out.write(buffer, 0, length);
                                done += length;
                                if (total > 0) {
                                    showProgress(constants.quran_screen_download_title, (int) (done * 100 / total));
                                }
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // Reached only after the file is fully written and closed, so the flags that a
                    // later launch checks never point at a partial archive. The unpack then
                    // continues on this same worker thread.
                    MainApplication.sMyPrefs.DownloadID().put(archive.getPath());
                    MainApplication.sMyPrefs.isDownload().put(true);
                    UnrarProgress();
                } catch (IOException e) {
                    Log.w("QuranListActivity", "download: " + e);
                    showDone(true);
                }
            }
        }).start();
    }

    /** Unpacks the downloaded archive (DownloadID) into the images folder; runs in the background. */
    void UnrarProgress() {
        // Set here as well because onAfterViews calls this method directly, without going through
        // download_btn.
        downloading = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showState(false);
            }
        });
        File images = imagesDir(getPackageName());
        File archive = new File(MainApplication.sMyPrefs.DownloadID().get());
        try (ZipFile zip = new ZipFile(archive)) {
            images.mkdirs();
            int count = 0;
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new FileOutputStream(new File(images, new File(entry.getName()).getName()))) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                }
                // The percentage comes from the running count over zip.size(); for example 302 of
                // 604 entries gives 50.
                showProgress(constants.quran_screen_unrar_file, ++count * 100 / zip.size());
            }
            // The flag is stored before the archive is deleted, so if the app stops between the
            // two steps the images still count as ready.
            MainApplication.sMyPrefs.isUnZip().put(true);
            archive.delete();
            showDone(false);
        } catch (IOException e) {
            Log.w("QuranListActivity", "unpack: " + e);
            // A broken archive is fetched again.
            MainApplication.sMyPrefs.isDownload().put(false);
            showDone(true);
        }
    }

    /** Opens the search, first filling the verses table from the bundled Ryhan.db when it is empty. */
    void ib_search() {
        // If counting fails, the error is logged and the table is treated as empty, so the import
        // runs.
        long verses = 0;
        try {
            verses = TVerses.getDaoInstance().countOf();
        } catch (Exception e) {
            Log.w("QuranListActivity", "verses: " + e);
        }
        if (verses > 0) {
            SearchActivity_.intent(this).start();
            return;
        }
        showLoading(myStringsUtils.getStringFromDBByKey(constants.quran_screen_msg));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SqlLiteDbHelper helper = new SqlLiteDbHelper(QuranListActivity.this);
                boolean imported = false;
                try {
                    // The helper's database is opened and closed once before the import.
                    helper.openDataBase().close();
                    // ORMLite rolls back the transaction when the callable throws, so a false
                    // result from Save_AllQurranSearch is turned into an exception; this drops any
                    // partly inserted verses and leaves imported false.
                    imported = TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), () -> {
                        if (!helper.Save_AllQurranSearch()) throw new SQLException("verses import failed");
                        return true;
                    });
                } catch (Exception e) {
                    Log.w("QuranListActivity", "import: " + e);
                } finally {
                    // Runs on every path, so the helper is closed whether the import succeeds or
                    // fails.
                    helper.close();
                }
                final boolean ready = imported;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // On failure the loading view simply closes; the table is still empty, so
                        // the next tap tries the import again.
                        if (ready) {
                            SearchActivity_.intent(QuranListActivity.this).start();
                        }
                    }
                });
            }
        }).start();
    }

    void ic_back() {
        finish();
    }
}
