/*
 * Adapter for one page of the gift popup's grid, showing each gift's icon, name and price. getView
 * reuses a recycled row through its ViewHolder tag and only rebinds the data.
 */
package com.zalbero.miyin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;

import fj.mtsortbutton.lib.GiftListBean;

import java.util.List;

/**
 * One page of the gift popup's grid: icon, name and price in coins of each gift. The list is
 * raw because the page callback hands it over raw; its items are GiftListBeans.
 */
public class SortButtonAdapter extends BaseAdapter {

    private Activity mContext;
    private List mList;

    public SortButtonAdapter(Activity context, List list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled one is given. Otherwise the holder stored in
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_button, parent, false);
            holder = new ViewHolder();
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_gift_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_gift_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftListBean bean = (GiftListBean) mList.get(position);
        // A relative image path is turned into a full URL by BaseContent. A full URL is loaded as
        // it is.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(bean.getImg()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).error(R.drawable.default_pic))
                .into(holder.imgIcon);
        holder.tvName.setText(bean.getName());
        // For example, a price of 10 shows as "10金币".
        holder.tvPrice.setText(bean.getPrice() + "金币");
        return convertView;
    }

    class ViewHolder {
        private ImageView imgIcon;
        private TextView tvName;
        private TextView tvPrice;
    }
}
