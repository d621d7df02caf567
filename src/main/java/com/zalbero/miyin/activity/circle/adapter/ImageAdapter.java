/*
 * Lays out each picture or video cover of a dynamic at the fixed width given to the constructor,
 * and loads it with Glide. The height comes from a size written into the file name. sizeOf parses
 * that name, and getView applies the result to the image's FrameLayout params before loading.
 * Resources whose t is "2" also show the video icon.
 */
package com.zalbero.miyin.activity.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情的单张图片: the single picture or video cover of a dynamic, imageWidth pixels wide.
 * Clicks are handled by the list's item click listener.
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Width in pixels applied to every item. It is also the height when the name carries no size.
     */
    private int imageWidth;
    private List<ResourceBean> mList = new ArrayList<>();

    public ImageAdapter(Context context, int imageWidth) {
        mContext = context;
        this.imageWidth = imageWidth;
    }

    public void setList(List<ResourceBean> list) {
        // A null list becomes an empty one, so getCount returns 0.
        mList = list == null ? new ArrayList<ResourceBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_single_image, parent, false);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.item_single_image_iv);
            holder.ivVideo = (ImageView) convertView.findViewById(R.id.item_single_image_iv_video);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResourceBean item = mList.get(position);
        // A resource that is not a video uses url only when img is empty; a video always uses img.
        String path = TextUtils.isEmpty(item.getImg()) && !"2".equals(item.getT()) ? item.getUrl() : item.getImg();
        // The height keeps the picture's proportions, read from "_<w>x<h>." in its name
        // ("a_640x480.png" gives 3/4 of the width); without a size the picture is square.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.ivPic.getLayoutParams();
        // Both sides are reset on every bind, so a recycled view never keeps the previous item's
        // height.
        params.width = imageWidth;
        params.height = imageWidth;
        int[] size = sizeOf(path);
        if (size != null) {
            // Integer division truncates: width 500 with 640x480 gives 500*480/640 = 375, and with
            // 1000x333 gives 166.
            params.height = imageWidth * size[1] / size[0];
        }
        // Assigning the params again makes the view lay itself out with the new size.
        holder.ivPic.setLayoutParams(params);
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(path))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).error(R.drawable.default_pic))
                .into(holder.ivPic);
        holder.ivVideo.setVisibility("2".equals(item.getT()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * {w, h} from a name like ".../x_640x480.png", or null when it has none.
     */
    private static int[] sizeOf(String path) {
        // A null or empty path gives null, so the picture stays square.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Only the last "_", "x" and "." count, and they must come in that order. For
        // "a_640x480.png", under is 1, x is 5 and dot is 9. A name with no "x", such as
        // "photo_1.jpg", gives null.
        int under = path.lastIndexOf("_");
        int x = path.lastIndexOf("x");
        int dot = path.lastIndexOf(".");
        if (under < 0 || x < under || dot < x) {
            return null;
        }
        try {
            // The two substrings here are "640" and "480". Text that is not a number, such as
            // "ab", throws NumberFormatException and gives null.
            int w = Integer.parseInt(path.substring(under + 1, x));
            int h = Integer.parseInt(path.substring(x + 1, dot));
            // Zero or negative sizes give null, which also keeps the division in getView from
            // dividing by zero.
            return w > 0 && h > 0 ? new int[]{w, h} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Holds one item's two image views and is stored in that view's tag.
     */
    class ViewHolder {
        ImageView ivPic;
        ImageView ivVideo;
    }
}
