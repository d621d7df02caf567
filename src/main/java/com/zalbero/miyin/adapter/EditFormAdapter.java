/*
 * Shows each string as a tag on one of ten colored shape backgrounds. The drawables load once in
 * the constructor; a background is picked at random on every bind, so a row's color can change
 * when it is scrolled back into view or refreshed.
 */
package com.zalbero.miyin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EditFormAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Ten entries; nextInt(10) in convert yields 0 to 9, always a valid index.
     */
    private List<Drawable> listDrawable = new ArrayList<>();
    public EditFormAdapter(Context context) {
        super(R.layout.item_form_view);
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
    protected void convert(BaseViewHolder helper, String item) {
        TextView view = (TextView) helper.getView(R.id.tv_name);
        view.setText(item);
        int color = new Random().nextInt(10);
        // Copying from the constant state gives each row its own Drawable instead of the one kept
        // in the list.
        view.setBackground(listDrawable.get(color).getConstantState().newDrawable());
    }
}
