/*
 * Binds each praise entry to a row: the avatar through Glide (center-cropped, without animation,
 * with the default logo while loading or on failure), the nickname, and a formatted time.
 */
package com.zalbero.miyin.adapter;

import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.CirclePraiseListBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseMethod;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CirclePraiseAdapter extends BaseQuickAdapter<CirclePraiseListBean, BaseViewHolder> {

    public CirclePraiseAdapter() {
        super(R.layout.item_circle_praise);
    }

    @Override
    protected void convert(BaseViewHolder helper, CirclePraiseListBean item) {
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.icon_default_company_logo)
                        .error(R.drawable.icon_default_company_logo)
                        .centerCrop()
                        .dontAnimate()
                )
                .into((ImageView) helper.getView(R.id.item_circle_praise_civ));
        // inputtime is treated as seconds; appending "000" turns it into milliseconds as text, for
        // example "1600000000" becomes "1600000000000", before getStandardDate2 receives it.
        helper.setText(R.id.item_circle_praise_tvname,item.getNickname())
            .setText(R.id.item_circle_praise_tvdate, BaseMethod.getStandardDate2(item.getInputtime() + "000"));
    }
}
