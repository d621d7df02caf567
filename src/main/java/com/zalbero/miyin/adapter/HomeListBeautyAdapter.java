/*
 * Binds an anchor card: an online icon and status text, the nickname, signature and level name, a
 * per-minute price and a cover image loaded through Glide.
 */
package com.zalbero.miyin.adapter;

import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.AnchorBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeListBeautyAdapter extends BaseQuickAdapter<AnchorBean.RstBean, BaseViewHolder> {

    public HomeListBeautyAdapter() {
        super(R.layout.item_home_list_beauty);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorBean.RstBean item) {
        ImageView imageView = helper.getView(R.id.img_online_bg);
        // The icon is binary: status "1" is on, and every other value, including one for a call in
        // progress, shows the off icon.
        if (item.getOnlineStatus().equals("1")) {
            imageView.setImageResource(R.drawable.online_state_on);
        } else {
            imageView.setImageResource(R.drawable.online_state_off);
        }

        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_info, item.getSignature());
        helper.setText(R.id.tv_name_tag, item.getLevel_name());
        // The vb value is concatenated with a per-minute unit suffix, so a vb of 20 reads as 20
        // followed by the unit.
        helper.setText(R.id.tv_price, item.getVb() + "今币/分钟");
        // The text has three cases: "0" is offline, "1" is online, and any other status shows the
        // in-call label.
        switch (item.getOnlineStatus()){
            case "0":
                helper.setText(R.id.tv_online_state, "离线");
                break;
            case "1":
                helper.setText(R.id.tv_online_state, "在线");
                break;

                default:
                    helper.setText(R.id.tv_online_state, "通话中");
                    break;
        }
        Glide.with(mContext)
                .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.options1().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error))
                .into((ImageView) helper.getView(R.id.img_beauty_item));

    }
}
