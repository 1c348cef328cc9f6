package com.mellevia.ejlal.modules.Teacher.Quran;

import android.content.Context;

import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

/**
 * Page lookups over BaseQuranData. Suras, ayahs and pages are 1-based.
 */
public class BaseQuranInfo {

    /** The sura whose ayah opens the page. */
    public static int getSuraNumberFromPage(int page) {
        return BaseQuranData.PAGE_SURA_START[page - 1];
    }

    /** The page holding the ayah: the last page that starts at or before it. */
    public static int getPageFromSuraAyah(int sura, int ayah) {
        int page = 1;
        for (int p = 1; p <= BaseQuranData.PAGE_SURA_START.length; p++) {
            int startSura = BaseQuranData.PAGE_SURA_START[p - 1];
            if (startSura > sura || (startSura == sura && BaseQuranData.PAGE_AYAH_START[p - 1] > ayah)) {
                break;
            }
            page = p;
        }
        return page;
    }

    public static int getJuzFromPage(int page) {
        int juz = 1;
        while (juz < BaseQuranData.JUZ_PAGE_START.length && BaseQuranData.JUZ_PAGE_START[juz] <= page) {
            juz++;
        }
        return juz;
    }

    /** e.g. "Page 50, Juz' 3", in the user's language. */
    public static String getPageSubtitle(Context context, int page) {
        Constants constants = new Constants();
        MyStringsUtils strings = new MyStringsUtils();
        String juz = String.format(strings.getStringFromDBByKey(constants.quran_juz2_description), getJuzFromPage(page));
        return String.format(strings.getStringFromDBByKey(constants.quran_page_description), page, juz);
    }
}
