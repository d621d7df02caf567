/*
 * Binds each device-person record to a row: a time built from inputtime by
 * StringUtils.timeStamp2Date, the nickname, the avatar (with mine_head while loading or on error),
 * the amount and the divided amount.
 */
package com.zalbero.miyin.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.DevicePeopleBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DeviceListAdapter extends BaseQuickAdapter<DevicePeopleBean.RstBean, BaseViewHolder> {


    public DeviceListAdapter() {
        super(R.layout.item_device_people_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicePeopleBean.RstBean item) {
        helper.setText(R.id.tv_time, StringUtils.timeStamp2Date(item.getInputtime(),""));
        // A null or empty nickname shows as empty text.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getNickname())?"":item.getNickname());
        Glide.with(mContext)
                .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions()
                        .placeholder(R.drawable.mine_head)
                        .error(R.drawable.mine_head))
                .into((ImageView) helper.getView(R.id.img_head));
        // Both amounts are shown exactly as received, with no formatting.
        helper.setText(R.id.tv_money,item.getMoney());
        helper.setText(R.id.tv_total_money,item.getMoney_divide());
    }
}
