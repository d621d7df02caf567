/*
 * Shows the signed-in user's payment records, fetched page by page from a URL in the intent, in a
 * RecyclerView inside a pull-to-refresh scroll view. initView builds the views, the adapter and
 * the VaryViewHelper. initData reads the url, makes the first load and sets the refresh listeners.
 * getData posts the stored ids, the role and the page. Its callback appends rows straight to the
 * adapter, which is the only store of loaded rows. Pull-down resets the shared page counter,
 * pull-up raises it, and it steps back when a page returns no rows.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.PayDetailAdapter;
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

public class PayDetailActivity extends BaseActivity {

    private PullToRefreshScrollView scrollView;
    private PayDetailAdapter mAdapter;
    private VaryViewHelper helper;
    /**
     * page is the 1-based page last requested. Pull-up raises it before the request, and an empty
     * reply lowers it again.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    /**
     * mUrl comes from the intent and is the only endpoint getData posts to.
     */
    private String mUrl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("收支明细");
        titleBar.leftBack(this);
        scrollView = findViewById(R.id.pulltorefresh_ScrollView);
        recyclerView = findViewById(R.id.recycler_view);
        // Nested scrolling is off, so the list scrolls with the outer pull-to-refresh view rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // BOTH turns on pull-down refresh and pull-up paging.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new PayDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The adapter gets the same stored anchor value that getData later posts as role.
        mAdapter.setAnchorState(MyApplication.getInstance().getBaseSharePreference().readAnchor());
        helper = new VaryViewHelper(scrollView);
    }

    @Override
    public void initData() {
        mUrl = getIntent().getStringExtra("url");
        // The first load (-1) needs helper, scrollView and mAdapter from initView, and mUrl from
        // the line above.
        getData(-1);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // The adapter is cleared before the request because replies are appended with
                // addData; without this a refresh would add page 1 below the old rows.
                mAdapter.setNewData(null);
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is raised first, so the request asks for the next page.
                page++;
                getData(-2);
            }
        });
    }


    private void getData(final int code) {
        // -1 marks the first load or a retry and shows the helper's loading view; -2 marks a pull
        // and shows the progress dialog.
        if (-1 == code)
            helper.showLoadingView();
        else
            CustomProgress.show(this, "加载中...", true, null);
        // role carries the stored anchor value, and page is sent as a decimal string.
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
                        if (CustomProgress.dialogIshowing())
                            CustomProgress.hideProgress();
                        // The pull indicator is completed so a failed pull does not stay open. The
                        // error view's retry repeats the current page as a first load.
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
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
                            if (CustomProgress.dialogIshowing())
                                CustomProgress.hideProgress();
                            if (scrollView.isRefreshing())
                                scrollView.onRefreshComplete();
                            if ("0".equals(jsonObject.getString("errno"))) {
                                List<PayDetailBean.RstBean> objects = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), PayDetailBean.RstBean.class);

                                if (objects != null && objects.size() > 0) {
                                    helper.showDataView();
                                    // Rows are appended to what the adapter already holds, so
                                    // pull-up pages stack below earlier pages.
                                    mAdapter.addData(objects);
                                } else {
                                    // Example: an empty page 1 gives page 0 and the empty view. An
                                    // empty pull-up to page 4 goes back to page 3 and only shows a
                                    // toast, keeping the rows.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The empty-view retry sets page back to 1 from 0.
                                                page = 1;
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // A non-zero errno shows the empty view. Its retry starts again
                                // from page 1, without the rows of earlier pages.
                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        page = 1;
                                        mAdapter.setNewData(null);
                                        getData(-1);
                                    }
                                });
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
