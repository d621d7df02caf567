/*
 * Binds a followed user's row: an online indicator and label, the nickname, the fan count and an
 * avatar loaded through Glide with placeholder and error images.
 */
package com.zalbero.miyin.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.IntimateBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FocusListAdapter extends BaseQuickAdapter<IntimateBean.RstBean, BaseViewHolder> {
    public FocusListAdapter() {
        super(R.layout.item_focus);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimateBean.RstBean item) {
        ImageView imageView = helper.getView(R.id.img_online_bg);
        // Only the exact string "1" counts as online; any other value, including an empty one,
        // gets the offline icon, and a null status would throw here.
        if (item.getOnlineStatus().equals("1")) {
            imageView.setImageResource(R.drawable.online_state_on);
        } else {
            imageView.setImageResource(R.drawable.online_state_off);
        }

        // An empty or null nickname is shown as a single space rather than left blank.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getNickname()) ? " " : item.getNickname());
        helper.setText(R.id.tv_prise_num, item.getFansNum());
        helper.setText(R.id.tv_online_state, item.getOnlineStatus().equals("1") ? "在线" : "离线");
        // The avatar path is expanded to a full URL before Glide loads it into the thumbnail.
        Glide.with(mContext)
                .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error))
                .into((ImageView) helper.getView(R.id.img_thumb));
    }
}
