/*
 * Shows a paged list of the users who liked one dynamic post, identified by the dynamicid extra.
 * getData posts the post id and page number, appends the returned rows to the adapter and puts the
 * running count in the title bar. Pull-down clears the rows and starts again from page 1, pull-up
 * asks for the next page, and a failed or empty page rolls the page counter back. VaryViewHelper
 * switches the scroll view between loading, error, empty and data states.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.CirclePraiseListBean;
import com.zalbero.miyin.adapter.CirclePraiseAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.Z_RequestParams;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.UserStatus;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CirclePraiseActivity extends BaseActivity {

    @Bind(R.id.circle_praise_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.circle_praise_swiperefreshlayout)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    private CirclePraiseAdapter adapter;
    private String dynamicid;
    private VaryViewHelper helper;
    /**
     * One-based number of the page last requested; it is raised before a pull-up request and
     * lowered again when that request yields nothing.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_praise);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {

    }

    /**
     * isFrist is -1 for the initial load and error-view retries, which show the loading view, and
     * -2 for pull gestures.
     */
    private void getData(final int isFrist) {
        if (-1 == isFrist) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url("https://www.app-host.example/api.php?m=dynamic.favourList")
                .tag(this)
                .params(Z_RequestParams.getPraiseListParams(dynamicid, page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed pull-up keeps the rows and asks for the same page next time.
                        if (page > 1) {
                            page--;
                        } else {
                            helper.showErrorView(new onErrorListener());
                        }
                        scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // errno "0" marks success; rst holds the JSON array of rows for this
                            // page.
                            if ("0".equals(object.getString("errno"))) {
                                List<CirclePraiseListBean> list = FastJsonUtils.getObjectsList(object.getString("rst"), CirclePraiseListBean.class);
                                if (null != list && list.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(list);
                                    // The title counts all rows held, not just this page: 20 rows
                                    // plus 10 new gives a count of 30.
                                    titleBar.setTitle("共" + adapter.getData().size() + "个赞");
                                } else {
                                    // An empty page rolls page back, so the next pull-up asks for
                                    // the same page again. An empty first page (page 0) shows the
                                    // empty view; the initial load shows no toast.
                                    page--;
                                    if (0 == page) {
                                        helper.showEmptyView();
                                        if (-1 != isFrist)
                                            showToast("没有更多数据了");
                                    } else {
                                        showToast("没有更多数据了");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A server-side error is handled like onError: the message is
                                // shown and the page rolled back, or the error view is shown on
                                // the first page.
                                showToast(object.getString("errmsg"));
                                if (page > 1) {
                                    page--;
                                } else {
                                    helper.showErrorView(new onErrorListener());
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed, without rolling page back; the
                            // refresh indicator is still stopped below.
                            e.printStackTrace();
                        }
                        scrollView.onRefreshComplete();
                    }
                });

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        dynamicid = getIntent().getStringExtra("dynamicid");
        helper = new VaryViewHelper(scrollView);

        initRefresh(scrollView);
        // BOTH enables pull-down refresh and pull-up paging on the same scroll view.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Paging comes from the scroll view's pull-up, so the adapter's own load-more is
                // turned off. Rows are cleared before the request so the reply replaces them
                // instead of being appended.
                adapter.setEnableLoadMore(false);
                page = 1;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised first; getData lowers it again if this page fails or comes
                // back empty.
                page++;
                getData(-2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls with the outer scroll view rather than on
        // its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new CirclePraiseAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the uuid of the tapped row to enterUserInfo.
                new UserStatus().enterUserInfo(CirclePraiseActivity.this.adapter.getData().get(position).getUuid(), CirclePraiseActivity.this);
            }
        });
        getData(-1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Retry handler for the error view, which only appears when page is 1 or less, so the reload
     * repeats that page with the loading view.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            getData(-1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helper is created in initView, so it is checked before being released.
        if (null != helper) {
            helper.releaseVaryView();
        }
    }
}
