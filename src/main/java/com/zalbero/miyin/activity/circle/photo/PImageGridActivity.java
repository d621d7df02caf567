package com.zalbero.miyin.activity.circle.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.photo.ImageItem;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.utils.UIUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选图片：相册里的图片网格，点一张就以结果码 23 返回它的本地路径（"uri"）。
 */
public class PImageGridActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private RecyclerView mRecyclerView;
    private GridAdapter adapter;
    private List<ImageItem> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_grid);
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_image_grid_rv);
        titleBar.leftBack(this);
        titleBar.setTitle(getIntent().getStringExtra("album"));
        dataList = (List<ImageItem>) getIntent().getSerializableExtra("dataList");
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridAdapter(dataList, UIUtils.getScreenInfo(this)[0] / 3);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.putExtra("uri", dataList.get(i).getImagePath());
                setResult(23, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Square cells of the given side.
     */
    static class GridAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
        private int side;

        GridAdapter(List<ImageItem> data, int side) {
            super(R.layout.item_image_grid, data);
            this.side = side;
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageItem item) {
            ImageView imageView = (ImageView) helper.getView(R.id.item_image_grid_iv);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = side;
            imageView.setLayoutParams(params);
            Glide.with(mContext).load(item.getImagePath())
                    .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.default_pic))
                    .into(imageView);
        }
    }
}
