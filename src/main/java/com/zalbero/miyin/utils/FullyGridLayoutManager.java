package com.zalbero.miyin.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView inside a scroll view. With the unbounded height a scroll view gives,
 * the grid's auto-measure lays out every row, so the RecyclerView wraps all of them.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
