/*
 * Shows a member's gift cabinet as a four-column grid with a total count beside it. initView looks
 * up the title bar, the total text and the RecyclerView. initData reads the "memberid" and "uuid"
 * extras, sets the title, the adapter and the grid, and passes both values to getData. getData
 * posts them to the gift cabinet endpoint, and only a response accepted by checkData updates the
 * list and the total.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.TotalGiftAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.bean.TotalGiftBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 总礼物列表
 */
public class TotalGiftListActivity extends BaseActivity {

    private EaseTitleBar    mTitleBar;
    private TextView        mTvTotalNum;
    private RecyclerView    mRvGift;
    private TotalGiftAdapter   mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView, or findViewById would find none of its views.
        setContentView(R.layout.activity_total_gift);
        initView();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mRvGift = (RecyclerView) findViewById(R.id.rv_gift);
    }

    @Override
    public void initData() {
        String memberId = getIntent().getStringExtra("memberid");
        String uuid = getIntent().getStringExtra("uuid");
        mTitleBar.setTitle("礼物榜");
        mTitleBar.leftBack(this);
        // The adapter is created here, so the response callback in getData relies on initData
        // having run first.
        mAdapter = new TotalGiftAdapter();
        mRvGift.setLayoutManager(new GridLayoutManager(this, 4));
        mRvGift.setAdapter(mAdapter);
        getData(memberId, uuid);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private void getData(String memberId,String uuid) {
        OkHttpUtils.post().url("https://www.app.example/api.php?m=get.gift_cupboard")
                .tag(this)
                .addParams("uuid", uuid)
                .addParams("memberid", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage",response);
                        // checkData, inherited from BaseActivity, decides whether the parsed bean
                        // is used.
                        TotalGiftBean giftBean = FastJsonUtils.parseObject(response, TotalGiftBean.class);
                        if(checkData(giftBean)){
                            mAdapter.setNewData(giftBean.getRst().getGift_cabinet());
                            // Appending "" yields a String whatever getTotal returns, so
                            // setText(CharSequence) is used and not setText(int), which would
                            // treat a number as a resource id.
                            mTvTotalNum.setText(giftBean.getRst().getTotal() + "");
                        }
                    }
                });
    }
}
