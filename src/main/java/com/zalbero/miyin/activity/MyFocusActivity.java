/*
 * Shows a list of users fetched from a URL passed in the intent, under a title also passed in.
 * initView reads the extras and binds the title bar and list view. initData wires a
 * FocusListAdapter and calls getData, which posts both the signed-in user's ids and the viewed
 * user's ids. A reply that checkData accepts replaces all rows, and tapping a row opens that
 * user's profile through UserStatus.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.FocusListAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.IntimateBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.UserStatus;
import com.zalbero.miyin.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyFocusActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private String mMemberid, mUuid, mTitle, mUrl;

    private FocusListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for the findViewById
        // calls in initView.
        setContentView(R.layout.activity_relationship);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // mUrl is the only endpoint getData posts to, so this screen has no fixed address of its
        // own.
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mMemberid = getIntent().getStringExtra("memberid");
        mUuid = getIntent().getStringExtra("uuid");
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(mTitle);
        titleBar.leftBack(this);
        recyclerView = findViewById(R.id.rv_relationship);
    }

    @Override
    public void initData() {
        // memberid and uuid are read again here, with the same values initView already stored.
        mMemberid = getIntent().getStringExtra("memberid");
        mUuid = getIntent().getStringExtra("uuid");
        mAdapter = new FocusListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // A tap uses the position to look up the bound row and passes that row's uuid to
        // UserStatus.enterUserInfo, with this activity as the context.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击跳转个人资料
                new UserStatus().enterUserInfo(mAdapter.getData().get(position).getUuid(), MyFocusActivity.this);
            }
        });
        getData();
    }

    private void getData() {
        //提交参数、渲染UI
        CustomProgress.show(this, "加载中...", false, null);
        // The uuid/memberid pair comes from the stored login, and the uuid2/memberid2 pair comes
        // from the intent, so the server receives both the viewer and the viewed user. tag(this)
        // labels the request with this activity.
        OkHttpUtils.post()
                .url(mUrl)
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("uuid2", mUuid)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("memberid2", mMemberid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage", response);
                        if (CustomProgress.dialogIshowing())
                            CustomProgress.hideProgress();
                        // The raw string is parsed into an IntimateBean. Its rows replace the
                        // adapter's whole list only when checkData accepts the bean; otherwise the
                        // old rows stay.
                        IntimateBean intimateBean = FastJsonUtils.parseObject(response, IntimateBean.class);
                        if (checkData(intimateBean)) {
                            mAdapter.setNewData(intimateBean.getRst());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves the list unchanged. It only closes the dialog
                        // and shows a toast, and nothing retries.
                        if (CustomProgress.dialogIshowing())
                            CustomProgress.hideProgress();
                        showToast("网络错误，请稍后重试");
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
