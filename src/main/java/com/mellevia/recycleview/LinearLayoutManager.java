package com.mellevia.recycleview;

import android.content.Context;

/**
 * The layout manager that ReadyListView and LinearDividerItemDecoration work with.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
