/*
 * Binds gift cabinet entries to item_gift_total rows, each with the gift image, the gift name and
 * the gift total.
 */
package com.zalbero.miyin.adapter;

import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.TotalGiftBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TotalGiftAdapter extends BaseQuickAdapter<TotalGiftBean.RstBean.GiftCabinetBean, BaseViewHolder> {

    public TotalGiftAdapter() {
        super(R.layout.item_gift_total);
    }

    @Override
    protected void convert(BaseViewHolder helper, TotalGiftBean.RstBean.GiftCabinetBean item) {
        // BaseContent.getCompleteImageUrl completes the image path; logo_discover shows while the
        // image loads and logo_error on failure.
        Glide.with(this.mContext).load(BaseContent.getCompleteImageUrl(item.getGift_img()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error))
                .into((ImageView) helper.getView(R.id.img_gift));
        helper.setText(R.id.tv_name, item.getGift_name());
        // Appending an empty string makes sure a String reaches setText, whatever type
        // getGift_total returns.
        helper.setText(R.id.tv_price, item.getGift_total() + "");
    }
}
