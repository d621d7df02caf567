/*
 * Shows a paged list of coin records fetched from the URL the caller passes as the "url" extra, in
 * a RecyclerView inside a pull-to-refresh scroll view. initData starts the first load and
 * registers the pull handlers. Pulling down resets to page 1 and clears the list, and pulling up
 * requests the next page. getData posts the user's id, uuid, role and page number. Its callback
 * hides whichever spinner it showed, appends rows on success, and switches the VaryViewHelper
 * between the data, empty and error views. All of these share the page field.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.JinBiDetailAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.PayDetailBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.VaryViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JinBiDetailActivity extends BaseActivity {
    private PullToRefreshScrollView scrollView;
    private RecyclerView recyclerView;
    private JinBiDetailAdapter mAdapter;
    private VaryViewHelper helper;
    /**
     * Next page to request, counted from 1; pull-down sets it to 1, pull-up raises it before
     * requesting, and an empty reply lowers it again.
     */
    private int page = 1;
    /**
     * Endpoint read from the "url" extra; every request, retries included, posts to it.
     */
    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar easeTitleBar = findViewById(R.id.title_bar);
        easeTitleBar.setTitle("我的今币");
        easeTitleBar.leftBack(this);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.pulltorefresh_ScrollView);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Nested scrolling is turned off so the outer pull-to-refresh scroll view handles
        // scrolling for the list.
        recyclerView.setNestedScrollingEnabled(false);
        // BOTH enables pull-down refresh as well as pull-up load-more; the listener registered in
        // initData handles each gesture.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        mAdapter = new JinBiDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(JinBiDetailActivity.this));
        recyclerView.setAdapter(mAdapter);

        helper = new VaryViewHelper(scrollView);
    }

    @Override
    public void initData() {
        mUrl = getIntent().getStringExtra("url");
        // -1 marks a first load or a retry, which shows the full loading view; pull gestures pass
        // -2, which shows a progress dialog instead.
        getData(-1);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // Successful replies append through addData, so the list is cleared first; without
                // this a refresh would duplicate every row.
                mAdapter.setNewData(null);
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request; if page 2 comes back empty it drops back
                // to 1, and the next pull asks for 2 again.
                page++;
                getData(-2);
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * type picks which spinner to show and how a non-zero errno is handled: -1 for first loads and
     * retries, any other value for pull gestures.
     */
    private void getData(int type) {
        if (-1 == type) {
            helper.showLoadingView();
        } else {
            CustomProgress.show(JinBiDetailActivity.this, "加载中...", true, null);
        }

        // memberid, uuid and role come from the app's stored preferences, and page is sent as a
        // decimal string.
        OkHttpUtils.post()
                .url(mUrl)
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("role", MyApplication.getInstance().getBaseSharePreference().readAnchor())
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closes the progress dialog and the pull spinner if either is showing,
                        // whichever one this request started.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                        // Retry reloads the current page with the full loading view.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("================", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }

                            if (scrollView.isRefreshing()) {
                                scrollView.onRefreshComplete();
                            }
                            String code = jsonObject.getString("errno");
                            // "0" in errno means success; any other code shows the server's errmsg,
                            // and a failed pull-up steps page back while any other failed load
                            // shows the error view.
                            if ("0".equals(code)) {
                                // The rst string is parsed into a list of RstBean; a null or empty
                                // list counts as no more rows.
                                List<PayDetailBean.RstBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), PayDetailBean.RstBean.class);
                                if (list != null && list.size() > 0) {
                                    helper.showDataView();
                                    // Rows are appended, so successive pages build up one long
                                    // list.
                                    mAdapter.addData(list);
                                } else {
                                    page--;
                                    // page only reaches 0 when page 1 came back empty (1 → 0),
                                    // which shows the empty view; a later empty page, such as 3 →
                                    // 2, only shows a toast.
                                    if (page == 0) {
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // page was left at 0, so retrying from the empty
                                                // view resets it to 1 before reloading.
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
                                if (-1 != type && page > 1) {
                                    page--;
                                } else {
                                    // Calls this callback's own onError, which closes the spinners
                                    // and shows the error view with a retry.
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
}
