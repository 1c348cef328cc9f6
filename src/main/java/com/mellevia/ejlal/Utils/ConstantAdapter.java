/*
 * Holds the caller's full list by reference and a separate shown list that getCount, getItem and
 * getView read. The filter builds a new shown list from a snapshot of the full list on the
 * filter's worker thread, and publishResults swaps it in. Matching is a case-insensitive substring
 * test on s_value.
 */
package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mellevia.ejlal.db.tables.TConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of an autocomplete field: the constants whose name contains the typed text, each
 * shown and filled in by its name (s_value). The list given is read at each filtering, so the
 * caller may refill it.
 */
public class ConstantAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final int itemLayout;
    private final List<TConstants> items;
    /**
     * Replaced by each filter result; it starts as a copy of every item, so all rows show before
     * the first character is typed.
     */
    private List<TConstants> shown;

    public ConstantAdapter(Context context, int itemLayout, ArrayList<TConstants> items) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.items = items;
        // Copying requires items to be non-null here.
        this.shown = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public TConstants getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the constant's key, pk_i_id.
        return getItem(position).getPk_i_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; the item layout's root must be a TextView for
        // the cast to succeed.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayout, parent, false));
        view.setText(getItem(position).getS_value());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which every name contains, so all named items
                // show. For example, "  Ar " becomes "ar" and matches both "Arabic" and "Bar".
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<TConstants> found = new ArrayList<>();
                // Iterates over a copy because filtering runs off the UI thread while the caller
                // may refill items.
                for (TConstants item : new ArrayList<>(items)) {
                    // Items with a null name never appear.
                    if (item.getS_value() != null && item.getS_value().toLowerCase(Locale.ROOT).contains(typed)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<TConstants>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text placed in the field when a row is picked: the name, not
                // toString().
                return ((TConstants) resultValue).getS_value();
            }
        };
    }
}
