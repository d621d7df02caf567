/*
 * Offers phone, QQ and WeChat sign-in and carries a third-party login through to the app server
 * and then the NIM IM SDK. A QQ or WeChat tap records the platform name and the server key, then
 * LoginApi authorises with that platform. Its onLogin callback runs thirdlogin, which posts the
 * platform's user id, name and icon. On server errno "0" the returned user is saved, the push
 * alias is set to its uuid, and netEasyLogin signs into the IM SDK with that uuid and its MD5 as
 * token. IM success saves those credentials, applies notification settings and opens MainActivity
 * in a fresh task, and IM failure opens MainActivity too.
 */
package com.zalbero.miyin.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.MainActivity;
import com.zalbero.miyin.base.AuthPreferences;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.DemoCache;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.base.UserPreferences;
import com.zalbero.miyin.base.Z_RequestParams;
import com.zalbero.miyin.bean.LoginBean;
import com.zalbero.miyin.bean.UserInfo;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.LoginApi;
import com.zalbero.miyin.utils.OnLoginListener;
import com.zalbero.miyin.utils.requestutils.NetworkUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectLoginActivity extends BaseActivity {
    private ImageView mIvWechatLogin, mIvPhoneLogin, mIvQqLogin;
    /**
     * pfQQ and pfWX only supply platform names; platform is set in thirdlogin from the name the
     * login callback reports, and its stored user data fills the request.
     */
    private Platform pfQQ, pfWX, platform;
    /**
     * Set on each tap: name is the platform name handed to LoginApi, and key is the server
     * parameter name ("qqUid" or "wxUid") that thirdlogin reads.
     */
    private String name,loginType,key;
    /**
     * Holds the IM login only while it is in flight, so the dialog's cancel can abort it;
     * onLoginDone clears it.
     */
    private AbortableFuture<LoginInfo> loginRequest;//网易云信登录
    private TextView tvContent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mIvWechatLogin = (ImageView) findViewById(R.id.img_wechat);
        mIvPhoneLogin = (ImageView) findViewById(R.id.img_phone);
        mIvQqLogin = (ImageView) findViewById(R.id.img_qq);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        pfQQ = new QQ();
        pfWX = new Wechat();
    }

    @Override
    public void addListener() {
        mIvWechatLogin.setOnClickListener(this);
        mIvPhoneLogin.setOnClickListener(this);
        mIvQqLogin.setOnClickListener(this);
        tvContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_phone:
                // Phone sign-in goes to LoginActivity, and this chooser finishes.
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
                break;
            case R.id.img_qq:
                name = pfQQ.getName();
                loginType = "qq";
                // thirdlogin reads key only once the listener's onLogin fires, so key has to hold
                // this platform's value by then.
                login(name);
                key = "qqUid";
                break;
            case R.id.img_wechat:
                name = pfWX.getName();
                loginType = "wx";
                key = "wxUid";
                login(name);
                break;
            case R.id.tv_content:
                Intent intent = new Intent(this,CommonWebActivity.class);
                intent.putExtra("url","https://www.app.example/api.php?m=h5&mid=28&f=contents&id=1");
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
        }
    }
    private void login(String platform){
        LoginApi api = new LoginApi();
        api.setPlatform(platform);
        // Only onLogin acts; the error and cancel callbacks are empty, so a failed or cancelled
        // authorisation leaves the screen as it is.
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platformName, HashMap<String, Object> res) {
                thirdlogin(platformName);
                return true;
            }

            @Override
            public boolean onRegister(UserInfo userInfo) {
                return true;
            }

            @Override
            public void Error(String msg) {

            }

            @Override
            public void isCancel() {

            }
        });
        api.login(this);
    }

    private void thirdlogin(String platformName) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        }
        // The platform is looked up by the name the callback reports, and its getDb() supplies the
        // user id, name and icon sent below.
        platform = ShareSDK.getPlatform(platformName);
        CustomProgress.show(this, "登录中...", true, null);
        OkHttpUtils.post().url("https://www.app.example/api.php?m=login.third_login").tag(this).params(Z_RequestParams.getThirdLoginParams(key,
                platform.getDb().getUserId(),
                platform.getDb().getUserName(),
                platform.getDb().getUserIcon()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("login", response);
                // The progress is hidden only if it is still showing; after that a non-zero errno
                // does nothing, so no message appears for a refused login.
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("errno").equals("0")) {
                        // The user object is parsed from the "rst" field, not the whole body; its
                        // uuid serves as both the IM account and the push alias.
                        LoginBean bean = FastJsonUtils.parseObject(json.getString("rst"), LoginBean.class);
                        // The IM login is callback-based, so the login info below is saved before
                        // the IM result arrives.
                        netEasyLogin(bean.getUuid());
                        MyApplication.getInstance().getBaseSharePreference().saveLoginInfo(bean);
                        /******第三方登录极光设置别名******/
                        JPushInterface.setAlias(SelectLoginActivity.this, bean.getUuid(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int responseCode, String alias, Set<String> tags) {
                            }
                        });
                        /******第三方登录极光设置别名******/
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void netEasyLogin(final String account) {
        // The dialog can be cancelled but not by touching outside it; cancelling aborts a pending
        // IM login and then clears it through onLoginDone.
        DialogMaker.showProgressDialog(this, null, getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // The IM token is the MD5 of the uuid, so a given account always yields the same token; it
        // is saved with the account on success.
        final String token = MD5.getStringMD5(account);

        // 云信sdk登录
        loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i("neteasylogin", "login success");
                showToast("登录成功");
                // onLoginDone runs before navigation, so the progress dialog is dismissed and
                // loginRequest released before this activity finishes.
                onLoginDone();
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);
                // 初始化消息提醒
                initNotificationConfig();
                // 进入主界面
                Intent intent = new Intent(SelectLoginActivity.this, MainActivity.class);
                // CLEAR_TOP with NEW_TASK and CLEAR_TASK empties the current task, so MainActivity
                // becomes its only activity and back does not return to the login screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Codes 302 and 404 show the login_failed string; any other code is shown with its
                // number appended after "登录失败: ".
                if (code == 302 || code == 404) {
                    Toast.makeText(SelectLoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SelectLoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
                // 进入主界面
                Intent intent = new Intent(SelectLoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only shows a toast and clears the request; the screen stays so the
                // user can try again.
                Toast.makeText(SelectLoginActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();
                onLoginDone();
            }
        });
    }
    /**
     * Applies the stored notification on/off toggle, then the stored status-bar config, and falls
     * back to DemoCache's config when none is stored.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }
    @Override
    public void initKick() {

    }
    /**
     * Success, failure, exception and dialog cancel all call this. It drops the handle, so a later
     * cancel finds nothing to abort, and it dismisses the dialog.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }
}
