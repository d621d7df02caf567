/*
 * ListView adapter for coin top-up choices; each row shows the coin amount and price and is drawn
 * as selected when its bean's ischeck is true. A click only reports the row position to the
 * OnCoinItemClick listener. This adapter never changes ischeck, so restyling needs the owner to
 * update the beans and refresh.
 */
package com.zalbero.miyin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.bean.CoinPayTypeBean;

import java.util.List;

/**
 * 金币充值方式选择
 */

public class CoinPayTypeAdapter extends BaseAdapter {
    private List<CoinPayTypeBean.RstBean> list;
    private Context mContext;
    private OnCoinItemClick onCoinItemClick;

    public CoinPayTypeAdapter(List<CoinPayTypeBean.RstBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * While unset, row clicks do nothing.
     */
    public void setOnCoinClick(OnCoinItemClick onCoinItemClick) {
        this.onCoinItemClick = onCoinItemClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setList(List<CoinPayTypeBean.RstBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, so both branches below set the background and both text colors, leaving
        // no style from the row's previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coin_pay_type, parent, false);
        }
        TextView tvStudy = convertView.findViewById(R.id.coin_pay_study);
        TextView tvMoney = convertView.findViewById(R.id.coin_pay_money);
        if (list.get(position).ischeck) {
            convertView.setBackgroundResource(R.drawable.bg_coin_type_true);
            tvStudy.setTextColor(Color.WHITE);
            tvMoney.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_coin_type_false);
            tvStudy.setTextColor(mContext.getResources().getColor(R.color.text_black_333));
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_666));
        }
        // For example, jb 100 and rmb 10 show as "100今币" and "¥10".
        tvStudy.setText(list.get(position).getJb()+"今币");
        tvMoney.setText("¥" + list.get(position).getRmb());
        // A fresh listener on each bind captures this row's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCoinItemClick != null) {
                    onCoinItemClick.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnCoinItemClick {
        void onItemClick(int position);
    }
}
