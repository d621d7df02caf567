/*
 * Binds each image bucket to a row that shows the bucket name with its image count and the
 * bucket's first image as a center-cropped thumbnail. Taps on the row layout are registered as
 * child clicks for the adapter's listener.
 */
package com.zalbero.miyin.activity.circle.adapter;

import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.photo.ImageBucket;
import com.zalbero.miyin.base.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageBucketAdapter extends BaseQuickAdapter<ImageBucket, BaseViewHolder> {

    public ImageBucketAdapter(List<ImageBucket> data) {
        super(R.layout.item_image_buckets, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBucket item) {
        // Only the row at position 0 hides its divider, so lines appear only between rows.
        helper.setVisible(R.id.item_image_bucket_linearLayout_dividerLine, ((helper.getAdapterPosition() == 0) ? false : true))
                .setText(R.id.item_image_bucket_tv, item.bucketName + "(" + item.count + ")")
                .addOnClickListener(R.id.item_image_bucket_ll);
        // The thumbnail is the bucket's first image, so imageList must hold at least one entry;
        // loading through the application context ties the request to the application rather than
        // to an activity.
        Glide.with(MyApplication.getInstance()).load(item.imageList.get(0).getImagePath())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.default_pic))
                .into(((ImageView) helper.getView(R.id.item_image_bucket_iv)));
    }
}
