/*
 * Passes the span count, orientation and reverse flag unchanged to the AndroidX grid layout
 * manager.
 */
package com.mellevia.recycleview;

import android.content.Context;

/**
 * The grid layout manager of ReadyListView.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
