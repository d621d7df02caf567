/*
 * Shows one thumbnail per String item, treating each item as an image path.
 */
package com.zalbero.miyin.adapter;

import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PersonRelativeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PersonRelativeAdapter() {
        super(R.layout.person_relative_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // BaseContent.getCompleteImageUrl turns the path into a full address; logo_discover shows
        // while the image loads, and logo_error replaces it if loading fails.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item)).apply(GlideUtils.defOptions()
                .placeholder(R.drawable.logo_discover)
                .error(R.drawable.logo_error)).into((ImageView) helper.getView(R.id.img_thumb));

    }

}
