/*
 * Feeds a flow layout of tags that start with a random colour from ten preloaded shapes, recolour
 * when selected, reset to a neutral shape when deselected, and report each selection's position to
 * an optional listener. The flow layout library calls getView when it builds tags and onSelected
 * or unSelected as the user toggles them. Selections made before setListener is called are not
 * reported.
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

public class MyVideoTagAdapter extends TagAdapter {
    private List<SubClassTitleBean.RstBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    List<Drawable> listDrawable;
    /**
     * Public, so it can be set directly as well as through setListener; null means selections go
     * unreported.
     */
    public OnItemTagSelectListener mListener;

    public void setListener(OnItemTagSelectListener listener) {
        mListener = listener;
    }

    public MyVideoTagAdapter(List<SubClassTitleBean.RstBean> list, Context context) {
        super(list);
        listDrawable = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Shared with the base class, whose count bounds the positions passed to getView.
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
        View linearLayout = mInflater.inflate(R.layout.item_text_view, parent, false);

        TextView view = linearLayout.findViewById(R.id.tv_name);
        view.setText(mList.get(position).getTagname());

        Random random = new Random();
        // Unlike a deselected tag, a freshly built one already has a colour, so tags look coloured
        // before any selection.
        int num = random.nextInt(10);
        // Each view gets a drawable of its own: one instance shared by tags of different widths
        // would draw with the bounds of the last one laid out.
        linearLayout.setBackground(listDrawable.get(num).getConstantState().newDrawable());

        return linearLayout;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        Random random = new Random();
        // Selecting picks a new colour independent of the one from getView, so a tag may change
        // colour when selected.
        int num = random.nextInt(10);
        view.setBackground(listDrawable.get(num).getConstantState().newDrawable());

        // The listener runs after the background is set, so it sees the tag already recoloured.
        if(mListener != null){
            mListener.onSelect(position);
        }

    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        // Deselecting returns the tag to the neutral shape, not to the colour it had when built.
        view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_form_normal));
    }


    public interface OnItemTagSelectListener {
        void onSelect(int position);
    }

}
