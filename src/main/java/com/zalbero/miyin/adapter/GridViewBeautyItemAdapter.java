/*
 * Fills a grid of posts with the viewer count, nickname, signature, the first attached image and
 * the author's avatar, and reports a tapped cell's position to a registered callback. Data arrives
 * through setData, which swaps the list and redraws the grid; until then it is empty. Cells are
 * recycled through a holder kept as the view's tag.
 */
package com.zalbero.miyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class GridViewBeautyItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnClickCallBack callBack;
    private List<DynamicDetailsBean> mList;

    public GridViewBeautyItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list appear only once
     * the grid redraws, through this call or a notify.
     */
    public void setData(List list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list reads as zero cells, so getView is not reached before setData supplies data.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_beauty_find_list, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The child views are looked up again on every call, recycled or not, so the holder only
        // carries them between these lines and the binding below.
        viewHolder.tvNum = convertView.findViewById(R.id.tv_seeNum);
        viewHolder.tvName = convertView.findViewById(R.id.tv_name);
        viewHolder.tvIntro = convertView.findViewById(R.id.tv_intro);
        viewHolder.imgThumb = convertView.findViewById(R.id.img_beauty_item);
        viewHolder.headThumb = convertView.findViewById(R.id.img_thumb);

        viewHolder.tvNum.setText(mList.get(position).getSeeNum());
        viewHolder.tvName.setText(mList.get(position).getNickname());
        viewHolder.tvIntro.setText(mList.get(position).getSignature());
        if (mList != null) {
            // A null item or one without extData clears both images so a recycled cell shows no
            // leftover pictures; the text fields were already set above.
            if (mList.get(position) != null && mList.get(position).getExtData() != null) {
                // Only the first resource is shown.
                if (mList.get(position).getExtData().getResource() != null && mList.get(position).getExtData().getResource().size() > 0) {
                    Glide.with(mContext)
                            .load(BaseContent.getCompleteImageUrl(mList.get(position).getExtData().getResource().get(0).getImg()))
                            .apply(GlideUtils.defOptions().placeholder(R.drawable.recommend).error(R.drawable.recommend))
                            .into(viewHolder.imgThumb);

                } else {
                    // A recycled row must not keep the thumbnail of the item it showed before.
                    Glide.with(mContext).clear(viewHolder.imgThumb);
                }
                Glide.with(mContext)
                        .load(BaseContent.getCompleteImageUrl((mList.get(position).getAvatar())))
                        .apply(GlideUtils.defOptions().placeholder(R.drawable.recommend).error(R.drawable.recommend))
                        .into(viewHolder.headThumb);
            } else {
                Glide.with(mContext).clear(viewHolder.imgThumb);
                Glide.with(mContext).clear(viewHolder.headThumb);
            }
        }

        // A new listener is set on each bind so it captures this call's position, which is what
        // the callback receives.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.onHotActItemClick(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private TextView tvIntro;
        private TextView tvNum;
        private ImageView imgThumb;
        private CircleImageView headThumb;
    }

    /**
     * Receives the grid position of a tapped cell, which is the index into the list given to
     * setData.
     */
    public interface OnClickCallBack {
        void onHotActItemClick(int position);
    }
}
