/*
 * Shows a list of users tied to the member whose uuid and memberid arrive in the intent, fetched
 * once from the fixed get_intimate endpoint. initView sets the title bar and finds the list.
 * initData reads the extras, wires the adapter and starts getData. A reply accepted by checkData
 * replaces all rows, and a tap on a row opens that user's profile.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.RelationshipListAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.bean.IntimateBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.UserStatus;
import com.zalbero.miyin.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RelationshipActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Both ids belong to the viewed member and come from the intent, not from the signed-in user's
     * stored ids.
     */
    private String mMemberid, mUuid;

    private RelationshipListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_relationship);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("亲密榜");
        titleBar.leftBack(this);
        recyclerView = findViewById(R.id.rv_relationship);
    }

    @Override
    public void initData() {
        mMemberid = getIntent().getStringExtra("memberid");
        mUuid = getIntent().getStringExtra("uuid");
        mAdapter = new RelationshipListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // A tap reads the uuid of the row at that position and opens that user's info through
        // UserStatus.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击跳转个人资料
                new UserStatus().enterUserInfo(mAdapter.getData().get(position).getUuid(),RelationshipActivity.this);
            }
        });
        getData();
    }

    private void getData() {
        //提交参数、渲染UI
        CustomProgress.show(RelationshipActivity.this, "加载中...", false, null);
        // No page parameter is sent and no refresh listener exists, so this single request is the
        // only thing that fills the list.
        OkHttpUtils.post()
                .url("https://www.appserver.example/api.php?m=get.get_intimate")
                .tag(this)
                .addParams("uuid", mUuid)
                .addParams("memberid", mMemberid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage", response);
                        if (CustomProgress.dialogIshowing())
                            CustomProgress.hideProgress();
                        // Rows are replaced only when checkData accepts the parsed bean; otherwise
                        // the previous rows stay.
                        IntimateBean intimateBean = FastJsonUtils.parseObject(response, IntimateBean.class);
                        if (checkData(intimateBean)) {
                            mAdapter.setNewData(intimateBean.getRst());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the dialog is closed and a toast is shown. The list stays as
                        // it was, and there is no retry.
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
