/*
 * Binds anchor search results to item_search rows, showing each nickname, intro text and avatar.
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

public class SearchAdapter extends BaseQuickAdapter<AnchorBean.RstBean, BaseViewHolder>{

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorBean.RstBean item) {
        ImageView icon = helper.getView(R.id.icon);
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_info,item.getIntro());

        // GlideUtils.options1 supplies the base request options here. The avatar path is completed
        // by BaseContent.getCompleteImageUrl, with logo_discover shown while loading and
        // logo_error on failure.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).
                apply(GlideUtils.options1().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error)).into((ImageView) helper.getView(R.id.icon));

    }
}
