/*
 * Fetches records from get.divide_into_balance for the current user's uuid and a type taken from
 * the intent, and lists them in a RecyclerView. VaryViewHelper wraps the list and switches it
 * between loading, data, empty and error views. The empty view and the error view each run the
 * same getData again when tapped, and every retry first shows the loading view.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.DeviceListAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.DevicePeopleBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.VaryViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DeviceDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DeviceListAdapter mAdapter;
    /**
     * Defaults to 1 when the starting intent has no "type" extra. It is sent to the server as
     * text, for example "1".
     */
    private int type;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("分成明细");
        titleBar.leftBack(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_record);
        // The helper is built around the RecyclerView here, so it must exist before getData calls
        // any of its show methods.
        helper = new VaryViewHelper(recyclerView);
    }

    @Override
    public void initData() {
        // The adapter and layout manager are attached before the first request, so a reply always
        // has a list to fill.
        mAdapter = new DeviceListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        type = getIntent().getIntExtra("type", 1);
        getData();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }

    private void getData() {
        // Shown on the first load and on every retry started from the empty or error view.
        helper.showLoadingView();
        String url = "https://www.api-host.example/api.php?m=get.divide_into_balance";
        OkHttpUtils.post().url(url)
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("type", String.valueOf(type))
                .build()
                .execute(new StringCallback() {
                    // A failed request shows the error view, which reloads on click.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("++++++++++++++", response);
                        DevicePeopleBean bean = FastJsonUtils.parseObject(response, DevicePeopleBean.class);
                        // A reply that fails checkData counts as an error, not as an empty result.
                        if (checkData(bean)){
                            // A null or empty rst shows "暂无数据" with a retry. Otherwise the data
                            // view is shown and the adapter receives the records.
                            if (bean.getRst() != null && bean.getRst().size() > 0){
                                helper.showDataView();
                                mAdapter.setNewData(bean.getRst());
                            } else{
                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getData();
                                    }
                                });
                            }
                        } else{
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getData();
                                }
                            });
                        }
                    }
                });
    }
}
