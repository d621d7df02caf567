/*
 * Shows an album's pictures in a three-column grid and returns the one tapped to the screen that
 * started it. initView reads the album title and the picture list from the intent extras "album"
 * and "dataList", and builds the grid from that list. addListener then links each tap to the same
 * list by position. The chosen picture's path goes back under "uri" with result code 23, and the
 * screen closes.
 */
package com.zalbero.miyin.activity.circle.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.photo.ImageItem;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.utils.UIUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选图片：相册里的图片网格，点一张就以结果码 23 返回它的本地路径（"uri"）。
 */
public class PImageGridActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private RecyclerView mRecyclerView;
    private ImageGridActivity.GridAdapter adapter;
    private List<ImageItem> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because BaseActivity's onCreate calls initView, whose
        // findViewById calls would otherwise return null and make titleBar.leftBack throw.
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
        // A missing extra gives an empty grid rather than a null list passed to the adapter and to
        // the click handler.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // the multi-pick grid's cells, with nothing marked as picked
        adapter = new ImageGridActivity.GridAdapter(dataList, new ArrayList<String>(), UIUtils.getScreenInfo(this)[0] / 3);
        // Each cell is index 0 of getScreenInfo divided by 3, to match the three grid columns; for
        // example 1080 gives 360.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                // The position indexes dataList directly, which works because the adapter was
                // built on this same list object.
                intent.putExtra("uri", dataList.get(position).getImagePath());
                // The caller's onActivityResult must check for 23 and read the "uri" extra.
                setResult(23, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
