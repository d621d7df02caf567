/*
 * Shows a grid of dynamic items that are fetched page by page from a server, with pull-to-refresh
 * and load-more. The "position" argument picks the query: a recommended list, a separate
 * weekly-video endpoint, a followed-users list, or the plain list. Refresh, load-more and the
 * retry buttons all share the page counter and the accumulated item list. Each of them goes
 * through getData, whose callback appends results, steps the page back on empty or failed loads,
 * and switches the helper between data, empty and error views. Tapping an item opens
 * VideoDetailsActivity with the whole loaded list.
 */
package com.zalbero.miyin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.VideoDetailsActivity;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.adapter.GridViewBeautyItemAdapter;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.VaryViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BeautyFindFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private GridView gridView;
    /**
     * The one-based number of the page last requested; the response handlers step it back, so it
     * can briefly drop to 0 after an empty first page.
     */
    private int page = 1;
    private VaryViewHelper helper;
    private GridViewBeautyItemAdapter mAdapter;
    private String mUrl;
    /**
     * Holds the items from every page loaded since the last refresh; the adapter and the detail
     * screen both receive this same list.
     */
    private ArrayList<DynamicDetailsBean> mDataList = new ArrayList<>();
    /**
     * Set only for position "2"; when non-empty, getData adds the focus, video and page-size
     * parameters.
     */
    private String mAct;
    private String mPosition;
    /**
     * Set only for position "0"; when non-empty, getData asks for recommended videos.
     */
    private String isrecommend;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error_book, container, false);
        // initView must run before initData, because initData uses the grid and refresh layout
        // that initView finds.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        mUrl = "https://www.api-host.example/api.php?m=dynamic.getList";
        // getArguments() must not be null here. A position other than "0", "1" or "2" keeps the
        // default URL and sets neither flag, so only page and user parameters are sent.
        mPosition = getArguments().getString("position");
        if (TextUtils.equals(mPosition, "0")) {
            isrecommend = "1";
        } else if (TextUtils.equals(mPosition, "1")) {
            mUrl = "https://www.api-host.example/api.php?m=dynamic.week_video";
        } else if (TextUtils.equals(mPosition, "2")) {
            mAct = "focus";
        }
        mAdapter = new GridViewBeautyItemAdapter(mActivity);
        gridView.setAdapter(mAdapter);
        mAdapter.setOnClickCallBack(new GridViewBeautyItemAdapter.OnClickCallBack() {
            @Override
            public void onHotActItemClick(int position) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                // The detail screen gets every item loaded so far plus the tapped index, so it can
                // move across the same list.
                intent.putExtra("intent_data_list", mDataList);
                intent.putExtra("intent_play_position", position);
                startActivity(intent);
            }
        });
        mDataList.clear();
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and empties the list, so the new results replace
                // the old ones instead of being appended.
                page = 1;
                mDataList.clear();
                getData(-2);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. An empty result or a failure steps
                // it back, so repeated load-more on the last page keeps requesting the same page.
                page++;
                getData(-2);
            }
        });
    }

    private void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        gridView = (GridView) view.findViewById(R.id.home_list_recycler);
        // The helper wraps the refresh layout so it can swap it for an empty or error view and
        // back.
        helper = new VaryViewHelper(smartRefreshLayout);
    }

    private void getData(final int flag) {
        // The LinkedHashMap keeps parameters in insertion order. initData never sets both flags,
        // and if both were set the shared "t" and "pagesize" keys would simply be written twice
        // with the same values.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("page", page + "");
        if (!TextUtils.isEmpty(mAct)) {
            params.put("act", "focus");
            params.put("t", "video");
            params.put("pagesize", "15");
        }
        if(!TextUtils.isEmpty(isrecommend)) {
            params.put("isrecommend", "1");
            params.put("t", "video");
            params.put("pagesize", "15");
        }
        // Every request carries the stored user id and uuid, whatever the position.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        OkHttpUtils.post().url(mUrl)
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both are finished because this callback does not know whether a refresh
                        // or a load-more started the request.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        // A failed load-more keeps the items shown and asks for the same page next
                        // time.
                        if (page > 1) {
                            page--;
                            showToast("网络错误，请稍后重试");
                            return;
                        }
                        // A first-page failure replaces the grid with an error view; its retry
                        // requests the current page, which is still 1.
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
                            JSONObject jo = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                            LogUtils.e("================", response);
                            // An errno of "0" means success, and the items are then parsed from
                            // the "rst" field as a JSON array.
                            if ("0".equals(jo.getString("errno"))) {
                                List<DynamicDetailsBean> list = FastJsonUtils.getObjectsList(jo.getString("rst"), DynamicDetailsBean.class);
                                if (list != null && list.size() > 0) {
                                    mDataList.addAll(list);
                                    helper.showDataView();
                                    // The adapter is handed the whole accumulated list, not just
                                    // the new page.
                                    mAdapter.setData(mDataList);
                                } else {
                                    // An empty page undoes the increment. For example, an empty
                                    // page 3 sets page to 2 and shows a toast, while an empty page
                                    // 1 sets page to 0 and shows the empty view, whose retry
                                    // resets page to 1.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                page = 1;
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // A nonzero errno on a load-more steps the page back.
                                if (page > 1) {
                                    // On the first page a server error only shows its message, and
                                    // no error view appears.
                                    page--;
                                }
                                showToast(jo.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not the expected JSON ends the load as a failed one.
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * BaseFragment requires this hook; this fragment does nothing on it.
     */
    @Override
    public void OnViewClick(View view) {

    }

    /**
     * BaseFragment also requires this hook, and setup happens in onCreateView instead.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }
}
