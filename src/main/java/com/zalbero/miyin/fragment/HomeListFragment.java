/*
 * Shows one home tab as a pull-to-refresh, paged list of anchors fetched by POST from the anchor
 * list endpoint, with an optional ad banner as the list header. The fragment arguments set the
 * request filters: "id" becomes the level, position "0" sets the focus flag and position "1" sets
 * the recommend flag and also fetches ads. Refresh, load-more and the retry buttons all share the
 * page field, and each load's mode decides whether the response replaces or appends rows and how
 * page is stepped back. The banner is added once, after both the ads and a first batch of rows
 * have arrived, by whichever response comes last.
 */
package com.zalbero.miyin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.HotGroupActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.common.CommonWebActivity;
import com.zalbero.miyin.adapter.HomeListBeautyAdapter;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.base.Z_RequestParams;
import com.zalbero.miyin.bean.AdsBean;
import com.zalbero.miyin.bean.AnchorBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.ScreenUtil;
import com.zalbero.miyin.view.NetworkImageHolderView;
import com.zalbero.miyin.view.VaryViewHelper;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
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

import org.json.JSONException;
import org.json.JSONObject;

public class HomeListFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private VaryViewHelper helper;
    private RecyclerView recyclerView;
    private HomeListBeautyAdapter mAdapter;
    /**
     * Last parsed ads response, kept so that a later anchor response can still build the banner if
     * the ads came back before any rows were shown.
     */
    private AdsBean bean;
    private ConvenientBanner<String> conbannerIndex;
    /**
     * Filters sent with every anchor request; mIsrecommend and mIsfocus stay null unless the tab
     * position is "1" or "0" respectively.
     */
    private String mLevel;
    private String mIsrecommend;
    private String mIsfocus;
    /**
     * Page sent with the next anchor request, starting at 1. Refresh resets it, load-more raises
     * it, and empty, refused or failed load-mores step it back.
     */
    private int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_list, container, false);
        // initView must run first, because initData registers listeners on the views it finds.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // conbannerIndex is set only by initBanner, so it stays null on tabs that never got ads.
        if (conbannerIndex!=null){
            //停止自动翻页
            conbannerIndex.stopTurning();
        }
    }

    private void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.home_list_recycler);
        // The helper wraps the refresh layout; getData switches it between the data, empty and
        // error states.
        helper = new VaryViewHelper(smartRefreshLayout);
    }

    @Override
    public void OnViewClick(View view) {
        switch (view.getId()) {
        }
    }

    private void initData() {
        // Needs an arguments bundle holding these keys. Position is compared as a string, so any
        // value other than "0" or "1" sets neither flag.
        mLevel = getArguments().getString("id");
        String position = getArguments().getString("position");
        if (TextUtils.equals("0",position)) {
            mIsfocus = "1";
        }
        // Created before getAds starts, since the ads response reads this adapter's header and
        // rows.
        mAdapter = new HomeListBeautyAdapter();
        if (TextUtils.equals("1",position)) {
            mIsrecommend = "1";
            getAds();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped anchor's member id, uuid and online status on to
                // PersonCenterActivity.
                Intent mIntent = new Intent(mActivity, PersonCenterActivity.class);
                mIntent.putExtra("memberid", mAdapter.getData().get(position).getMemberid());
                mIntent.putExtra("uuid", mAdapter.getData().get(position).getUuid());
                mIntent.putExtra("online", mAdapter.getData().get(position).getOnlineStatus());
                startActivity(mIntent);
            }
        });

        //滑动时暂停图片加载，停止滑动后恢复
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while the list is dragged or flinging and resume once it
                // comes to rest. The mActivity check skips this when the fragment has no activity.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (mActivity!=null){
                            Glide.with(mActivity).resumeRequests();
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (mActivity!=null){
                            Glide.with(mActivity).pauseRequests();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (mActivity!=null){
                            Glide.with(mActivity).pauseRequests();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Triggers the refresh listener registered below, so the first load is page 1 with mode
        // -3.
        smartRefreshLayout.autoRefresh();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1, and mode -3 makes the response clear the
                // old rows before adding the new ones.
                page=1;
                getData(-3);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advanced before the request; an empty response or a failure steps it back.
                page++;
                getData(-2);
            }
        });
    }

    private void initBanner(final List<AdsBean.RstBean> beanList) {
        // Inflated without a parent, so the layout params are set by hand: full width, 69dp high
        // with a 5dp bottom gap, both converted to pixels.
        conbannerIndex = (ConvenientBanner<String>) getLayoutInflater().inflate(R.layout.fragment_main_banner, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ScreenUtil.dip2px(69f);
        params.bottomMargin = ScreenUtil.dip2px(5f);
        conbannerIndex.setLayoutParams(params);

        // Once this header exists, the getHeaderLayout() null checks in getAds and getData stop
        // any second banner from being built.
        mAdapter.addHeaderView(conbannerIndex);
        List<String> list = new ArrayList<>();
        // Image URLs keep beanList's order, so a banner page index is also the beanList index that
        // the click listener reads.
        for (int i = 0; i < beanList.size(); i++) {
            list.add(beanList.get(i).getImgurl());
        }
        conbannerIndex.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, list).setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.point_true, R.drawable.radio_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setManualPageable(true);
        conbannerIndex.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Type "1" opens the ad's http link in CommonWebActivity with its title, and "99"
                // opens HotGroupActivity. Type "0" and any other type do nothing.
                switch (beanList.get(position).getType()) {
                    case "0":

                        break;
                    case "1":
                        Intent intent = new Intent(mActivity, CommonWebActivity.class);
                        intent.putExtra("url", beanList.get(position).getHttp());
                        intent.putExtra("title", beanList.get(position).getTitle());
                        startActivity(intent);
                        break;
                    case "99":
                        //跳转到群聊的界面
                        Intent hotGroupIntent = new Intent(mActivity, HotGroupActivity.class);
                        startActivity(hotGroupIntent);
                        break;
                }
            }
        });

        // The banner advances every 4000 ms until onStop calls stopTurning.
        if (conbannerIndex != null) {
            //开始自动翻页
            conbannerIndex.startTurning(4000);
        }
    }


    private void getAds() {
        OkHttpUtils
                .get()
                .url("https://www.app-server.example/api.php?m=data.ad")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage", response);
                        // Stored in bean even when the banner can't be built yet, so getData can
                        // use it later.
                        bean = FastJsonUtils.parseObject(response, AdsBean.class);
                        if (bean != null && checkData(bean)) {
                            // The banner is built here only if rows are already shown. Otherwise
                            // the anchor response builds it when rows arrive.
                            if (mAdapter.getHeaderLayout() == null && mAdapter.getData().size() != 0) {
                                initBanner(bean.getRst());
                            }
                        }
                    }
                });
    }


    /**
     * mode tells the response how to merge results: -3 refresh, -2 load-more, -1 retry from the
     * empty view (the error view's retry repeats the failed load's own value). The request always
     * uses the current page field.
     */
    private void getData(final int mode) {
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/api.php?m=get.anchor_list")
                .tag(this)
                .params(Z_RequestParams.getAnchorParams(page, mLevel, mIsrecommend, mIsfocus))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both spinners are finished whichever one started this load, and any
                        // progress dialog is closed.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        // A failed load-more keeps the anchors shown and asks for the same page
                        // next time.
                        if (-2 == mode) {
                            page--;
                            showToast("网络错误，请稍后重试");
                            return;
                        }
                        // The retry repeats the same load, so a failed refresh's retry replaces the
                        // rows still held instead of appending the first page to them.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(mode);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A body that isn't JSON, or that lacks errno or rst, throws
                            // JSONException and ends in the empty view below.
                            JSONObject mObject = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            LogUtils.e("================", response);
                            // errno "0" means success, and rst then holds the anchor array.
                            if ("0".equals(mObject.getString("errno"))) {
                                List<AnchorBean.RstBean> mList = FastJsonUtils.getObjectsList(mObject.getString("rst"), AnchorBean.RstBean.class);
                                if (mList != null && mList.size() > 0) {
                                    helper.showDataView();
                                    // Only a refresh (-3) replaces the list; load-more
                                    // (-2) and the empty view's retry (-1) append to what is already
                                    // shown.
                                    if (-3 == mode) {
                                        mAdapter.setNewData(null);
                                    }
                                    mAdapter.addData(mList);
                                    // Covers ads that arrived before any rows: the banner is built
                                    // now from the cached bean, once.
                                    if (mAdapter.getHeaderLayout() == null && bean != null && checkData(bean)) {
                                        initBanner(bean.getRst());
                                    }
                                } else {
                                    // An empty page undoes the page step. For a refresh of page 1,
                                    // page drops to 0, is reset to 1, and the empty view appears
                                    // with a retry. For a load-more from page 2 to 3, page falls
                                    // back to 2 and only a no-more-data toast is shown.
                                    page--;
                                    if (page==0){
                                        page=1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // page was just reset to 1, so this retry reloads
                                                // the first page. Appending with mode -1 adds to an
                                                // empty list.
                                                getData(-1);
                                            }
                                        });
                                    }else {
                                       showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // A refused load-more asks for the same page next time.
                                if (-2 == mode) {
                                    page--;
                                }
                                // The server's errmsg is shown for any mode. A refused refresh
                                // leaves the old rows in place, because setNewData is never
                                // reached.
                                showToast(mObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // This retry always calls getData with -1, whatever mode failed to
                            // parse, and page is left as the failed call set it.
                            helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(-1);
                                }
                            });
                        }
                    }
                });
    }

}
