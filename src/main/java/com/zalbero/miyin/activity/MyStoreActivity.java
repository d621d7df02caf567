/*
 * Lists the signed-in user's saved videos in a grid inside a pull-to-refresh scroll view, 15 at a
 * time. initData wires the adapter and refresh listeners and makes the first load. getData posts
 * the page number, and its callback appends rows to mDataList and hands the whole list to the
 * adapter. page and mDataList are shared by the first load, pull-down (reset to page 1) and
 * pull-up (next page), and the callbacks step page back when a page returns nothing.
 * VaryViewHelper swaps the scroll view between loading, data, empty and error states.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.adapter.GridViewBeautyItemAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.NoScrollGridView;
import com.zalbero.miyin.view.VaryViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//我的收藏
public class MyStoreActivity extends BaseActivity {
    /**
     * page is the 1-based page last requested. A pull-up raises it before the request, and the
     * callback lowers it again when that page is empty or fails.
     */
    private int page = 1;
    private PullToRefreshScrollView scrollView;
    private VaryViewHelper helper;
    private NoScrollGridView gridView;
    private GridViewBeautyItemAdapter mAdapter;
    /**
     * mDataList holds every row loaded so far, in page order. The adapter and the video screen
     * both read this same list.
     */
    private ArrayList<DynamicDetailsBean> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_store);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        scrollView = findViewById(R.id.home_list_scrollView);
        // The helper wraps the scroll view, so loading, empty and error views can take its place.
        helper = new VaryViewHelper(scrollView);
        gridView = findViewById(R.id.home_list_recycler);
    }

    @Override
    public void initData() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("我的私藏");
        titleBar.leftBack(this);
        mAdapter = new GridViewBeautyItemAdapter(this);
        gridView.setAdapter(mAdapter);
        mAdapter.setOnClickCallBack(new GridViewBeautyItemAdapter.OnClickCallBack() {
            @Override
            public void onHotActItemClick(int position) {
                Intent intent = new Intent(MyStoreActivity.this, VideoDetailsActivity.class);
                // The video screen gets the full loaded list plus the tapped index, not just one
                // item. The ArrayList matches the Serializable overload of putExtra.
                intent.putExtra("intent_data_list", mDataList);
                intent.putExtra("intent_play_position", position);
                startActivity(intent);
            }
        });
        mDataList.clear();
        // -1 marks the first load, which uses the helper's loading view; -2 marks a pull refresh,
        // which uses the progress dialog instead.
        getData(-1);
        // BOTH turns on pull-down and pull-up on the scroll view.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // The list is emptied before the request, so page 1's rows replace the old rows
                // once they arrive.
                mDataList.clear();
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is raised first so that getData asks for the next page; the callbacks undo
                // this if that page is empty or fails.
                page++;
                getData(-2);
            }
        });
    }

    private void getData(final int code) {
        if (-1 == code) {
            helper.showLoadingView();
        } else {
            CustomProgress.show(MyStoreActivity.this, "加载中...", true, null);
        }
        // LinkedHashMap keeps the parameters in insertion order.
        Map<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("page", "" + page);
        mapParams.put("act", "favour");
        mapParams.put("t", "video");
        // Each page holds 15 rows. act=favour and t=video are fixed for this list, and the stored
        // ids identify the signed-in user.
        mapParams.put("pagesize", "15");
        mapParams.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        mapParams.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        OkHttpUtils.post()
                .url("https://www.appserver.example/api.php?m=dynamic.getList")
                .tag(this)
                .params(mapParams)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both the pull indicator and the dialog are closed, whichever one this request
                // opened, before the error view replaces the grid.
                if (scrollView.isRefreshing())
                    scrollView.onRefreshComplete();
                if (CustomProgress.dialogIshowing())
                    CustomProgress.hideProgress();
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats the request with page unchanged, as a first load.
                        getData(-1);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (CustomProgress.dialogIshowing())
                        CustomProgress.hideProgress();
                    if (scrollView.isRefreshing())
                        scrollView.onRefreshComplete();
                    LogUtils.e("================", response);
                    // An errno of "0" means success. Any other value shows errmsg as a toast; a
                    // failed pull-up steps page back, any other failed load shows the error view.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        List<DynamicDetailsBean> objects = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), DynamicDetailsBean.class);
                        if (objects != null && objects.size() > 0) {
                            // New rows are appended and the adapter gets the whole list again, so
                            // a pull-up grows the grid and a pull-down shows only page 1.
                            mDataList.addAll(objects);
                            helper.showDataView();
                            mAdapter.setData(mDataList);
                        } else {
                            // Example: a first load of page 1 with no rows drops page to 0 and
                            // shows the empty view. A pull-up from page 2 to page 3 with no rows
                            // drops page back to 2 and shows the no-more-data toast.
                            page--;
                            if (page == 0) {
                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The empty-view retry resets page to 1, because the empty
                                        // case left it at 0.
                                        page = 1;
                                        getData(-1);
                                    }
                                });
                            } else {
                                showToast("没有更多数据了！");
                            }

                        }
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                        // Example: a pull-up to page 3 that gets an error reply goes back to page
                        // 2 and keeps the grid. A first load or pull-down sits at page 1 and falls
                        // through to the error view.
                        if (-1 != code && page > 1) {
                            page--;
                        } else {
                            onError(null, null, id);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply ends the request as a failed one does.
                    onError(null, e, id);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void addListener() {

    }
}
