/*
 * Runs a verse search screen: the typed query is turned into a database lookup and the matching
 * TVerses rows are shown in a ReadyListView. onAfterViews sets up the list once, and both the
 * keyboard search action and the ib_search button call performSearch, which swaps in a new result
 * list and refreshes the adapter. The view fields and the two button click handlers are set by
 * SearchActivity_ when it sets the content view. initViewStrings pairs the title and search field
 * with their Constants strings through MyStringsUtils.
 */
package com.mellevia.ejlal.modules.Teacher.Quran.Search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.db.tables.TVerses;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.ReadyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity
    extends BaseActivity
{
    ReadyListView rlv_quran;
    EditText search;
    TextView tv_title;
    private List<TVerses> list;
    Constants constants;
    MyStringsUtils myStringsUtils;

    /**
     * Dereferences rlv_quran and search, so both must be bound before this runs. The list is
     * configured in full (row layout, data, empty view, linear manager) before create() is called.
     */
    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        initViewStrings();
        rlv_quran.setRowItemResId(R.layout.row_search);
        rlv_quran.setData(list);
        rlv_quran.setEmptyViewRes(R.layout.custom_empty_view);
        rlv_quran.setLayOutManagetType(ReadyListView.ManagerType.LINEAR, 1, 1, false);
        rlv_quran.create();
        // Returning true for IME_ACTION_SEARCH consumes the key. Any other editor action returns
        // false, so the default handling still runs.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }

        }
        );
    }

    private void performSearch() {
        // Input made only of digits (up to 9, so it fits an int) is looked up as an ayah number.
        // Anything else is wrapped in % wildcards, e.g. "light" becomes "%light%".
        if (search.getText().toString().matches("\\d{1,9}")) {
            this.list = TVerses.getAllByAyaNumber(Integer.parseInt(search.getText().toString()));
        } else {
            // This local String shadows the EditText field, so the field has to be reached as
            // this.search in this branch.
            String search = ("%"+this.search.getText().toString()+"%");
            this.list = TVerses.getAllBySuraName(search);
            // Sura-name matches come first and ayah-name matches are appended after them in the
            // same list, leaving out the verses of suras already listed by name.
            for (TVerses verse : TVerses.getAllByAyaName(search)) {
                // The check uses the raw text without the % signs, as a case-sensitive substring
                // test on the sura name.
                if (!verse.getSura_name().contains(this.search.getText().toString())) this.list.add(verse);
            }
        }
        // Each search builds a new list object, so the list is passed to the view again before the
        // adapter is told the data changed.
        rlv_quran.setData(list);
        rlv_quran.getCycleAdapter().notifyDataSetChanged();
    }

    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> myMap = new HashMap<>();
        myMap.put(tv_title, constants.general_search_title);
        myMap.put(search, constants.more_screen_item_quran_search_hint);
        myStringsUtils = new MyStringsUtils().setHashMap(myMap).create();
    }

    /**
     * Click handler for the search image button, attached in SearchActivity_; it runs the same
     * path as the keyboard action.
     */
    void ib_search() {
        performSearch();
    }

    void ib_back() {
        finish();
    }

}
