/*
 * Lists level rules, showing each level, its name and the required exponent. The name is drawn on
 * a background chosen at random from the drawables passed to the constructor.
 */
package com.zalbero.miyin.adapter;

import android.graphics.drawable.Drawable;

import com.zalbero.miyin.R;
import com.zalbero.miyin.bean.StepRelurBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Random;

public class StepRelurAdapter  extends BaseQuickAdapter<StepRelurBean.item, BaseViewHolder> {

    List<Drawable> listDrawable;

    public StepRelurAdapter(List<Drawable> listDrawable) {
        super(R.layout.item_step_relur);
        this.listDrawable = listDrawable;
    }

    @Override
    protected void convert(BaseViewHolder helper, StepRelurBean.item item) {
        helper.setText(R.id.tv_step, item.getLv());//等级
        helper.setText(R.id.tv_head, item.getName());
        helper.setText(R.id.tv_neednum,item.getExponent());

        //随机取得标签的背景图片
        Random random = new Random();
        // The list must not be empty, because nextInt throws when its bound is 0.
        int index = random.nextInt(listDrawable.size());
        // newDrawable from the constant state gives each view its own Drawable instance instead of
        // sharing the listed one.
        helper.getView(R.id.tv_head).setBackground(listDrawable.get(index).getConstantState().newDrawable());

    }

}
