// Stand-in for hongyang's TagAdapter: makes the tag views of a TagFlowLayout and hears about
// their selection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when a tap selects the tag at position; view is the one getView made. */
    public void onSelected(int position, View view) {
    }

    /** Called when a tap clears the selection of the tag at position. */
    public void unSelected(int position, View view) {
    }
}
