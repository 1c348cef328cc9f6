/*
 * Shows page images from a directory on external storage in a horizontal list that snaps to one
 * page at a time. AfterViews reads and sorts the file paths, builds the list, scrolls to the
 * starting page and fills the header. It also adds a tap handler that shows or hides the header
 * and footer. UpdateView keeps the sura title, page subtitle and arrow visibility in step with the
 * current position; it runs at start and each time scrolling stops. A list position is always
 * treated as the page number minus one.
 */
package com.mellevia.ejlal.modules.Teacher.Quran;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.recycleview.CycleAdapter;
import com.mellevia.recycleview.LinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class QuranPagesActivity extends BaseActivity {

    TextView title;
    TextView pageNumber;
    /**
     * 0 while header and footer are shown, 1 while they are hidden.
     */
    int toogle=0;
    ImageView next_btn;
    ImageView priv_btn;

    /**
     * Decides how AfterViews reads SuraNumber: as a page number when true, as a sura number when
     * false.
     */
    boolean fromRef;
    @SuppressWarnings("unused")
    private int firstVisibleItem;

    /**
     * Sorted image paths; the image at index i is shown as page i+1.
     */
    ArrayList<String> listImages=new ArrayList<String>();

    int SuraNumber;
    RecyclerView recyclerView;
    RelativeLayout header;
    LinearLayout footer;
    @SuppressWarnings("unused")
    private MainApplication application;

    protected void AfterViews() {
        application=(MainApplication)getApplication();

        // The directory is built from the external storage root and the package name; row_suraha
        // checks the same path before opening this screen.
        String Path= Environment.getExternalStorageDirectory()+"/data/data/"+getPackageName()+"/.myimages/al_suarh/";
        Log.d("Files", "Path: " + Path);
        File directory = new File(Path);
        File[] files = directory.listFiles();
        Log.d("Files", "Size: "+ files.length);
        for (int i = 0; i < files.length; i++) {
            listImages.add(files[i].getPath());
            Log.d("Files", "FileName:" + files[i].getName());
        }
        // Case-insensitive name order becomes page order, so the pages appear correctly only if
        // the file names sort the same way the pages do.
        Collections.sort(listImages, new Comparator<String>() {
            @Override
            public int compare(String object1, String object2) {
                return object1.compareToIgnoreCase(object2);
            }
        });

        InitRecylerView();
        // With fromRef, a SuraNumber of 50 is taken as page 50: the title shows the sura
        // containing page 50 and the list goes to index 49. Otherwise the page of ayah 1 of that
        // sura is looked up and the list goes to that page's index.
        if (fromRef) {
            int m=BaseQuranInfo.getSuraNumberFromPage(SuraNumber);
            title.setText(QuranConstants.SURA_NAME_BY_NUM[m-1]);
            // The jump is made without animation, and UpdateView is called directly rather than
            // waiting for the idle-scroll listener.
            recyclerView.scrollToPosition(SuraNumber - 1);
            UpdateView(SuraNumber - 1);
        }
        else {
            int page = BaseQuranInfo.getPageFromSuraAyah(SuraNumber, 1);
            title.setText(QuranConstants.SURA_NAME_BY_NUM[SuraNumber-1]);
            recyclerView.scrollToPosition(page - 1);
            UpdateView(page - 1);
        }
        // tapping a page toggles the header and footer
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(toogle==0) {
                    header.setVisibility(View.GONE);
                    footer.setVisibility(View.GONE);
                    toogle=1;
                }
                else {
                    header.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.VISIBLE);
                    toogle=0;
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void InitRecylerView() {

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(true);

        CycleAdapter adapter=new CycleAdapter();
        adapter.setRowItemResId(R.layout.row_quran_image_view);

        SnapHelper helper=new PagerSnapHelper();
        // A horizontal, non-reversed layout combined with PagerSnapHelper makes each fling settle
        // on a single page.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        // Clearing the fling listener first matters because attachToRecyclerView throws
        // IllegalStateException when one is already set.
        recyclerView.setOnFlingListener(null);
        helper.attachToRecyclerView(recyclerView);
        adapter.getData().clear();
        adapter.setData(listImages);
        recyclerView.setAdapter(adapter);
        recyclerView.getAdapter().notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first visible position is read only after scrolling settles, so the header
                // changes once per page and not during a drag.
                if(newState==RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisibleItem= ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    UpdateView(firstVisibleItem);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    protected void UpdateView(int firstVisibleItem) {

        next_btn.setVisibility(View.VISIBLE);
        priv_btn.setVisibility(View.VISIBLE);
        // The previous arrow hides on index 0 and the next arrow hides on the last index; with a
        // single image both are hidden.
        if (firstVisibleItem==0) {
            priv_btn.setVisibility(View.INVISIBLE);
        }
        if (firstVisibleItem==listImages.size()-1) {
            next_btn.setVisibility(View.INVISIBLE);
        }
        // Index 0 is page 1; the sura number found for that page is 1-based, hence the m-1 index
        // into the name table.
        int m= BaseQuranInfo.getSuraNumberFromPage(firstVisibleItem+1);
        title.setText(QuranConstants.SURA_NAME_BY_NUM[m-1]);
        pageNumber.setText(BaseQuranInfo.getPageSubtitle(this, firstVisibleItem + 1));
    }


    protected void next_btn_Click() {

        // Does nothing on the last page; otherwise it smooth-scrolls one position forward, and the
        // idle-state listener then updates the header.
        if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() ==listImages.size()-1) return;

        recyclerView.smoothScrollToPosition(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition()+1 );
    }

    protected void priv_btn_Click() {

        // Mirror of next_btn_Click: nothing on the first page, otherwise one position back.
        if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) return;
        recyclerView.smoothScrollToPosition(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() -1 );
    }


    /**
     * Bound to the ib_back view and leaves through the normal back handling.
     */
    protected void ib_back() {
        super.onBackPressed();
    }

}
