/*
 * Runs the first step of a password reset. Once the phone field passes its checks, the SMS code is
 * requested by POST, and a reply whose errno is "0" starts a 60-second countdown on the code
 * button. The confirm button checks only that both fields are filled. It then passes phone and
 * code to ForgetPsdCompleteActivity and closes, so the code is not checked on this screen. The one
 * MyCount timer and the code button are the state shared between the request callback and the
 * countdown.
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
import com.zalbero.miyin.utils.StringUtils;
import com.zalbero.miyin.utils.requestutils.NetworkUtil;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPsdActivity extends BaseActivity {
    private EditText loginAccountEdit;
    private EditText  loginCodeEdit;
    private TextView tvCode;
    private Button btnRegister;
    /**
     * 60000 ms total with a tick every 1000 ms; one instance is built with the activity and
     * restarted by each successful send.
     */
    private MyCount countTimer=new MyCount(60000, 1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_psw);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);

        titleBar.setTitle("忘记密码");
        titleBar.leftBack(this);
        loginAccountEdit = (EditText) findViewById(R.id.edit_login_account);
        loginCodeEdit = (EditText) findViewById(R.id.edit_login_code);
        tvCode = (TextView) findViewById(R.id.tv_register_code);
        btnRegister = (Button) findViewById(R.id.btn_register);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        tvCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_code:
                // Checks run in order (network, empty, length), and each failure shows its own
                // toast and sends nothing.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("网络不可用！");
                    return;
                }
                if (TextUtils.isEmpty(loginAccountEdit.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                // Only the ends are trimmed, so the number must be exactly 11 characters; spaces
                // inside it count toward the length.
                if (loginAccountEdit.getText().toString().trim().length() != 11) {
                    showToast("手机号格式不正确");
                    break;
                }
                sendSms();
                break;
            case R.id.btn_register:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("您的网络不可用！");
                    return;
                }
                // Here the phone is only checked for being non-empty; the 11-character check
                // applies only to sending the code.
                if (StringUtils.isEmpty(loginAccountEdit.getText().toString())) {
                    showToast("手机号不能为空");
                    return;
                }
                if (StringUtils.isEmpty(loginCodeEdit.getText().toString())) {
                    showToast("请输入验证码!");
                    return;
                }
                // The typed phone and code go to the next screen, which submits them with the new
                // password.
                Intent intent=new Intent(ForgetPsdActivity.this,ForgetPsdCompleteActivity.class);
                intent.putExtra("phone",loginAccountEdit.getText().toString());
                intent.putExtra("code",loginCodeEdit.getText().toString());
                startActivity(intent);
                // Finishing removes this step, so going back from the next screen returns past it.
                finish();

                break;
        }
    }

//获取验证码
    private void sendSms() {
        // The progress dialog is hidden in both onError and onResponse.
        CustomProgress.show(ForgetPsdActivity.this, "发送中...", true, null);
        OkHttpUtils
                .post()
                .url("https://www.app.example/api.php?m=login.send_pcode")
                .tag(this)
                .params(Z_RequestParams.getSendCode(loginAccountEdit.getText().toString()))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========获取验证码",response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Only errno "0" starts the countdown; errmsg is shown in both cases.
                            // A reply that is not valid JSON just prints a stack trace, with the
                            // dialog already hidden.
                            if(TextUtils.equals(jsonObject.getString("errno"),"0")){
                            timer();
                                showToast(jsonObject.getString("errmsg"));
                            }else{
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
/**
 * An inner class, so its callbacks can reach tvCode directly.
 */
class MyCount extends CountDownTimer {
    public MyCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the button gets its label back and can be clicked again.
        tvCode.setSelected(false);
        tvCode.setText("获取验证码");
        {
            tvCode.setClickable(true);
            tvCode.setEnabled(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tvCode.setClickable(false);
        // Whole seconds by integer division, so 45300 ms left shows "45S".
        tvCode.setText((millisUntilFinished / 1000) + "S");

    }
}
    /**
     * Calling start on the running timer starts the countdown again from 60 seconds.
     */
    private void timer() {
        countTimer.start();
    }

}
