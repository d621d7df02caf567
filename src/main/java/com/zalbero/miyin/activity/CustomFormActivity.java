/*
 * Shows the impression tags recorded for a member. initData reads the "memberid" and "uuid" extras
 * and then calls getFormData, which posts both to get.impression_list. A progress dialog stays up
 * until either callback runs. When errno is "0", the parsed rst array becomes mList and is shown
 * in the flow layout through a new CustomTagAdapter. Otherwise the server's errmsg is shown as a
 * toast.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.CustomTagAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.bean.CustomFormBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFormActivity extends BaseActivity {

    private TagFlowLayout mFlowLayout;
    private CustomTagAdapter mAdapter;
    private List<CustomFormBean.RstBean> mList;
    private String memberid;
    private String uuid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_form);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("用户形象");
        titleBar.leftBack(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
    }

    @Override
    public void initData() {
        // These extras are read before getFormData because the request sends them unchanged.
        memberid = getIntent().getStringExtra("memberid");
        uuid = getIntent().getStringExtra("uuid");
        getFormData();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * One request per call, tagged with this activity. The progress dialog is hidden on both
     * success and error before anything else happens.
     */
    public void getFormData() {
        CustomProgress.show(this, "加载中...", true, null);
        String url = "https://www.api-host.example/api.php?m=get.impression_list";
        OkHttpUtils.post().url(url)
                .addParams("memberid", memberid)
                .addParams("uuid", uuid).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing())
                    CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========数据", response);
                // The dialog is hidden before parsing, so a JSONException still leaves the screen
                // usable.
                if (CustomProgress.dialogIshowing())
                    CustomProgress.hideProgress();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Android's getString converts numbers to text, so errno 0 and "0" are both
                    // accepted.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        List<CustomFormBean.RstBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CustomFormBean.RstBean.class);
                        // If the list parses to null, the flow layout keeps whatever adapter it
                        // already had.
                        if (list != null) {
                            mList = list;
                            mAdapter = new CustomTagAdapter(mList, CustomFormActivity.this);
                            mFlowLayout.setAdapter(mAdapter);
                        }
                    } else {
                        // Any errno other than "0" shows errmsg, and the list is left as it was.
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
