/*
 * Lists users from DeviceItemBean records, showing the registration time, nickname, avatar and a
 * total count in each row.
 */
package com.zalbero.miyin.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.DeviceItemBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SpreadListAdapter extends BaseQuickAdapter<DeviceItemBean, BaseViewHolder> {

    public SpreadListAdapter() {
        super(R.layout.item_spread_people_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceItemBean item) {
        helper.setText(R.id.tv_time, StringUtils.timeStamp2Date(item.getRegTime() , ""));
        // TextUtils.isEmpty covers both a null and an empty nickname, so either case shows a blank
        // name.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
        // mine_head serves as both the placeholder and the error image, so a failed avatar looks
        // the same as one still loading.
        Glide.with(this.mContext)
                .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head))
                .into(((ImageView) helper.getView(R.id.img_head)));
        helper.setText(R.id.tv_total_people, item.getTotal());
    }
}
