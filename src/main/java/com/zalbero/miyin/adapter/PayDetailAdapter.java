/*
 * Binds payment detail records to rows of the item_pay_detail layout, showing a formatted time, a
 * title and an amount for each. The anchor state set through setAnchorState is read on every bind,
 * so it must be set before the list is shown.
 */
package com.zalbero.miyin.adapter;

import com.zalbero.miyin.R;
import com.zalbero.miyin.bean.PayDetailBean;
import com.zalbero.miyin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PayDetailAdapter extends BaseQuickAdapter<PayDetailBean.RstBean, BaseViewHolder> {


    private String anchor;

    public PayDetailAdapter() {
        super(R.layout.item_pay_detail);
    }

    public void setAnchorState(String state) {
        anchor = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayDetailBean.RstBean item) {

        // The input time goes through StringUtils.timeStamp2Date with an empty second argument,
        // and the returned text is shown as is.
        helper.setText(R.id.tv_time, StringUtils.timeStamp2Date(item.getInputtime(), ""));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_money, item.getMoney());


        if (anchor.equals("1")) {

            if (item.getDotype().equals("-1")) {

            } else if (item.getDotype().equals("-2")) {

            } else if (item.getDotype().equals("-3")) {

            }
        } else {

            if (item.getDotype().equals("-1")) {
            } else if (item.getDotype().equals("-2")) {
            }
        }
    }
}
