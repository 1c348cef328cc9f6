/*
 * Drives the Quran screens under Robolectric against the local test backend, with a fresh student
 * logged in before each test. The download helper taps download only when the isUnZip preference
 * shows the pages are not yet unpacked, then waits for the download icon to go. The reader, search
 * and tajweed tests open their screens from there and check what is shown and what is sent. Screen
 * changes are followed with Host.next, and asynchronous work is waited on with Host.waitFor or by
 * idling the main looper. The media shadow is given the lesson file's length so that audio rows
 * can show a duration and start playing.
 */
package com.mellevia.ejlal;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mellevia.ejlal.AudioPlayer.AudioPlayer;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TContent;
import com.mellevia.ejlal.db.tables.TLanguage_detials;
import com.mellevia.ejlal.db.tables.TVerses;
import com.mellevia.ejlal.modules.Teacher.Quran.QuranListActivity_;
import com.mellevia.ejlal.modules.Teacher.Quran.QuranPagesActivity_;
import com.mellevia.ejlal.modules.Teacher.Quran.Search.SearchActivity_;
import com.mellevia.ejlal.modules.Teacher.tajwed.TajwedActivity_;
import com.mellevia.ejlal.modules.VideoPlayer.VideoPlayerActivity_;
import com.mellevia.ejlal.modules.login.SellectLangActivity_;
import com.mellevia.recycleview.ReadyListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sura list and page download, reading the pages, searching the text, the tajweed audio and
 * video lessons.
 */
public class QuranTest extends AppTest {

    /** The folder the pages are unpacked into; each test has its own storage, so it is asked for anew. */
    private static File images() {
        return new File(Environment.getExternalStorageDirectory() + "/data/data/com.mellevia.ejlal/.myimages/al_suarh/");
    }

    /**
     * Runs before every test and writes the preferences the screens read at start, so each screen
     * opens as a logged-in English-speaking student without passing through login.
     */
    @Before
    public void logIn() {
        // The phone number is made unique by adding the backend's counter for "quran-test" to 300:
        // if nextId returns 5, the number ends in 305.
        Map<String, Object> user = backend.addUser("Huda", "00966500000" + (300 + backend.nextId("quran-test")), Backend.STUDENT);
        // The id is cast to Integer, so any other numeric type here would throw
        // ClassCastException.
        int id = (Integer) user.get("pk_i_id");
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserAccessToken().put(backend.issueToken(id));
        MainApplication.sMyPrefs.UserLoginID().put(id);
        MainApplication.sMyPrefs.UserLoginType().put(Backend.STUDENT);
        MainApplication.sMyPrefs.UserLangID().put(2); // English
        // The served lesson file, as the device's player knows it: one second long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + backend.port() + "/uploads/sounds/lesson.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The list screen as the More panel opens it (created, not laid out: see the class note). */
    private QuranListActivity_ quranList() {
        // Without visible() no rows are laid out, so callers read counts from the adapter, not
        // from child views.
        return Robolectric.buildActivity(QuranListActivity_.class).create().start().resume().get();
    }

    /**
     * The download is skipped when isUnZip already holds true. Otherwise it blocks until
     * ib_download is GONE, which the tests below treat as the sign that the archive was fetched
     * and unpacked.
     */
    private QuranListActivity_ downloaded() {
        QuranListActivity_ list = quranList();
        if (!MainApplication.sMyPrefs.isUnZip().get()) {
            list.findViewById(R.id.download_btn).performClick();
            assertTrue(Host.waitFor(() -> list.findViewById(R.id.ib_download).getVisibility() == View.GONE));
        }
        return list;
    }

    @Test
    public void theListShowsTheSurasAndTheDownloadFillsTheFolder() {
        QuranListActivity_ list = quranList();
        // All 114 suras are listed from local data before anything is downloaded.
        assertEquals(114, list.<ReadyListView>findViewById(R.id.rlv_quranlist).getCycleAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ib_download).getVisibility());

        // The request log's size is taken first so that the check at the end looks only at
        // requests made by this download.
        int before = backend.received().size();
        list.findViewById(R.id.download_btn).performClick();
        // The progress bar is checked right after the click, before waiting, while the download is
        // still running.
        assertEquals(View.VISIBLE, list.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(Host.waitFor(() -> list.findViewById(R.id.ib_download).getVisibility() == View.GONE));

        // File.list() gives no order, so the names are sorted; the zero padding makes text order
        // match page order, from 001.png through 604.png.
        String[] pages = images().list();
        java.util.Arrays.sort(pages);
        assertEquals(604, pages.length);
        assertEquals("001.png", pages[0]);
        assertEquals("604.png", pages[603]);
        assertTrue(MainApplication.sMyPrefs.isDownload().get());
        // DownloadID holds the archive's path, and the archive is expected to be gone once it is
        // unpacked.
        assertFalse(new File(MainApplication.sMyPrefs.DownloadID().get()).exists()); // the archive, once unpacked
        assertEquals(View.GONE, list.findViewById(R.id.ib_download).getVisibility());
        assertTrue(backend.received().subList(before, backend.received().size()).stream()
                .anyMatch(r -> r.path.equals("/uploads/quran/al_suarh.zip")));
    }

    @Test
    public void aSuraOpensItsFirstPageAndNextAndPreviousMove() {
        // The pages must be present first; with the folder not as expected, a row tap shows a
        // popup instead of the reader.
        downloaded();
        // The list laid out: a tap on sura 2's row opens the reader.
        QuranListActivity_ list = Robolectric.buildActivity(QuranListActivity_.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.<ReadyListView>findViewById(R.id.rlv_quranlist).getmRecyclerView();
        assertTrue(Host.waitFor(() -> rows.getChildCount() > 1));
        // Child 1 is the second row, sura 2, because the list starts at the top.
        rows.getChildAt(1).findViewById(R.id.ll_item).performClick();
        QuranPagesActivity_ pages = Host.next(list);
        TextView title = pages.findViewById(R.id.tv_title);
        TextView page = pages.findViewById(R.id.pageNumber);
        assertEquals("البقرة", title.getText().toString());
        // Sura 2 begins on page 2, which lies in juz' 1.
        assertEquals("Page 2, Juz' 1", page.getText().toString());

        pages.findViewById(R.id.next_btn).performClick();
        // The page change goes through the main looper, so settle() runs it before the label is
        // read.
        settle();
        assertEquals("Page 3, Juz' 1", page.getText().toString());
        // Two steps back from page 3 reach page 1, which is sura 1; the back button is hidden on
        // the first page.
        pages.findViewById(R.id.priv_btn).performClick();
        settle();
        pages.findViewById(R.id.priv_btn).performClick();
        settle();
        assertEquals("Page 1, Juz' 1", page.getText().toString());
        assertEquals("الفاتحة", title.getText().toString());
        assertEquals(View.INVISIBLE, pages.findViewById(R.id.priv_btn).getVisibility());
    }

    @Test
    public void theNotFoundPopupsOkClearsTheFolderAndDownloadsAgain() throws Exception {
        // popup_not_found: OK deleted the folder with dir.delete(), which fails while it holds files
        downloaded();
        // The extra file leaves the folder holding more than the 604 pages, and the row tap then
        // shows the not-found popup.
        assertTrue(new File(images(), "stray.png").createNewFile());
        QuranListActivity_ list = Robolectric.buildActivity(QuranListActivity_.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.<ReadyListView>findViewById(R.id.rlv_quranlist).getmRecyclerView();
        assertTrue(Host.waitFor(() -> rows.getChildCount() > 1));
        rows.getChildAt(1).findViewById(R.id.ll_item).performClick();
        // tv_save is the popup's OK; the test then waits for the pages to be downloaded again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertTrue(Host.waitFor(() -> list.findViewById(R.id.ib_download).getVisibility() == View.GONE));

        // Exactly 604 entries again means the stray file went with the old folder.
        assertEquals(604, images().list().length);
        rows.getChildAt(1).findViewById(R.id.ll_item).performClick();
        QuranPagesActivity_ pages = Host.next(list);
        assertEquals("البقرة", pages.<TextView>findViewById(R.id.tv_title).getText().toString());
    }

    /**
     * Advances the main looper in 20 steps of 100 ms, two seconds in all, so that delayed posts
     * also run.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aSearchByNameTextOrAyahNumberListsTheVerses() {
        QuranListActivity_ list = quranList();
        list.findViewById(R.id.ib_search).performClick();
        // Robolectric records the started activity without running it, so the search screen is
        // built from that recorded intent.
        assertTrue(Host.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class,
                shadowOf(list).getNextStartedActivity()).create().start().resume().get();
        // The whole verse table has to be loaded before the searches below can be trusted.
        assertEquals(6236, TVerses.getAllBySuraName("%").size()); // imported from Ryhan.db

        // A sura name gives all of that sura's verses, here the seven of al-Fatiha.
        assertEquals(List.of("1:1", "1:2", "1:3", "1:4", "1:5", "1:6", "1:7"), search(search, "الفاتحة"));
        // A plain number is matched as an ayah number; only 2:255 comes back.
        assertEquals(List.of("2:255"), search(search, "255"));
        // Verse text matches wherever the phrase occurs, here in two suras.
        assertEquals(List.of("2:255", "3:2"), search(search, "لا إله إلا هو الحي القيوم"));
        // In sura al-Rahman by name, and in other suras by text: each verse once.
        List<String> rahman = search(search, "الرحمن");
        // 78 verses of sura al-Rahman come from the name and 47 more from the word in the text.
        assertEquals(78 + 47, rahman.size());
        // The set is the same size as the list, so no verse is listed twice.
        assertEquals(rahman.size(), new java.util.HashSet<>(rahman).size());
        assertEquals(List.of(), search(search, "2.5"));
    }

    /**
     * The results are read straight after the click, so this helper relies on the search filling
     * the list synchronously.
     */
    private static List<String> search(SearchActivity_ screen, String text) {
        screen.<EditText>findViewById(R.id.et_search).setText(text);
        screen.findViewById(R.id.ib_search).performClick();
        List<String> found = new ArrayList<>();
        for (Object verse : screen.<ReadyListView>findViewById(R.id.rlv_quranlist).getData()) {
            found.add(((TVerses) verse).getI_sura() + ":" + ((TVerses) verse).getI_ayah());
        }
        return found;
    }

    private TajwedActivity_ tajwed() {
        // setup() lays the pager and its lists out, which row() needs in order to reach view
        // holders.
        return Robolectric.buildActivity(TajwedActivity_.class).setup().get();
    }

    /**
     * Waits for the list to load, then finds the lesson by title and scrolls to it. The looper is
     * idled so the holder is bound, since findViewHolderForAdapterPosition returns null for a
     * position not laid out.
     */
    private static View row(WebRecyclerView list, String title) {
        assertTrue(Host.waitFor(() -> list.getCycleAdapter().getItemCount() > 0));
        List<?> lessons = list.getData();
        for (int i = 0; i < lessons.size(); i++) {
            if (title.equals(((TContent) lessons.get(i)).getS_title())) {
                list.getmRecyclerView().scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getmRecyclerView().findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no lesson " + title);
    }

    private static int icon(View row) {
        // The drawable's source resource id lets the test compare the button with ic_play and
        // ic_pause.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anAudioLessonPlaysAndPauses() {
        TajwedActivity_ tajwed = tajwed();
        View row = row(tajwed.findViewById(R.id.rv_audios), "Makharij: where the letters come from");
        // 0:01 is the 1000 ms length given to the media shadow in logIn.
        assertEquals("0:01", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        row.findViewById(R.id.iv_play).performClick();
        // Playback starts asynchronously, so the test waits; pausing at the next tap takes effect
        // at once.
        assertTrue(Host.waitFor(() -> AudioPlayer.getSinglton().isPlaying()));
        assertEquals(R.drawable.ic_pause, icon(row));

        row.findViewById(R.id.iv_play).performClick();
        assertFalse(AudioPlayer.getSinglton().isPlaying());
        assertEquals(R.drawable.ic_play, icon(row));
    }

    @Test
    public void aVideoLessonOpensItsPlayer() {
        TajwedActivity_ tajwed = tajwed();
        // Switches to the video tab so that rv_videos gets its rows.
        tajwed.findViewById(R.id.video).performClick();
        View row = row(tajwed.findViewById(R.id.rv_videos), "An introduction to tajweed");
        row.findViewById(R.id.iv_play).performClick();

        VideoPlayerActivity_ player = Host.next(tajwed);
        String path = shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view)).getVideoPath();
        // The port changes between runs, so the path is matched by pattern, and the path itself is
        // the failure message.
        assertTrue(path, path.matches("http://127\\.0\\.0\\.1:\\d+/uploads/videos/lesson\\.mp4"));
    }

    @Test
    public void theVideoTabOpensAfterTheScreenIsRecreated() {
        // TajwedActivity: after a recreation the pager restores its pages, and openVideo met a null audio page
        ActivityController<TajwedActivity_> controller = Robolectric.buildActivity(TajwedActivity_.class).setup();
        // recreate() replaces the activity, so the instance is taken from the controller only
        // afterwards.
        controller.recreate();
        TajwedActivity_ tajwed = controller.get();
        tajwed.findViewById(R.id.video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the pager is the video page.
        assertEquals(1, tajwed.<ViewPager>findViewById(R.id.view_pager).getCurrentItem());
        assertTrue(row(tajwed.findViewById(R.id.rv_videos), "An introduction to tajweed").isShown());
    }

    @Test
    public void aLessonOfAnUnknownTypeOrWithoutAFileIsNotPlayed() {
        // The texts as the language screen stores them.
        Robolectric.buildActivity(SellectLangActivity_.class).setup();
        assertTrue(Host.waitFor(() -> TLanguage_detials.getByKey("file_error") != null));
        // The two lessons differ in their third argument and in having a file path or an empty
        // one.
        backend.addLesson("sounds", "Unknown type", 0, "/uploads/sounds/lesson.wav");
        backend.addLesson("sounds", "No file", 1, "");
        TajwedActivity_ tajwed = tajwed();
        WebRecyclerView list = tajwed.findViewById(R.id.rv_audios);

        row(list, "Unknown type").findViewById(R.id.iv_play).performClick();
        // Each toast has to match the backend's English text for its key.
        assertEquals(backend.text("file_error", "en"), ShadowToast.getTextOfLatestToast());
        row(list, "No file").findViewById(R.id.iv_play).performClick();
        assertEquals(backend.text("file_not_found", "en"), ShadowToast.getTextOfLatestToast());
        // Neither tap may start the player.
        assertFalse(AudioPlayer.getSinglton().isPlaying());
    }
}
