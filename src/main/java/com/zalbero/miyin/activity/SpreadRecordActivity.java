/*
 * Loads the current user's records from user.divide_member and shows them split into up to three
 * levels. initView reads the type extra, initData attaches SpreadListAdapter and calls getData,
 * and a reply accepted by checkData is passed to setTab. setTab uses the stored layer value and
 * type to decide whether tabs appear, labels each tab with its level's count and shows the
 * first-level list. After that it switches the adapter between the first, second and third lists
 * as tabs are selected. VaryViewHelper covers the loading, error and empty states on the ll_vary
 * container, and each retry runs getData again.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.SpreadListAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.DeviceDataBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.VaryViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SpreadRecordActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    /**
     * Sent as the type request field; it defaults to 1 when the launching intent has no "type"
     * extra, and a value of 2 hides the tabs in setTab.
     */
    private int type;
    private VaryViewHelper helper;
    private SpreadListAdapter mAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view comes first so that view lookups during the base class's creation find
        // this layout.
        setContentView(R.layout.activity_spread_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("推广记录");
        title_bar.leftBack(this);
        recyclerView = findViewById(R.id.rv_record);
        tabLayout = findViewById(R.id.tab_device);
        LinearLayout dataView = findViewById(R.id.ll_vary);
        helper = new VaryViewHelper(dataView);
        type = getIntent().getIntExtra("type",1);
    }

    @Override
    public void initData() {
        mAdapter = new SpreadListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData(){
        // The loading view covers the container until a callback replaces it with the error view
        // or, through setTab, with the data or empty view.
        helper.showLoadingView();
        // uuid and memberid are read from the preference store on each call, so a retry sends
        // whatever values are stored at that moment.
        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=user.divide_member")
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("type",String.valueOf(type))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("++++++++++++++",response);
                        DeviceDataBean bean = FastJsonUtils.parseObject(response,DeviceDataBean.class);
                        // A bean that checkData rejects is treated like a network failure: the
                        // error view appears with a retry that calls getData again.
                        if(checkData(bean)){
                            setTab(bean.getRst());
                        }else{
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    }
                });
    }
    /**
     * Labels for the level tabs, built by setTab only when the layer is "2" or "3".
     */
    private String[] stringTitle;
    /**
     * rst is final because the tab listener keeps it, and every later tab switch is served from
     * this one reply without another request.
     */
    private void setTab(final DeviceDataBean.RstBean rst){
        helper.showDataView();
        String layer = MyApplication.getInstance().getBaseSharePreference().readLayer();
        // Layer "1", or type 2, hides the tab bar and leaves only the first-level list. A layer
        // value other than "1", "2" or "3" adds no tabs but leaves the tab bar as it is.
        if (layer.equals("1") || type == 2){
            tabLayout.setVisibility(View.GONE);
        }else if (layer.equals("2")){
            // Each label carries its level's count: count_first 5 and count_second 2 give the tabs
            // "一级(5)" and "二级(2)".
            stringTitle = new String[]{"一级(" + rst.count_first + ")","二级(" + rst.count_second + ")"};
            for (int i = 0; i < stringTitle.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(stringTitle[i]);
                tabLayout.addTab(tab);
            }
        }else if(layer.equals("3")){
            stringTitle = new String[]{"一级(" + rst.count_first + ")","二级(" + rst.count_second + ")","三级(" + rst.count_third + ")"};
            for (int i = 0; i < stringTitle.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(stringTitle[i]);
                tabLayout.addTab(tab);
            }
        }
        // The first level is shown directly here because the selection listener is attached only
        // afterwards, so the tab selected while the tabs are added does not reach it.
        if (rst.getFirst() != null && rst.getFirst().size() > 0){
            mAdapter.setNewData(rst.getFirst());
        }else{
            helper.showEmptyView();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The data view is restored first so that an empty tab can then swap it for the
                // empty view, and a non-empty tab is not left hidden behind an earlier empty view.
                helper.showDataView();
                // Tab positions map in order: 0 to first, 1 to second and 2 to third. With only
                // two tabs, position 2 never occurs.
                if (tab.getPosition() == 0){
                    if (rst.getFirst() != null && rst.getFirst().size() > 0){
                        mAdapter.setNewData(rst.getFirst());
                    }else{
                        helper.showEmptyView();
                    }
                }else if (tab.getPosition() == 1){
                    if (rst.getSecond() != null && rst.getSecond().size() > 0){
                        mAdapter.setNewData(rst.getSecond());
                    }else{
                        helper.showEmptyView();
                    }
                }else if (tab.getPosition() == 2){
                    if (rst.getThird() != null && rst.getThird().size() > 0){
                        mAdapter.setNewData(rst.getThird());
                    }else{
                        helper.showEmptyView();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void addListener() {

    }
}
