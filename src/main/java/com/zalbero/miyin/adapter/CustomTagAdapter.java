/*
 * Tag adapter for a flow layout. Each tag shows its name followed directly by its count, on one of
 * ten colored shape backgrounds. The constructor loads the ten drawables once; getView picks one
 * at random every time it builds a tag, so colors can change on each redraw. Selection is left to
 * the base class.
 */
package com.zalbero.miyin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.bean.CustomFormBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomTagAdapter extends TagAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<CustomFormBean.RstBean> mList ;
    public OnItemTagSelectListener mListener;
    /**
     * Ten entries, matching nextInt(10) in getView, which yields 0 to 9.
     */
    List<Drawable> listDrawable = new ArrayList<>();

    public CustomTagAdapter(List<CustomFormBean.RstBean> datas, Context context) {
        super(datas);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mList = datas;
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color0));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color1));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color2));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color3));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color4));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color5));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color6));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color7));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color8));
        listDrawable.add(this.mContext.getResources().getDrawable(R.drawable.shape_form_color9));

    }

    public void setListener(OnItemTagSelectListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        View view = mInflater.inflate(R.layout.item_text_view, parent, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        // There is no separator; a name of "Music" with num 3 shows "Music3".
        tvName.setText(mList.get(position).getTagname()+mList.get(position).getNum());
        int color = new Random().nextInt(10);
        // newDrawable gives each tag its own Drawable built from the shared state, so tags do not
        // share one instance and its bounds.
        tvName.setBackground(listDrawable.get(color).getConstantState().newDrawable());
        return view;

    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }

    public interface OnItemTagSelectListener {
        void onSelect(int pos);
    }
}
