/*
 * One row of the verse search results. bindViews fills the sura name, a page subtitle followed by
 * the ayah number, and the verse text from a TVerses item. Tapping the row calls ll_item through
 * row_search_. It opens QuranPagesActivity_ at that verse's page when the image folder is
 * complete, and otherwise shows popup_not_found in a transparent AlertDialog.
 */
package com.mellevia.ejlal.modules.Teacher.Quran.Search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.db.tables.TVerses;
import com.mellevia.ejlal.modules.Teacher.Quran.BaseQuranInfo;
import com.mellevia.ejlal.modules.Teacher.Quran.QuranConstants;
import com.mellevia.ejlal.modules.Teacher.Quran.QuranPagesActivity_;
import com.mellevia.recycleview.ViewBinder;

import java.io.File;

public class row_search
    extends LinearLayout
    implements ViewBinder<Object>
{
    TVerses ayah;

    LayoutInflater mLayoutInflater;


    LinearLayout linearLayout;
    TextView surahaName;
    TextView surahdetails;
    TextView tv_aya_text;

    public row_search(Context context) {
        super(context);
    }

    public row_search(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_search(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object object, int position) {
        // Kept for ll_item, which acts on whichever item was bound last to this reused row.
        this.ayah = (TVerses) object;
        // The sura number is one-based and the name table is zero-based, so sura 2 reads index 1.
        // Values outside 1 to the table length throw an ArrayIndexOutOfBoundsException.
        surahaName.setText(QuranConstants.SURA_NAME_BY_NUM[ayah.getI_sura() - 1]);
        // The text is the subtitle of the page computed from sura and ayah, then the
        // R.string.quran_search_row text, then the ayah number. For ayah 7, the text ends in "7".
        surahdetails.setText(BaseQuranInfo.getPageSubtitle(getContext(), BaseQuranInfo.getPageFromSuraAyah(ayah.getI_sura(), ayah.getI_ayah())) + getContext().getString(R.string.quran_search_row) + ayah.getI_ayah());
        tv_aya_text.setText(ayah.getS_text());

    }

    public void ll_item() {
        String extStorageDirectory = (Environment.getExternalStorageDirectory() + "/data/data/" + getContext().getPackageName() + "/.myimages/al_suarh/");
        File file = new File(extStorageDirectory);
        // This returns null when the folder is missing or is not a directory, and that case falls
        // into the popup.
        File[] list = file.listFiles();
        // pages can only be opened once all 604 page images are on disk
        if ((list == null || list.length != 604)) {
            showPopup();
        } else {
            // SuraNumber is given the page number from getPageFromSuraAyah, not the sura number.
            QuranPagesActivity_.intent(getContext())
                    .SuraNumber(BaseQuranInfo.getPageFromSuraAyah(ayah.getI_sura(), ayah.getI_ayah()))
                    .fromRef(true)
                    .start();
        }
    }

    private void showPopup() {
        // mLayoutInflater is set by row_search_. The root of R.layout.popup_not_found must be a
        // popup_not_found, or this cast fails.
        popup_not_found pop = (popup_not_found) mLayoutInflater.inflate(R.layout.popup_not_found, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(pop);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        // The full-width size and transparent background are set before show, so the popup's own
        // layout supplies the visible background.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is handed to the popup before show, so the labels are set and every button
        // can dismiss it.
        pop.setData(alertDialog);
        alertDialog.show();
    }
}
