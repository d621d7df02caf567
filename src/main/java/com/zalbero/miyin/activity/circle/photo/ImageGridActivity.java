/*
 * Shows one album's images, passed as the "dataList" extra, in a three-column grid of square cells
 * and lets the user tick them in order. The ticked paths live in selected, which starts from the
 * incoming "drr" JSON array and is shared by reference with GridAdapter, so every redraw numbers
 * cells by their place in it. Each change refreshes the title count and stores the selection as
 * the pending result, so the selection is returned even if the user leaves without pressing 完成.
 */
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
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.UIUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 多选图片：相册里的图片网格。"drr" 是已选图片本地路径的 JSON 数组，可跨相册累计，最多 size 张。
 * "完成" returns 24 with the selection under "drr"; leaving any other way returns 25 with it, so
 * the album list keeps the selection for the next album.
 */
public class ImageGridActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private RecyclerView mRecyclerView;
    private GridAdapter adapter;
    private List<ImageItem> dataList;
    /**
     * Paths in pick order; may hold paths from other albums, which this grid never shows but still
     * counts.
     */
    private List<String> selected = new ArrayList<>();
    /**
     * Most paths the whole selection may hold; defaults to 9.
     */
    private int size;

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
        // The album name from the caller becomes the title.
        titleBar.setTitle(getIntent().getStringExtra("album"));
        dataList = (List<ImageItem>) getIntent().getSerializableExtra("dataList");
        // A missing list shows an empty grid instead of failing.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // When parsing gives null, the selection starts empty.
        List<String> drr = FastJsonUtils.getObjectsList(getIntent().getStringExtra("drr"), String.class);
        if (drr != null) {
            selected.addAll(drr);
        }
        size = getIntent().getIntExtra("size", 9);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Cell side is a third of the first value from UIUtils.getScreenInfo, e.g. 1080 gives 360
        // for each of the three columns.
        adapter = new GridAdapter(dataList, selected, UIUtils.getScreenInfo(this)[0] / 3);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Setting the result now means even an immediate back returns the incoming selection with
        // 25.
        updateSelection();
    }

    @Override
    public void addListener() {
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 完成 with nothing ticked only shows a toast, and the screen stays open.
                if (selected.size() == 0) {
                    showToast("请先选择图片");
                    return;
                }
                setResult(24, selectionIntent());
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                String path = dataList.get(position).getImagePath();
                // Example: size 9 with nine paths ticked refuses a tenth, but tapping a ticked
                // cell still removes it.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= size) {
                    showToast("最多只能选择" + size + "张图片");
                    return;
                } else {
                    selected.add(path);
                }
                // Every cell is redrawn because removing a pick renumbers the later ones, e.g.
                // dropping number 2 makes number 3 become 2.
                adapter.notifyDataSetChanged();
                updateSelection();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Shows the count and makes the current selection the result of a plain return (25).
     */
    private void updateSelection() {
        titleBar.setRightText("完成(" + selected.size() + "/" + size + ")");
        setResult(25, selectionIntent());
    }

    private Intent selectionIntent() {
        // Written as a JSON array string under "drr", the same form initView reads.
        JSONArray arr = new JSONArray();
        for (int i = 0; i < selected.size(); i++) {
            arr.put(selected.get(i));
        }
        Intent intent = new Intent();
        intent.putExtra("drr", arr.toString());
        return intent;
    }

    /**
     * Square cells; a selected image shows its number in the whole selection.
     */
    static class GridAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
        /**
         * The activity's own list, not a copy, so picks made there show on the next bind.
         */
        private List<String> selected;
        private int side;

        GridAdapter(List<ImageItem> data, List<String> selected, int side) {
            super(R.layout.item_image_grid, data);
            this.selected = selected;
            this.side = side;
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageItem item) {
            ImageView imageView = (ImageView) helper.getView(R.id.item_image_grid_iv);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Only the height is set to side; the width comes from the layout.
            params.height = side;
            imageView.setLayoutParams(params);
            Glide.with(mContext).load(item.getImagePath())
                    .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.default_pic))
                    .into(imageView);
            int index = selected.indexOf(item.getImagePath());
            helper.setVisible(R.id.item_image_grid_tv_isselected, index >= 0);
            // The badge shows the 1-based place in the whole selection, e.g. index 0 shows "1";
            // unticked cells hide it.
            helper.setText(R.id.item_image_grid_tv_isselected, index >= 0 ? "" + (index + 1) : "");
        }
    }
}
