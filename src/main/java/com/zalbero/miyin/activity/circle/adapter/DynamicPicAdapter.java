package com.zalbero.miyin.activity.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的图片宫格: one cell per picture of a dynamic; a video shows its cover. The context is
 * taken from the grid itself.
 */
public class DynamicPicAdapter extends BaseAdapter {

    /**
     * true marks video covers with a play icon.
     */
    private boolean showVideoIcon;
    private List<ResourceBean> mList = new ArrayList<>();

    public DynamicPicAdapter(boolean showVideoIcon) {
        this.showVideoIcon = showVideoIcon;
    }

    /**
     * Callers set the adapter first and the data afterwards, so this refreshes the grid.
     */
    public void setData(List<ResourceBean> list) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_pic, parent, false);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.item_dynamic_pic_iv);
            holder.ivVideo = (ImageView) convertView.findViewById(R.id.item_dynamic_pic_iv_video);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResourceBean item = mList.get(position);
        // An image without img falls back to its url; a video always shows its cover (img).
        String path = TextUtils.isEmpty(item.getImg()) && !"2".equals(item.getT()) ? item.getUrl() : item.getImg();
        Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(path))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).error(R.drawable.default_pic))
                .into(holder.ivPic);
        holder.ivVideo.setVisibility(showVideoIcon && "2".equals(item.getT()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        ImageView ivVideo;
    }
}
