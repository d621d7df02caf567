/*
 * Feeds a flow layout of selectable tags: each tag is inflated with its name only, and its
 * background switches to a random colour from ten preloaded shapes when selected and back to a
 * neutral shape when deselected. The flow layout library calls onSelected and unSelected as the
 * user toggles tags, so colour follows selection state and nothing else here tracks it.
 */
package com.zalbero.miyin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.bean.SubClassTitleBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyTagAdapter extends TagAdapter {
    private List<SubClassTitleBean.RstBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    List<Drawable> listDrawable;

    public MyTagAdapter(List<SubClassTitleBean.RstBean> list, Context context) {
        // The same list goes to the base class, which counts tags from it, and to mList, which
        // getView reads, so both see the same entries.
        super(list);
        listDrawable = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color0));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color1));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color2));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color3));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color4));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color5));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color6));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color7));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color8));
        listDrawable.add(mContext.getResources().getDrawable(R.drawable.shape_form_color9));
    }


    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Inflated with the parent for layout parameters but not attached; the flow layout adds it
        // itself.
        View linearLayout = mInflater.inflate(R.layout.item_text_view, parent, false);

        TextView view = linearLayout.findViewById(R.id.tv_name);
        view.setText(mList.get(position).getTagname());
        return linearLayout;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        Random random = new Random();
        // The bound 10 matches the ten entries loaded in the constructor.
        int num = random.nextInt(10);
        // A drawable of its own: one instance shared by two tags would draw with the bounds of the
        // last one laid out.
        view.setBackground(listDrawable.get(num).getConstantState().newDrawable());
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        // A fresh drawable is loaded from resources on each deselect, so every deselected tag gets
        // its own instance.
        view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_form_normal));
    }

}
