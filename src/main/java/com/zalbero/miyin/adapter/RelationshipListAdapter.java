/*
 * Renders a ranked list of IntimateBean entries. The first three adapter positions show a rank
 * image and later ones show a text rank. Each row also gets a level-name tag on a background
 * picked at random from six drawables, which are collected once in the constructor and indexed on
 * every bind.
 */
package com.zalbero.miyin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.IntimateBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RelationshipListAdapter extends BaseQuickAdapter<IntimateBean.RstBean, BaseViewHolder> {

    /**
     * Holds the six tag backgrounds; their count must match the bound passed to nextInt in
     * convert.
     */
    private List<Integer> listDrawable = new ArrayList<>();

    public RelationshipListAdapter() {
        super(R.layout.item_relationship);

        listDrawable.add(R.drawable.diwang);
        listDrawable.add(R.drawable.guizu);
        listDrawable.add(R.drawable.caizi);
        listDrawable.add(R.drawable.shenshi);
        listDrawable.add(R.drawable.haomen);
        listDrawable.add(R.drawable.wangye);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimateBean.RstBean item) {

        int position = helper.getAdapterPosition();
        Random random = new Random();
        // nextInt(6) yields 0 to 5, one index per drawable. A new pick is made on each bind, so a
        // row's tag background can change when it is rebound.
        int index = random.nextInt(6);

        TextView tv_tag = helper.getView(R.id.tv_tag);
        ImageView img_rank = helper.getView(R.id.img_rank);

        // Positions 0, 1 and 2 get the huangguan, yinguan and tongguan images respectively.
        if (position == 0) {
            img_rank.setImageResource(R.drawable.huangguan);
        } else if (position == 1) {
            img_rank.setImageResource(R.drawable.yinguan);
        } else if (position == 2) {
            img_rank.setImageResource(R.drawable.tongguan);
        }

        // From position 3 onward the image is hidden with GONE and tv_rank shows the number
        // instead.
        if (position < 3) {
            img_rank.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tv_rank, false);
        } else {
            img_rank.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_rank, true);
        }

        tv_tag.setText(item.getLevel_name());
        tv_tag.setBackgroundResource(listDrawable.get(index));
        // The rank text is one-based: position 4 shows NO.5.
        helper.setText(R.id.tv_rank, "NO." + (position + 1));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_prise_num, item.getExponent());

        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover)
                        .error(R.drawable.logo_error))
                .into((ImageView) helper.getView(R.id.img_thumb));
    }

}
