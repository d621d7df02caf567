/*
 * Binds video call history records to item_video_history rows with nickname, date, call time and
 * avatar. When the anchor state set through setAnchorState is anything other than "1", each row
 * also shows an online tag. The state must be set before binding, because convert calls equals on
 * it.
 */
package com.zalbero.miyin.adapter;

import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.VideoHistoryBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoHistoryAdapter extends BaseQuickAdapter<VideoHistoryBean.RstBean, BaseViewHolder>{


    private String anchor;

    public VideoHistoryAdapter() {
        super(R.layout.item_video_history);
    }

    public void setAnchorState(String state){
        anchor = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoHistoryBean.RstBean item) {

        if (!anchor.equals("1")) {
            helper.setVisible(R.id.ll_tag,true);
            ImageView img_online_bg = helper.getView(R.id.img_online_bg);
            // An online status of "1" selects online_state_on and the text 在线 (online). Any other
            // value selects the off image and 离线 (offline).
            if(item.getOnlineStatus().equals("1")){
                img_online_bg.setImageResource(R.drawable.online_state_on);
            }else{
                img_online_bg.setImageResource(R.drawable.online_state_off);
            }

            helper.setText(R.id.tv_online_state,item.getOnlineStatus().equals("1") ? "在线" : "离线");
        }
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_date,item.getInputtime());
        helper.setText(R.id.tv_time, item.getCall_time());
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).apply(GlideUtils.defOptions()
                .placeholder(R.drawable.logo_discover)
                .error(R.drawable.logo_error)).into((ImageView) helper.getView(R.id.img_thumb));
    }
}
