/*
 * Binds a coin transaction row with two renderings of its time, its title, and its amount prefixed
 * by a dash.
 */
package com.zalbero.miyin.adapter;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseMethod;
import com.zalbero.miyin.bean.PayDetailBean;
import com.zalbero.miyin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JinBiDetailAdapter extends BaseQuickAdapter<PayDetailBean.RstBean, BaseViewHolder> {
    public JinBiDetailAdapter() {
        super(R.layout.item_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayDetailBean.RstBean item) {
        // Appending "000" scales the stored time by 1000 as text, e.g. "1500000000" becomes
        // "1500000000000"; the next line passes it unscaled.
        helper.setText(R.id.tv_system_time, BaseMethod.getStandardDate2(item.getInputtime() + "000"));
        helper.setText(R.id.tv_time, StringUtils.timeStamp2Date(item.getInputtime(),""));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_money, "—"+item.getMoney());
    }
}
