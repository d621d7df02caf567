/*
 * Shows customer impression tags as labels, each bound to a background picked at random from ten
 * coloured shapes loaded once in the constructor.
 */
package com.zalbero.miyin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.bean.HomePageInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FormCustomerAdapter extends BaseQuickAdapter<HomePageInfoBean.RstBean.ConsumerImpressionListBean, BaseViewHolder> {
    private List<Drawable> listDrawable;

    public FormCustomerAdapter(Context context) {
        super(R.layout.item_form_view);
        // The ten entries fill indices 0 to 9, which the nextInt(10) in convert relies on;
        // removing one would let a pick fall out of range.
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
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getTag_name());

        // The colour is chosen anew on every bind, so a tag scrolled off and back may return in
        // another colour.
        Random random = new Random();
        int num = random.nextInt(10);
        // newDrawable gives each label its own instance built from the shared state, so labels of
        // different widths do not share one drawable's bounds.
        textView.setBackground(listDrawable.get(num).getConstantState().newDrawable());
    }
}
