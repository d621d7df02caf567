/*
 * Fills each option row with one string, set on the text view of the item_choose_options layout.
 */
package com.zalbero.miyin.adapter;

import com.zalbero.miyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseOptionsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ChooseOptionsAdapter() {
        super(R.layout.item_choose_options);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_choose_options_tv,item);
    }
}
