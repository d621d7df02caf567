/*
 * Shows the outcome of a video call started from this screen. initData opens AVChatActivity for a
 * result under request code 4001. When that screen returns RESULT_OK and a video id is stored in
 * shared preferences, two requests run side by side: getData fills in the consumption and call
 * time, and getFormData loads a list of tags. Picking a tag posts it through saveData, and the
 * screen closes once the reply passes checkData. onDestroy clears the stored video id, so the next
 * call starts with an empty one.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.MyVideoTagAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.ConversationBean;
import com.zalbero.miyin.bean.SubClassTitleBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatEndActivity extends BaseActivity {
    private TextView tvMoney;
    private TextView tvTime;
    private TagFlowLayout mFlowLayout;
    /**
     * Tags returned by get.tags. This stays null until getFormData succeeds, and saveData indexes
     * into it with the position the adapter reports as selected.
     */
    private List<SubClassTitleBean.RstBean> mList;
    /**
     * Account of the other party, taken from the "uuid" extra. It is sent to AVChatActivity as the
     * call account and later as uuid2 when a tag is saved.
     */
    private String mUuid;
    private String mName;
    private List<Integer> mListPosition;
    private MyVideoTagAdapter mAdapter;
    /**
     * Keys for the extras put on the intent that starts AVChatActivity in initData. KEY_SOURCE
     * maps to the plain literal "source", unlike the other keys.
     */
    private final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private final String KEY_MEMBERID = "KEY_MEMBERID";
    private final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    private final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private final String KEY_SOURCE = "source";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_end);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvTime = (TextView) findViewById(R.id.tv_time);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);

        // Back only closes the screen, so no tag is sent.
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Both extras must be read before the call intent is built, because that intent passes
        // them on as the account and display name.
        mUuid = getIntent().getStringExtra("uuid");
        mName = getIntent().getStringExtra("name");
        mListPosition = new ArrayList<>();
        AVChatActivity.outgoingCall();

        Intent intent = new Intent();
        intent.setClass(ChatEndActivity.this, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, mUuid);
        intent.putExtra(KEY_DISPLAY_NAME, mName);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_CALL_TYPE, 2);
        intent.putExtra(KEY_SOURCE, 1);
        // The request code is matched in onActivityResult. Any result other than RESULT_OK leaves
        // this screen open with no data loaded.
        startActivityForResult(intent, 4001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4001 && resultCode == RESULT_OK) {
            // The stored video id is the conversation key for the cost and time request. If it is
            // empty there is nothing to look up, so the screen closes instead.
            if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readVideoId())){
                getData();
                getFormData();
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void addListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the tag the user chose for the other party, with the current user's member id and uuid
     * plus mUuid. The tag id is read from mList at the selected position, so the list must already
     * be loaded. When the reply passes checkData, the screen finishes.
     */
    private void saveData(int position) {
        String url = "https://www.api-host.example/api.php?m=gift.impression";
        OkHttpUtils.post().url(url).tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("uuid2", mUuid)
                .addParams("tagid", mList.get(position).getId() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage", response);
                        ConversationBean bean = FastJsonUtils.parseObject(response, ConversationBean.class);
                        if (checkData(bean)){
                            finish();
                        }
                    }
                });
    }

    /**
     * Looks up the finished call by the stored video id. setData runs only when checkData accepts
     * the parsed ConversationBean.
     */
    private void getData() {
        String url = "https://www.api-host.example/api.php?m=get.time_money";
        OkHttpUtils.post().url(url).tag(this)
                .addParams("conversation", MyApplication.getInstance().getBaseSharePreference().readVideoId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage", response);
                        ConversationBean bean = FastJsonUtils.parseObject(response, ConversationBean.class);
                        if (checkData(bean)){
                            setData(bean);
                        }
                    }
                });
    }

    private void setData(ConversationBean bean) {
        // Both values are shown as returned, converted to text by concatenation with an empty
        // string.
        tvMoney.setText(bean.getRst().getConsumption() + "");
        tvTime.setText(bean.getRst().getCall_time() + "");
    }

    /**
     * Shows a progress dialog and fetches the tag list. The dialog is hidden in both callbacks.
     * When errno is "0", the parsed list replaces mList and is bound to a new MyVideoTagAdapter. A
     * non-zero errno shows the server's errmsg, and malformed JSON is only printed.
     */
    public void getFormData() {
        CustomProgress.show(this, "加载中...", true, null);
        OkHttpUtils.get().url("https://www.api-host.example/api.php?m=get.tags").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing())
                    CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========数据", response);
                // The dialog is hidden before parsing, so it also closes when the reply is not
                // valid JSON.
                if (CustomProgress.dialogIshowing())
                    CustomProgress.hideProgress();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Android's getString converts a numeric value to text, so errno sent as 0 or
                    // as "0" both match.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        List<SubClassTitleBean.RstBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), SubClassTitleBean.RstBean.class);
                        // If the list parses to null, any adapter already set stays in place.
                        if (list != null) {
                            mList = list;

                            mAdapter = new MyVideoTagAdapter(mList, ChatEndActivity.this);
                            // A selection posts the tag at once; there is no separate confirm
                            // step.
                            mAdapter.setListener(new MyVideoTagAdapter.OnItemTagSelectListener() {
                                @Override
                                public void onSelect(int position) {
                                    saveData(position);
                                }
                            });
                            mFlowLayout.setAdapter(mAdapter);
                        }
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the id here keeps the next instance's onActivityResult check from seeing this
        // call's id.
        MyApplication.getInstance().getBaseSharePreference().saveVideoId("");
        super.onDestroy();
    }
}
