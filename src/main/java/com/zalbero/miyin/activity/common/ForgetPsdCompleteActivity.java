/*
 * Finishes a password reset using the phone and SMS code passed in by the previous screen. After a
 * network check and a non-empty check on the new password, it POSTs the mobile number, the
 * password run through MD5Util.toMD5_32, and the code. The response is handled on the UI thread:
 * errno "0" closes the screen, and the server's errmsg is shown in either case.
 */
package com.zalbero.miyin.activity.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.MD5Util;
import com.zalbero.miyin.utils.StringUtils;
import com.zalbero.miyin.utils.requestutils.NetworkUtil;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPsdCompleteActivity extends BaseActivity {
    private EditText loginPasswordEdit;
    /**
     * Both come from intent extras read in initData and are sent unchanged as "smsCode" and
     * "mobile".
     */
    private String code;
    private String phone;
    private Button btnRegister;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_complete_psw);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);

        titleBar.setTitle("忘记密码");
        titleBar.leftBack(this);
        loginPasswordEdit = (EditText) findViewById(R.id.edit_login_password);
        btnRegister = (Button) findViewById(R.id.btn_register);
    }

    @Override
    public void initData() {
        code=getIntent().getStringExtra("code");
        phone=getIntent().getStringExtra("phone");
    }

    @Override
    public void addListener() {
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("您的网络不可用！");
                    return;
                }
                // The password is only checked for being non-empty; no length or confirmation
                // check happens here.
                if (StringUtils.isEmpty(loginPasswordEdit.getText().toString())) {
                    showToast("请输入密码!");
                    return;
                }
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        CustomProgress.show(ForgetPsdCompleteActivity.this, "请稍后...", true, null);

        OkHttpUtils
                .post()
                .url("https://www.app.example/api.php?m=user.resetPassword")
                .tag(this)
                .addParams("mobile", phone)
                .addParams("newpsw", MD5Util.toMD5_32(loginPasswordEdit.getText().toString()))
                .addParams("smsCode", code)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The dialog is hidden here and again inside the runnable only if it is
                        // still showing.
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("注册", response);
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(response);
                                    // Success closes the screen; the errmsg toast is still shown
                                    // afterward. Unparseable JSON only prints a stack trace and
                                    // gives the user no message.
                                    if (object.getString("errno").equals("0")) {
                                        finish();
                                    }
                                    showToast(object.getString("errmsg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }
}
