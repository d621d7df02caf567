/*
 * Creates rows from the item_gift layout for a list of strings; convert writes no item data, so
 * each row appears as the layout defines it.
 */
package com.zalbero.miyin.adapter;

import com.zalbero.miyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SendGiftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SendGiftAdapter() {
        super(R.layout.item_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
