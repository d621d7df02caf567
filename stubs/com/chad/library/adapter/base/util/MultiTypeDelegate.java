// Stand-in for BaseRecyclerViewAdapterHelper 2.9's MultiTypeDelegate: maps each item to a view
// type and each view type to a layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    protected abstract int getItemType(T t);

    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The view type of data.get(position); used by BaseQuickAdapter. */
    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /** The layout registered for viewType; used by BaseQuickAdapter. */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
