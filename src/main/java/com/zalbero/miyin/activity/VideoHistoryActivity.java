/*
 * Lists the signed-in user's call records one page at a time inside a pull-to-refresh scroll view.
 * initView builds the title bar and the list, creates a VaryViewHelper that switches among
 * loading, data, empty and error views, and makes each row open that record's user info. initData
 * loads the first page and wires pull-down to reload page 1 and pull-up to fetch the next page.
 * getData posts uuid, memberid and the shared page counter. Its callbacks close whichever progress
 * indicator is open, choose the view to show, and step page back when a page comes back empty.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.VideoHistoryAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.VideoHistoryBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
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

public class VideoHistoryActivity extends BaseActivity {

    private PullToRefreshScrollView scrollView;
    private RecyclerView            recyclerView;
    private VideoHistoryAdapter     mAdapter;
    private VaryViewHelper          helper;
    /**
     * The page number is 1-based and shared by every request; pull-up raises it before asking, and
     * an empty reply lowers it again.
     */
    private int                     page = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_vide_history);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        title_bar.setTitle("我的通话");
        title_bar.leftBack(this);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.home_list_scrollView);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new VideoHistoryAdapter();
        helper=new VaryViewHelper(scrollView);
        // With nested scrolling off, the list scrolls with the outer ScrollView instead of taking
        // the gestures itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The anchor flag is read from shared preferences once, when the views are set up.
        mAdapter.setAnchorState(MyApplication.getInstance().getBaseSharePreference().readAnchor());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so rows and records stay aligned
                // only while the adapter holds exactly the fetched rows.
                new UserStatus().enterUserInfo(mAdapter.getData().get(position).getUuid(),VideoHistoryActivity.this);
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Type -1 shows the helper's full loading view instead of the progress dialog.
        getData(-1);
        // BOTH turns on pull-down and pull-up, which drive the two callbacks below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is reset before the call so the request asks for page 1; type -3 then
                // clears the old rows once data arrives.
                page = 1;
                getData(-3);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: from page 2 this requests page 3; if page 3 is empty, onResponse sets
                // page back to 2 and shows a toast.
                page++;
                getData(-2);
            }
        });
    }

    /**
     * -1  --- 第一次
     * -2 ---- 刷新更多
     * -3 ---- 下拉刷新
     */
    private void getData(final int type) {
        // The first load and every retry use the helper's loading view; pull actions use the
        // dialog.
        if (-1 == type) {
            helper.showLoadingView();
        } else {
            CustomProgress.show(this, "加载中...", true, null);
        }
        OkHttpUtils.post().url("https://www.app.example/api.php?m=user.video_record")
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Either indicator may be open, depending on the type, so each is closed
                        // only if it is showing.
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        // The retry calls getData(-1) with page as it currently stands.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            if (scrollView.isRefreshing()) {
                                scrollView.onRefreshComplete();
                            }
                            LogUtils.e("================", response );
                            // An errno of "0" marks success. Any other value shows the server's
                            // errmsg as a toast and the error view, as a failed request does.
                            if("0".equals(jsonObject.getString("errno"))){
                                List<VideoHistoryBean.RstBean> rsList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"),VideoHistoryBean.RstBean.class);
                                if (rsList != null && rsList.size() > 0) {
                                    helper.showDataView();
                                    if (-3 == type) {
                                        // Clearing first makes a pull-down replace the rows; the
                                        // other types append to them.
                                        mAdapter.setNewData(null);
                                    }
                                    mAdapter.addData(rsList);
                                } else {
                                    // Example: a first load whose page 1 is empty gives page 0,
                                    // which is reset to 1 and shows the empty view. From page 4,
                                    // an empty page gives 3 and only a toast.
                                    page--;
                                    if (page == 0) {
                                        page = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            }else{
                                showToast(jsonObject.getString("errmsg"));
                                helper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(-1);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not the expected JSON ends like a failed request.
                            onError(null, e, id);
                        }
                    }
                });
    }
}
