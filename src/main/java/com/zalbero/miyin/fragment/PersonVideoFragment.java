/*
 * Shows a member's videos in a two-column grid, loaded page by page with 15 items per page.
 * onActivityCreated reads the viewed member's ids and calls getData(-1), the first load, which
 * shows a loading view. onLoadMore raises page and calls getData(-3). Each request carries the
 * logged-in user's ids from shared preferences and the viewed member's ids. Each page is appended
 * both to mDataList and to the adapter, so a grid position equals the index passed to
 * VideoDetailsActivity. Every reply calls finishLoadMore, which casts the host to
 * PersonCenterActivity, so the fragment has to live inside that activity.
 */
package com.zalbero.miyin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.VideoDetailsActivity;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.adapter.BeautyFindListAdapter;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.CustomProgress;
import com.zalbero.miyin.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonVideoFragment extends BaseFragment {

    private CustomProgress customProgress;
    /**
     * Switches the area around recyclerView between the loading, data, error and empty states.
     */
    private VaryViewHelper helper;

    private RecyclerView recyclerView;
    private String mMemberid;
    private String mUuid;
    /**
     * Pages start at 1. page is raised before a load-more request and lowered again when that page
     * comes back empty or fails.
     */
    private int page = 1;
    private BeautyFindListAdapter mAdapter;
    /**
     * Mirrors the adapter's items in the same order, so the whole list can be handed to the detail
     * screen as one extra.
     */
    private ArrayList<DynamicDetailsBean> mDataList = new ArrayList<>();

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_video, container, false);
        customProgress = new CustomProgress(mActivity);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMemberid = getArguments().getString("memberid");
        mUuid = getArguments().getString("uuid");
        // -1 marks the first load, the only type that shows the loading view and, on failure, the
        // error view.
        getData(-1);
    }

    private void initData() {
        mAdapter = new BeautyFindListAdapter();
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                // The full list plus the tapped position let the detail screen start at this video
                // and move on to its neighbours.
                intent.putExtra("intent_data_list", mDataList);
                intent.putExtra("intent_play_position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void OnViewClick(View view) {

    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.home_list_recycler);
        helper = new VaryViewHelper(recyclerView);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page is raised before the request; getData lowers it again when the page is empty or the
        // load fails.
        page++;
        getData(-3);
    }

    /**
     * Called on every reply, success or failure, so the host activity stops its load-more
     * indicator.
     */
    private void finishLoadMore() {
        ((PersonCenterActivity) getActivity()).finishLoadMore();
    }

    /**
     * 获取动态列表
     *
     * @param type :加载的位置标识
     */
    private void getData(final int type) {
        // A load-more keeps the grid visible and reports problems only as toasts.
        if (type == -1) {
            helper.showLoadingView();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("memberid2", mMemberid);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("uuid2", mUuid);
        params.put("page", String.valueOf(page));
        // The page size is fixed at 15 and is sent as text, like the other parameters.
        params.put("pagesize", "15");
        params.put("t", "video");
        OkHttpUtils
                .post()
                .url("https://www.media-service.example/api.php?m=dynamic.getList")
                .tag(PersonVideoFragment.this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finishLoadMore();
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        // A failed load-more keeps the videos shown and asks for the same page
                        // next time.
                        if (type == -3) {
                            page--;
                            showToast("网络错误，请稍后重试");
                            return;
                        }
                        // On a first-load failure the grid is replaced by an error view. Its retry
                        // reruns the first load with page unchanged.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //取消加载更多
                        finishLoadMore();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }

                            LogUtils.e("================", response);

                            String errno = object.getString("errno");
                            // Only errno "0" is treated as success; "rst" holds the page as a JSON
                            // array.
                            if ("0".equals(errno)) {
                                List<DynamicDetailsBean> videos = FastJsonUtils.getObjectsList(object.getString("rst"),
                                        DynamicDetailsBean.class);
                                if (videos != null && videos.size() > 0) {
                                    mDataList.addAll(videos);
                                    helper.showDataView();
                                    mAdapter.addData(videos);
                                } else {
                                    // An empty page undoes the increment. A first load at page 1
                                    // drops to 0 and shows the empty view, whose retry resets page
                                    // to 1. A load-more that asked for page 3 drops back to 2 and
                                    // shows a toast, so the next load-more asks for page 3 again.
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
                                // An error code rolls the page back only for a load-more; a first
                                // load keeps page 1 and only shows the server's "errmsg".
                                if (type == -3) {
                                    page--;
                                }
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // onError runs with type still set, so a bad reply to a load-more
                            // rolls page back and shows a toast, and a bad first reply shows the
                            // error view.
                            e.printStackTrace();
                            // A reply that is not the expected JSON ends the load as a failed one.
                            onError(null, e, id);
                        }
                    }
                });
    }
}
