/*
 * A list row for one sura: bindViews treats the item as a sura number and fills in the number, the
 * name and a line made from the Makki or Madani label, the ayah label and the ayah count. ll_item
 * opens the pages screen for that sura when the image directory holds 604 files; otherwise it
 * shows a cancelable not-found dialog.
 */
package com.mellevia.ejlal.modules.Teacher.Quran;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.modules.Teacher.Quran.Search.popup_not_found;
import com.mellevia.recycleview.ViewBinder;

import java.io.File;

public class row_suraha extends LinearLayout implements ViewBinder<Object>{
    Context context;
    @SuppressWarnings("unused")
    LayoutInflater mLayoutInflater;
    TextView surahNumber;
    TextView surahaName;
    RelativeLayout linearLayout;
    TextView tv_count;
    int pos;
    int surah_Number;
    public row_suraha(Context context) {
        super(context);
        Init(context);
    }



    public row_suraha(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public row_suraha(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        this.context=context;
    }

    @Override
    public void bindViews(Object data, int position) {
        pos=position;
        // The item must be an Integer from 1 to the table length, because surah_Number-1 indexes
        // each table; 0 or a larger value throws ArrayIndexOutOfBoundsException.
        surah_Number=(int)data;
        surahNumber.setText("" + surah_Number);
        surahaName.setText(QuranConstants.SURA_NAME_BY_NUM[surah_Number-1]);
        // For sura 1 this reads SURA_IS_MAKKI[0] to pick the label and SURA_NUM_AYAHS[0] for the
        // count, then appends " )".
        tv_count.setText((BaseQuranData.SURA_IS_MAKKI[surah_Number-1]?getContext().getString(R.string.quran_screen_makki):getContext().getString(R.string.quran_screen_madania))+getContext().getString(R.string.quran_screen_ayat)+BaseQuranData.SURA_NUM_AYAHS[surah_Number-1]+" )");
    }

    public void ll_item() {

        // Same directory that QuranPagesActivity loads its page images from.
        String Path= Environment.getExternalStorageDirectory()+"/data/data/"+getContext().getPackageName()+"/.myimages/al_suarh/";
        File directory = new File(Path);
        // listFiles returns null when the directory is missing or cannot be read, and that case
        // also leads to the popup below.
        File[] files = directory.listFiles();
        // the pages are opened only when all 604 page images are present
        if (files!=null) {
            if (files.length == 604) {
                // Only SuraNumber is set, so fromRef stays false and the pages screen reads the
                // value as a sura number.
                QuranPagesActivity_.intent(getContext()).SuraNumber(surah_Number).start();
            } else {
                showPopup();
            }
        }
        else {
            showPopup();
        }
    }

    private void showPopup() {
        // Inflated without a parent; the cast requires the layout's root view to be a
        // popup_not_found.
        popup_not_found code = (popup_not_found) mLayoutInflater.inflate(R.layout.popup_not_found, null);
        AlertDialog.Builder dialogBulder = new AlertDialog.Builder(getContext());
        dialogBulder.setView(code);
        AlertDialog alrtdlg = dialogBulder.create();
        alrtdlg.setCancelable(true);
        // The window fills the width and takes its content's height; the transparent background
        // leaves only the inflated view visible.
        alrtdlg.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        alrtdlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The view receives the dialog before it is shown.
        code.setData(alrtdlg);
        alrtdlg.show();
    }

}
