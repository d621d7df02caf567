/*
 * Shows anchor impression tags, each name on a background picked at random from ten colour shapes
 * that the constructor loads once from resources.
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

public class FormTypeAdapter extends BaseQuickAdapter<HomePageInfoBean.RstBean.AnchorImpressionBean, BaseViewHolder> {

    private List<Drawable> listDrawable;

    public FormTypeAdapter(Context context) {
        super(R.layout.item_form_view);
        // The list must hold exactly ten drawables, matching the bound of nextInt(10) in convert.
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
    protected void convert(BaseViewHolder helper, HomePageInfoBean.RstBean.AnchorImpressionBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        // The tag text comes from getTagname, unlike the customer impression adapters, which read
        // getTag_name.
        textView.setText(item.getTagname());

        // The pick is redone on every bind, so recycled rows change colour as the list scrolls.
        Random random = new Random();
        int num = random.nextInt(10);
        // newDrawable copies from the shared constant state so each label sizes its own
        // background.
        textView.setBackground(listDrawable.get(num).getConstantState().newDrawable());
    }

}
