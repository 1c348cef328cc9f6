/*
 * Feeds a RecyclerView from one list laid out as header views, then data items, then footer views,
 * all held in three lists. getItemCount, getItemViewType and onBindViewHolder all split positions
 * with the same header/data boundaries. Data rows are inflated from one layout resource, and their
 * root view must implement ViewBinder to fill itself. Headers and footers share an empty
 * FrameLayout holder that gets the stored View at bind time. The add and remove methods send the
 * matching change notification.
 */
package com.mellevia.recycleview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    /**
     * Stays -1 until setRowItemResId is called, so it must be set before the first data row is
     * inflated.
     */
    private int Row_item_Resource_Id = -1;
    /**
     * Raw list so that any element type can be stored; setData keeps the caller's list and getData
     * returns this same list, so outside changes to it change what is shown.
     */
    private List mData;
    private List<View> headers;
    private List<View> footers;

    public CycleAdapter() {
        mData = new ArrayList();
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only data rows get their own layout; headers and footers get an empty full-width frame,
        // because the real view is attached later in prepareHeaderFooter.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(Row_item_Resource_Id, parent, false);
            return new ViewHolder(view);
        } else {
            FrameLayout b = new FrameLayout(parent.getContext());

            b.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            return new HeaderFooterViewHolder(b);
        }
    }

    public void setRowItemResId(int row_item_resourceId) {
        this.Row_item_Resource_Id = row_item_resourceId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Positions run headers, then data, then footers. With 2 headers, 5 items and 1 footer,
        // positions 0–1 are headers, 2–6 data and 7 the footer, whose index is 7 - 5 - 2 = 0.
        if (position < headers.size()) {
            View view = headers.get(position);
            prepareHeaderFooter((HeaderFooterViewHolder) holder, view);
        } else if (position >= headers.size() + mData.size()) {
            View view = footers.get(position - mData.size() - headers.size());
            prepareHeaderFooter((HeaderFooterViewHolder) holder, view);
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(mData.get(position - headers.size()), position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rowView;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
        }

        /**
         * Binding is left to the row view itself, so the root of the row layout must implement
         * ViewBinder or this throws.
         */
        public void bind(Object entity, int position) {
            if (rowView instanceof ViewBinder) {
                ((ViewBinder) rowView).bindViews(entity, position);
            } else {
                throw new RuntimeException("view must implements viewbinder interface");
            }


        }
    }

    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the frame that the header or footer view is placed into on each bind.
         */
        FrameLayout base;

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            base = (FrameLayout) itemView;
        }

    }

    public void addData(List<?> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * @param avoidDuplicates 防止重复加载，根据equal 来 比较
     */
    public <T> void addData(List<T> list, boolean avoidDuplicates) {

        // Without deduplication every element is appended, repeats included.
        if (!avoidDuplicates) {
            mData.addAll(list);
            notifyDataSetChanged();
        } else {
            List<T> aList = new LinkedList<>();
            // Each item is checked with equals against existing data only, so two equal items
            // inside the incoming list are both added; the cost is one scan of mData per item.
            for (T item : list) {
                if (mData.contains(item)) {
                    continue;
                }
                aList.add(item);
            }

            if (!aList.isEmpty()) {
                mData.addAll(aList);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Returns the next page to load for pages of the given size: with 20 items and size 10 it
     * gives 1 + 20 / 10 = 3. An empty list gives 1, and a size of 0 with data present throws
     * ArithmeticException.
     */
    public int getCurrentPage(int size) {
        if (mData.isEmpty()) {
            return 1;
        }

        int page = 1 + mData.size() / size;
        return page;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mData.size() + footers.size();
    }

    public List<?> getData() {
        return mData;
    }

    public void setData(List<?> list) {
        mData = list;
    }

    /**
     * A view can sit in only one parent; clearing this frame frees it from its last bind here,
     * while an addView failure is caught and only printed.
     */
    private void prepareHeaderFooter(HeaderFooterViewHolder holder, View view) {
        try {
            holder.base.removeAllViews();

            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.base.addView(view, p);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Same boundaries as onBindViewHolder, so a header or footer position always gets a
        // HeaderFooterViewHolder.
        return position < headers.size() ? TYPE_HEADER : position >= headers.size() + mData.size() ? TYPE_FOOTER
                : TYPE_ITEM;
    }

    public void addHeader(View header) {
        // The same view instance is never added twice.
        if (!headers.contains(header)) {
            headers.add(header);

            // New headers go last among the headers, just ahead of the first data item.
            notifyItemInserted(headers.size() - 1);
        }
    }

    public int headerCount() {
        return headers.size();
    }

    public boolean hasHeader() {
        return headers.size() != 0;
    }

    public void removeHeader(View header) {
        if (headers.contains(header)) {
            // The index is read before the view leaves the list, since it is gone afterwards.
            notifyItemRemoved(headers.indexOf(header));
            headers.remove(header);
        }
    }

    public void addFooter(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            // The new footer is the last position overall, so its index is the total count minus
            // one.
            notifyItemInserted(headers.size() + mData.size() + footers.size() - 1);
        }
    }

    public void removeFooter(View footer) {
        if (footers.contains(footer)) {
            // Footer positions start after all headers and data items.
            notifyItemRemoved(headers.size() + mData.size() + footers.indexOf(footer));
            footers.remove(footer);
        }
    }

    public int getFooterSize() {
        return footers.size();
    }

    @Override
    public Filter getFilter() {


        return null;
    }


}
