/*
 * Collects feedback. The commit button checks that both the suggestion field and the contact field
 * are filled, then commit posts them to user.feedback with the stored member id and uuid while a
 * progress dialog is shown. A reply with errno "0" toasts success and closes the screen. Any other
 * outcome keeps the form open with its text, so the user can submit again.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SuggestInfoActivity
 *
 * @description(描述)意见反馈
 */
public class SuggestInfoActivity extends BaseActivity {
    private EditText ed_suggest;
    private TextView tv_commit;
    private EditText ed_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_suggest_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initView() {
        EaseTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("意见反馈");
        title_bar.leftBack(this);
        ed_suggest = (EditText) findViewById(R.id.ed_suggest);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ed_suggest.getText().toString();
                String phone = ed_phone.getText().toString();
                // The content is checked before the phone, so when both are empty only the
                // suggestion prompt shows. TextUtils.isEmpty refuses only an empty string, so text
                // made only of spaces passes and is sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("请填写建议");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写联系方式");
                    return;
                }
                commit(content, phone);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    private void commit(String content, String phone) {
        // The dialog stays up for the whole request; each callback hides it as its first step, so
        // neither outcome leaves it showing.
        CustomProgress.show(this, "提交中", true, null);
        Map<String, String> map = new HashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("content", content);
        // The contact value is sent under the field name tel without any check of its format.
        map.put("tel", phone);
        OkHttpUtils.post()
                .tag(this)
                .url("https://www.api-host.example/api.php?m=user.feedback")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("发生错误请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only errno "0" closes the activity; a different errno, a network
                            // error and unparsable JSON all show the same retry toast.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                showToast("提交成功");
                                finish();
                            } else {
                                showToast("发生错误请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("发生错误请重试");
                        }

                    }
                });

    }

}
