/*
 * Binds ranked anchor rows with the name, exponent, level and a rank number, tinting the level
 * badge with a colour chosen at random from a drawable list supplied by the caller.
 */
package com.zalbero.miyin.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.AnchorBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Random;

public class HoteGroupAdapter extends BaseQuickAdapter<AnchorBean.RstBean, BaseViewHolder> {

    List<Drawable> listDrawable;

    public HoteGroupAdapter(List<Drawable> list) {
        super(R.layout.item_hotgroup);
        listDrawable = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorBean.RstBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_info, item.getExponent());
        helper.setText(R.id.tv_level, item.getLevel_name());
        // Rank numbering starts at 3 for the first row, e.g. layout position 0 shows NO.3 and
        // position 2 shows NO.5.
        helper.setText(R.id.tv_num, "NO." + (helper.getLayoutPosition() + 3));
        // The bound is the list's size, so any number of colours works, but an empty list makes
        // nextInt throw.
        int num = new Random().nextInt(listDrawable.size());
        helper.getView(R.id.tv_level).setBackground(listDrawable.get(num).getConstantState().newDrawable());
        Glide.with(mContext)
                .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.options1().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error))
                .into((ImageView) helper.getView(R.id.icon));

    }
}
