/*
 * Shows the device's image albums in a vertical list and opens a photo grid for the album the user
 * taps. In single mode PImageGridActivity is opened; otherwise ImageGridActivity is opened and
 * also gets the current "drr" string and a size limit. Results from either grid are passed back to
 * this activity's caller, after which this screen closes. The one exception is a grid result that
 * only updates drrString, which stays here for the next album opened.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.adapter.ImageBucketAdapter;
import com.zalbero.miyin.activity.circle.bean.photo.ImageBucket;
import com.zalbero.miyin.activity.circle.photo.AlbumHelper;
import com.zalbero.miyin.activity.circle.photo.ImageGridActivity;
import com.zalbero.miyin.activity.circle.photo.PImageGridActivity;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

public class TestPicActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_image_bucket_rv)
    RecyclerView mRecyclerView;
    ImageBucketAdapter adapter;// 自定义的适配器
    AlbumHelper helper;
    List<ImageBucket> dataList;
    /**
     * Decoded again each time initView runs; being static, it outlives this activity instance.
     */
    public static Bitmap bitmap;
    private boolean isSingle;
    private String drrString;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_buckets);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("选择相册");
        titleBar.setRightText("取消");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // The launching Intent must carry extras, since getExtras() is dereferenced directly.
        isSingle = getIntent().getExtras().getBoolean("isSingle");
        // The same list is handed to the adapter below, so a tapped position indexes straight into
        // it.
        dataList = helper.getImagesBucketList(true);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_pic);
        drrString = getIntent().getStringExtra("drr");
        // Falls back to 9 when the caller gives no "size"; it is only forwarded in multi mode.
        size = getIntent().getIntExtra("size", 9);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImageBucketAdapter(dataList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (isSingle) {
                    Intent intent = new Intent(TestPicActivity.this, PImageGridActivity.class);
                    intent.putExtra("album", dataList.get(position).bucketName);
                    // The image list must be Serializable at runtime for this cast and putExtra to
                    // succeed.
                    intent.putExtra("dataList", (Serializable) dataList.get(position).imageList);
                    startActivityForResult(intent, 21);
                } else {
                    Intent intent = new Intent(TestPicActivity.this, ImageGridActivity.class);
                    intent.putExtra("album", dataList.get(position).bucketName);
                    intent.putExtra("dataList", (Serializable) dataList.get(position).imageList);
                    intent.putExtra("drr", drrString);
                    intent.putExtra("size", size);
                    startActivityForResult(intent, 22);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 21 (single grid) closes on result 23, and request 22 (multi grid) closes on
        // result 24. Either way the data is forwarded with the same code, or the screen just
        // closes if no data came back. Result 25 keeps this screen open with the new "drr". Case
        // 22 falls through to default, which only breaks.
        switch (requestCode) {
            case 21:
                if (resultCode == 23) {
                    if (data != null) {
                        setResult(23, data);
                    }
                    finish();
                }
                break;
            case 22:
                if (resultCode == 24) {
                    if (data != null) {
                        setResult(24, data);
                    }
                    finish();
                } else if (resultCode == 25) {
                    drrString = data.getStringExtra("drr");
                }
            default:
                break;
        }
    }
}
