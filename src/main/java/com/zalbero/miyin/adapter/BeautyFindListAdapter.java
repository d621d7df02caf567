/*
 * Binds each dynamic item to a list row: view count, nickname and signature as text, plus a cover
 * taken from the first attached resource image and the avatar. Both images load through Glide,
 * showing the recommend drawable while loading or on error.
 */
package com.zalbero.miyin.adapter;

import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BeautyFindListAdapter extends BaseQuickAdapter<DynamicDetailsBean, BaseViewHolder> {


    public BeautyFindListAdapter() {
        super(R.layout.item_beauty_find_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsBean item) {
        // Appending "" turns each value into text; a null value shows as "null".
        helper.setText(R.id.tv_seeNum,item.getSeeNum()+"");
        helper.setText(R.id.tv_name,item.getNickname()+"");
        helper.setText(R.id.tv_intro,item.getSignature()+"");
        // getExtData() is used without a check, so it has to be non-null; only the first resource
        // serves as the cover.
        if (item.getExtData().getResource()!=null && item.getExtData().getResource().size()>0){
            Glide.with(mContext)
                    .load(BaseContent.getCompleteImageUrl(item.getExtData().getResource().get(0).getImg()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.recommend)
                            .error(R.drawable.recommend))
                    .into((ImageView) helper.getView(R.id.img_beauty_item));
        } else {
            // A recycled row must not keep the cover of the item it showed before.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.img_beauty_item));
        }
        Glide.with(mContext)
                .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions()
                        .placeholder(R.drawable.recommend)
                        .error(R.drawable.recommend))
                .into((ImageView) helper.getView(R.id.img_thumb));
    }
}
