package com.zalbero.miyin.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;

/**
 * One banner page: an image loaded from the server. Callers hand in stored paths, which are
 * completed to full addresses here.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        Glide.with(context)
                .load(BaseContent.getCompleteImageUrl(url))
                .apply(GlideUtils.options1().placeholder(R.drawable.default_pic).error(R.drawable.default_pic))
                .into(imageView);
    }
}
