/*
 * Keeps its own copy of the items instead of ArrayAdapter's internal storage, and getCount and
 * getItem are overridden so the base adapter's row views read from that copy. Filtering hands the
 * same list back untouched.
 */
package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of an AutoCompleteTextView that come from the server: setData replaces them, and
 * the filter keeps them all (the server already matched the typed text). Rows show toString().
 */
public class AutoSuggestAdapter extends ArrayAdapter<Object> implements Filterable {

    /**
     * The super constructor receives no items, so add or clear on the base class would not change
     * what is counted or shown.
     */
    private final List<Object> data = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int resource, List<?> items) {
        super(context, resource);
        if (items != null) {
            data.addAll(items);
        }
    }

    /**
     * Sends no change notice itself; the dropdown picks up the new items on the next filter pass,
     * whose publishResults notifies.
     */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = data;
                results.count = data.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero results marks the data set invalid, while any rows trigger a normal
                // refresh.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
