/*
 * Registers an account by phone number, password and SMS code. Tapping the code text checks the
 * network and an 11-character phone number. sendSms then asks the server for a code and starts a
 * 60-second countdown that locks the code text, but only when the server answers errno "0".
 * Tapping register runs doRegister's checks, posts the account with the password hashed, and
 * closes the screen on success; the server's errmsg is shown in either case. The agreement text
 * opens the user agreement in CommonWebActivity.
 */
package com.zalbero.miyin.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.Z_RequestParams;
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

public class RegisterActivity extends BaseActivity {
    private EditText loginAccountEdit;
    private EditText loginPasswordEdit, loginCodeEdit;
    private TextView tvCode, tvContent;//获取验证码，用户协议
    private Button btnRegister;
    /**
     * Created with the activity and reused by every successful code request: 60000 ms in total
     * with a tick each 1000 ms.
     */
    private MyCount countTimer = new MyCount(60000, 1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("注册");
        titleBar.leftBack(this);
        loginAccountEdit = (EditText) findViewById(R.id.edit_login_account);
        loginPasswordEdit = (EditText) findViewById(R.id.edit_login_password);
        loginCodeEdit = (EditText) findViewById(R.id.edit_login_code);
        tvCode = (TextView) findViewById(R.id.tv_register_code);
        btnRegister = (Button) findViewById(R.id.btn_register);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        tvCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // The raw field texts are passed as they are; doRegister does its own emptiness
                // and length checks.
                doRegister(loginAccountEdit.getText().toString(), loginPasswordEdit.getText().toString());
                break;
            case R.id.tv_register_code:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("网络不可用！");
                    return;
                }
                if (TextUtils.isEmpty(loginAccountEdit.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                // Only the trimmed length is checked here, which must be exactly 11 characters.
                if (loginAccountEdit.getText().toString().trim().length() != 11) {
                    showToast("手机号格式不正确");
                    return;
                }

                sendSms();
                break;
            case R.id.tv_content:
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "https://www.app.example/api.php?m=h5&mid=28&f=contents&id=1");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * 注册接口
     *
     * @param account  手机号
     * @param password 密码
     */
    private void doRegister(String account, String password) {
        // The checks run in order: network, account, password, password length, code. The first
        // failure toasts and returns, and a password of exactly 6 characters passes the length
        // test.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        }
        if (StringUtils.isEmpty(account)) {
            showToast("手机号不能为空");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            showToast("请输入密码!");
            return;
        }
        if (password.length() < 6) {
            showToast("请输入6位以上密码!");
            return;
        }
        if (StringUtils.isEmpty(loginCodeEdit.getText().toString())) {
            showToast("请输入验证码!");
            return;
        }
        CustomProgress.show(this, "登录中...", true, null);
        // The phone number goes as both username and mobile, and only the MD5Util.toMD5_32 result
        // of the password is sent.
        OkHttpUtils.post().url("https://www.app.example/api.php?m=login.register").tag(this)
                .addParams("username", account).addParams("mobile", account).addParams("password", MD5Util.toMD5_32(password))
                .addParams("smsCode", loginCodeEdit.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(final String response, int id) {
                CustomProgress.hideProgress();
                runOnUiThread(new Runnable() {
                    public void run() {
                        LogUtils.e("注册", response);
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            // On errno "0" the screen finishes, but the errmsg toast below still
                            // runs, so the server's message is shown for success and failure
                            // alike.
                            if (json.getString("errno").equals("0")) {
                                finish();
                            }
                            showToast(json.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void sendSms() {
        CustomProgress.show(this, "发送中...", true, null);
        OkHttpUtils.post().url("https://www.app.example/api.php?m=login.send_pcode").tag(this)
                .params(Z_RequestParams.getSendCode(loginAccountEdit.getText().toString())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========获取验证码", response);
                CustomProgress.hideProgress();
                try {
                    JSONObject json = new JSONObject(response);
                    // The countdown starts only on errno "0", so a refused request leaves the code
                    // text tappable for an immediate retry.
                    if (TextUtils.equals(json.getString("errno"), "0")) {
                        timer();
                        showToast(json.getString("errmsg"));
                    } else {
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void timer() {
        countTimer.start();
    }


    /**
     * Locks the code text while the countdown runs: each tick makes it unclickable and shows the
     * seconds left, and finishing restores the label and re-enables it.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setSelected(false);
            tvCode.setText("获取验证码");
            tvCode.setClickable(true);
            tvCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            // Integer division drops the fraction, so a tick with 59400 ms left shows "59S".
            tvCode.setText(millisUntilFinished / 1000 + "S");
        }
    }
}
