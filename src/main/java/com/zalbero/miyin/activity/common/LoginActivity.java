/*
 * Signs in with a phone number and password, then signs in to the NetEase IM SDK before opening
 * the main screen. A tap on the login button runs doLogin, which checks the network and the inputs
 * and posts the phone number with the hashed password. On errno "0" it saves the returned
 * LoginBean, sets the JPush alias to the bean's uuid and passes that uuid to netEasyLogin.
 * netEasyLogin uses the uuid as the IM account and an MD5 of it as the token. Once the IM
 * callbacks finish, it clears the shared loginRequest field and dismisses the progress dialog
 * through onLoginDone.
 */
package com.zalbero.miyin.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.MainActivity;
import com.zalbero.miyin.base.AuthPreferences;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.DemoCache;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.base.UserPreferences;
import com.zalbero.miyin.bean.LoginBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.MD5Util;
import com.zalbero.miyin.utils.StringUtils;
import com.zalbero.miyin.utils.requestutils.NetworkUtil;
import com.zalbero.miyin.view.EaseTitleBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录: phone and password, then the same steps as the third-party login
 * (user info, JPush alias, IM login) before the main screen.
 */
public class LoginActivity extends BaseActivity {
    private EditText loginAccountEdit, loginPasswordEdit;
    private Button btnLogin;
    private TextView tvRegister, tvForget;
    /**
     * Non-null only while an IM login is pending. The cancel listener uses it to abort that login,
     * and onLoginDone clears it.
     */
    private AbortableFuture<LoginInfo> loginRequest;//网易云信登录

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("登录");
        loginAccountEdit = (EditText) findViewById(R.id.edit_login_account);
        loginPasswordEdit = (EditText) findViewById(R.id.edit_login_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForget = (TextView) findViewById(R.id.tv_forget_psd);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The account is trimmed but the password is not, so spaces in a password are kept
                // and hashed with it.
                doLogin(loginAccountEdit.getText().toString().trim(), loginPasswordEdit.getText().toString());
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_psd:
                startActivity(new Intent(this, ForgetPsdActivity.class));
                break;
        }
    }

    /**
     * 登录接口
     *
     * @param account  手机号
     * @param password 密码
     */
    private void doLogin(final String account, String password) {
        // The checks run in order: network, then phone number, then password. Only the first
        // failing check shows its toast.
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
        // This dialog is hidden in onError, and in onResponse if it is still showing. The IM step
        // at 236 then opens its own dialog.
        CustomProgress.show(this, "登录中...", true, null);
        // The password is posted only as the result of MD5Util.toMD5_32, never as typed.
        OkHttpUtils.post().url("https://www.app.example/api.php?m=login.login").tag(this)
                .addParams("mobile", account).addParams("password", MD5Util.toMD5_32(password))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("登录失败，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("login", response);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply without "errno" or "rst" throws JSONException. The catch only prints
                    // the trace, so the user sees no message and stays on this screen.
                    if (json.getString("errno").equals("0")) {
                        // "rst" holds a JSON object string, which is parsed into LoginBean.
                        LoginBean bean = FastJsonUtils.parseObject(json.getString("rst"), LoginBean.class);
                        MyApplication.getInstance().getBaseSharePreference().saveLoginInfo(bean);
                        // Saves the trimmed phone number as the username.
                        MyApplication.getInstance().getBaseSharePreference().saveUsername(account);
                        /******极光设置别名******/
                        JPushInterface.setAlias(LoginActivity.this, bean.getUuid(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int responseCode, String alias, Set<String> tags) {
                            }
                        });
                        // The IM account is the server's uuid, not the phone number.
                        netEasyLogin(bean.getUuid());
                    } else {
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void netEasyLogin(final String account) {
        // Back cancels the dialog, which aborts the pending IM login. A touch outside the dialog
        // does not cancel it.
        DialogMaker.showProgressDialog(this, null, getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);
        final String token = MD5.getStringMD5(account);

        // 云信sdk登录
        loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                showToast("登录成功");
                // Dismisses the dialog and clears loginRequest before the account is saved and the
                // screen changes.
                onLoginDone();
                DemoCache.setAccount(account);
                AuthPreferences.saveUserAccount(account);
                AuthPreferences.saveUserToken(token);
                initNotificationConfig();
                startMain();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Codes 302 and 404 show the fixed login_failed text. Any other code is shown as a
                // number, for example "登录失败: 500".
                if (code == 302 || code == 404) {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
                // The app account is signed in even when the IM login fails.
                startMain();
            }

            @Override
            public void onException(Throwable exception) {
                // Unlike onFailed, this path does not call startMain, so the user stays here and
                // can try again.
                Toast.makeText(LoginActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();
                onLoginDone();
            }
        });
    }

    // 进入主界面
    private void startMain() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK makes MainActivity the only activity in its task, so
        // back from it cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // Uses the user's saved status bar settings, and falls back to DemoCache's config when
        // none are saved.
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
        }
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void onLoginDone() {
        // With the field cleared, a later cancel of the dialog skips the abort.
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // SelectLoginActivity closed itself when it opened this screen; back returns to it.
        startActivity(new Intent(this, SelectLoginActivity.class));
        // The intent is started before super.onBackPressed finishes this activity.
        super.onBackPressed();
    }

    @Override
    public void initKick() {

    }
}
