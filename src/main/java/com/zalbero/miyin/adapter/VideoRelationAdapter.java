/*
 * Shows an avatar thumbnail for each IntimateBean entry in item_video_relation_thumb rows; no
 * other field of the entry is used.
 */
package com.zalbero.miyin.adapter;

import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.IntimateBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoRelationAdapter extends BaseQuickAdapter<IntimateBean.RstBean, BaseViewHolder> {


    public VideoRelationAdapter() {
        super(R.layout.item_video_relation_thumb);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimateBean.RstBean item) {
        // mine_head is both the placeholder and the error image, so a row whose avatar fails to
        // load keeps the default head.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head))
                .into((ImageView) helper.getView(R.id.img_thumb));

    }
}
