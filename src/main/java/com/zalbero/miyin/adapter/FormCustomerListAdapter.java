/*
 * Binds a customer impression row: the tag text on a randomly coloured background drawn from ten
 * preloaded shapes, the customer's nickname, and an avatar loaded through Glide.
 */
package com.zalbero.miyin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.HomePageInfoBean;
import com.zalbero.miyin.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FormCustomerListAdapter extends BaseQuickAdapter<HomePageInfoBean.RstBean.ConsumerImpressionListBean, BaseViewHolder> {
    private List<Drawable> listDrawable;

    public FormCustomerListAdapter(Context context) {
        super(R.layout.item_form_customer_view);
        // Indices 0 to 9 are filled here; convert draws nextInt(10) and needs exactly this many
        // entries.
        listDrawable = new ArrayList<>();
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color0));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color1));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color2));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color3));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color4));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color5));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color6));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color7));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color8));
        listDrawable.add(context.getResources().getDrawable(R.drawable.shape_form_color9));
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageInfoBean.RstBean.ConsumerImpressionListBean item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        tvTag.setText(item.getTag_name());

        // A new colour is picked on each bind, so the same item can change colour when its row is
        // rebound while scrolling.
        Random random = new Random();
        int num = random.nextInt(10);
        // Each tag gets a fresh drawable from the shared constant state, so its bounds are its own
        // and not those of another row's tag.
        tvTag.setBackground(listDrawable.get(num).getConstantState().newDrawable());

        helper.setText(R.id.tv_name,item.getNickname());
        // The same head image serves as the placeholder while loading and as the fallback when the
        // load fails, so a failed avatar still shows the default head.
        Glide.with(mContext)
                .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head))
                .into((ImageView) helper.getView(R.id.img_head));
    }

}
