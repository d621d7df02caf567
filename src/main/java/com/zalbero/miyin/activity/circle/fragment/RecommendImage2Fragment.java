/*
 * Loads the server's recommended cover images page by page into a two-column staggered grid,
 * starting with page 1 as soon as the view is created. Pull-down reloads page 1, and pull-up asks
 * for the page after the last one that returned images. A tap either crops the image through
 * BaiduImage2Fragment.cropImage or toggles it in ActivityCover2Activity's static list, widthList
 * and heightList, which this tab shares with the web-search tab. Results are marked from that list
 * when loaded and again by notifyData, and requests are tagged with the fragment and cancelled in
 * onDestroy.
 */
package com.zalbero.miyin.activity.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.activity.ActivityCover2Activity;
import com.zalbero.miyin.activity.circle.adapter.RecommendImageAdapter;
import com.zalbero.miyin.activity.circle.bean.BacImageBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精选推荐图片：服务器的封面图库（get.recommend_img），分页加载。
 * Single mode downloads the tapped image and crops it into "path" through the activity (request
 * 203); multi mode toggles its URL in ActivityCover2Activity's static selection lists.
 */
public class RecommendImage2Fragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecommendImageAdapter adapter;

    /**
     * Crop target and, with width and height, the aspect ratio for single mode; -1 sizes leave the
     * ratio free.
     */
    private String path;
    private int width;
    private int height;
    private boolean isSingle;
    /**
     * Most images in the shared selection, counting ActivityCover2Activity.count; defaults to 9.
     */
    private int size;
    /**
     * Last page that returned images; a load more asks for page + 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_image, container, false);
        Bundle bundle = getArguments();
        path = bundle.getString("path");
        width = bundle.getInt("width", -1);
        height = bundle.getInt("height", -1);
        isSingle = bundle.getBoolean("isSingle", true);
        size = bundle.getInt("size", 9);
        // A new selection starts empty, so the parallel size lists must be empty too.
        if (ActivityCover2Activity.list.isEmpty()) {
            ActivityCover2Activity.widthList.clear();
            ActivityCover2Activity.heightList.clear();
        }
        initView(view);
        // Unlike the search tab, this list needs no keyword, so it loads at once.
        getData(true);
        return view;
    }

    private void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_recommend_image_rv);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new RecommendImageAdapter(mActivity);
        adapter.setIsSingle(isSingle);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                BacImageBean item = adapter.getData().get(position);
                if (isSingle) {
                    // Server image paths are completed to full URLs before download, the same form
                    // used as the selection key.
                    BaiduImage2Fragment.cropImage(RecommendImage2Fragment.this, BaseContent.getCompleteImageUrl(item.getImg()), path, width, height);
                } else {
                    toggle(item);
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * refresh loads page 1 and replaces the list; otherwise the next page is appended.
     */
    private void getData(final boolean refresh) {
        // Example: with page 3 loaded, a load more requests page 4 and a refresh requests page 1.
        final int requestPage = refresh ? 1 : page + 1;
        // The page goes as a form parameter; the tag lets onDestroy cancel the request.
        OkHttpUtils.post()
                .url("https://www.app-backend.example/api.php?m=get.recommend_img")
                .tag(this)
                .addParams("page", requestPage + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request changes neither page nor the list, so the same page is asked
                // for again.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                showToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                List<BacImageBean> items = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any errno other than "0" shows the server's errmsg and returns before page
                    // or the list change.
                    if (!"0".equals(jsonObject.optString("errno"))) {
                        showToast(jsonObject.optString("errmsg"));
                        return;
                    }
                    JSONArray rst = jsonObject.optJSONArray("rst");
                    List<BacImageBean> beans = rst == null ? null : FastJsonUtils.getObjectsList(rst.toString(), BacImageBean.class);
                    if (beans != null) {
                        for (BacImageBean bean : beans) {
                            // Entries without an image path are dropped; the rest get their mark
                            // from the shared selection.
                            if (bean != null && !TextUtils.isEmpty(bean.getImg())) {
                                bean.setSelected(ActivityCover2Activity.list.contains(BaseContent.getCompleteImageUrl(bean.getImg())));
                                items.add(bean);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("RecommendImage2Fragment", e.toString());
                }
                // A refresh resets to page 1 and replaces the list even when empty; a load more
                // advances page only when images came back, so an empty page is asked for again on
                // the next pull-up.
                if (refresh) {
                    page = 1;
                    adapter.setNewData(items);
                } else if (items.isEmpty()) {
                    showToast("没有更多图片了");
                } else {
                    page = requestPage;
                    adapter.addData(items);
                }
            }
        });
    }

    /**
     * Multi mode: adds or removes the image in the selection, at most size images with the ones
     * the caller already holds (count). Its size comes from the "_宽x高." part of the file name.
     */
    private void toggle(BacImageBean item) {
        // Keyed by the completed URL, as in onResponse and notifyData.
        String url = BaseContent.getCompleteImageUrl(item.getImg());
        int index = ActivityCover2Activity.list.indexOf(url);
        // Removing at one index keeps the three lists aligned; the bounds checks guard size lists
        // shorter than list.
        if (index >= 0) {
            ActivityCover2Activity.list.remove(index);
            if (index < ActivityCover2Activity.widthList.size()) {
                ActivityCover2Activity.widthList.remove(index);
            }
            if (index < ActivityCover2Activity.heightList.size()) {
                ActivityCover2Activity.heightList.remove(index);
            }
            item.setSelected(false);
        } else {
            // Example: size 9, count 2 and seven picks give 7 + 2 = 9, so the next pick is
            // refused.
            if (ActivityCover2Activity.list.size() + ActivityCover2Activity.count >= size) {
                showToast("最多只能选择" + size + "张图片");
                return;
            }
            // 1 by 1 is the fallback size when the name carries none.
            int w = 1;
            int h = 1;
            String img = item.getImg();
            try {
                // Example: "cover_800x600.jpg" gives 800 between the last "_" and the last "x",
                // and 600 between that "x" and the last "."; a name without "x" keeps 1 by 1.
                if (img.lastIndexOf("x") != -1) {
                    w = Integer.parseInt(img.substring(img.lastIndexOf("_") + 1, img.lastIndexOf("x")));
                    h = Integer.parseInt(img.substring(img.lastIndexOf("x") + 1, img.lastIndexOf(".")));
                }
            } catch (RuntimeException e) {
                w = 1;
                h = 1;
            }
            ActivityCover2Activity.list.add(url);
            ActivityCover2Activity.widthList.add(w);
            ActivityCover2Activity.heightList.add(h);
            item.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the selection marks from ActivityCover2Activity.list.
     */
    public void notifyData() {
        // Nothing to redraw before the view exists.
        if (adapter == null) {
            return;
        }
        for (BacImageBean bean : adapter.getData()) {
            bean.setSelected(ActivityCover2Activity.list.contains(BaseContent.getCompleteImageUrl(bean.getImg())));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this fragment's pending page request.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
