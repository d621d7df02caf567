/*
 * Shows the splash screen and then sends the user on. onCreate starts dealSplash(false), which
 * waits on a worker thread and then messages MyHandler. If the app version differs from the stored
 * welcome version, MyHandler opens the welcome pages; otherwise it opens the main screen, or the
 * login choice when no user id is stored. The skip area routes at once through dealSplash(true),
 * and the MyCount countdown can do the same when it ends. getVersionData asks the server about
 * versions and falls back to the normal wait on a failure answer. signAutoLogin fills a nonce, a
 * timestamp and an MD5 sign, then has autodoLogin pack them into request parameters.
 */
package com.zalbero.miyin.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.MainActivity;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.MD5Util;
import com.zalbero.miyin.utils.SystemUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of Message.what for MyHandler; each picks the screen opened after the wait.
     */
    private final static int MSG_START_MAIN_ACTIVITY = 1;
    private final static int MSG_START_WELCOME_ACTIVITY = 2;
    /**
     * Static; written only when the welcome screen is opened and then passed to startActivity.
     */
    private static Intent intent;
    /**
     * Created in onCreate on the main thread, so its messages are handled there even though
     * dealSplash sends them from a worker thread.
     */
    private MyHandler handler;
    private LinearLayout ll_jump;
    private TextView splash_time;
    private ImageView image;
    private String forwardUrl;
    /**
     * Checked in onClick: "2" or "3" sets isJump, while null, "1" or any other value leaves it
     * unchanged.
     */
    private String type;
    private String title;
    /**
     * Once true, MyCount.onFinish no longer routes; the dealSplash parameter with the same name is
     * a separate variable.
     */
    private boolean isJump;
    /**
     * DownUrl and isRequired are filled from the version check answer, where "1" marks a required
     * update.
     */
    private String DownUrl;
    private String isRequired;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ll_jump = findViewById(R.id.ll_jump);
        splash_time = findViewById(R.id.tv_splash_time);
        image = findViewById(R.id.img_splash);
        image.setOnClickListener(this);
        ll_jump.setOnClickListener(this);
        handler = new MyHandler(this);
        // Starts the three-second wait; without this call the splash never moves on.
        dealSplash(false);
    }

    /**
     * 获取版本号更新应用
     */
    public void getVersionData() {
        // The dialog stays up until one of the two callbacks hides it.
        CustomProgress.show(SplashActivity.this, "请等待...", true, null);
        OkHttpUtils.post()//
                .url("https://www.app.example/api.php?m=publics.checkVersion")
                .tag(this)
                .addParams("clientType", "2")
                .addParams("appType", "1")
                .addParams("version", SystemUtil.getVersion(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("==========66666", response);

                CustomProgress.hideProgress();
                // Parsing and any dealSplash call run on the UI thread, whichever thread delivered
                // the callback.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // An errno of "0" marks success; a missing key makes getString throw
                            // JSONException, which the catch below prints, and then no dealSplash
                            // call is made.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                if (!TextUtils.isEmpty(jsonObject.getString("rst"))) {
                                    // rst arrives as a string that holds a JSON object, so it is
                                    // parsed a second time.
                                    JSONObject rst = new JSONObject(jsonObject.getString("rst"));
                                    String clientVersion = rst.getString("clientVersion");
                                    DownUrl = rst.getString("applink");
                                    isRequired = rst.getString("isRequired");
                                    if ("1".equals(isRequired)) {
                                    } else {
                                    }
                                } else {
                                    // An empty rst here, or a non-"0" errno below, falls back to
                                    // the normal three-second wait.
                                    dealSplash(false);
                                }
                            } else {
                                dealSplash(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

        });
    }

    /**
     * 延时后跳转到欢迎页或主页/登录页
     *
     * @param isJump 为true时不等待直接跳转
     */
    private void dealSplash(final boolean isJump) {
        // The wait runs off the UI thread so the sleep does not freeze the screen; its result
        // reaches the screen only through handler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // isJump here is the parameter; true skips the sleep.
                if (!isJump) {
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Example: with a stored welcome version of "1.0.1" and an app version of "1.0.2"
                // the welcome pages open; once WelcomeActivity stores "1.0.2", the main route is
                // taken.
                if (!SystemUtil.getVersion(SplashActivity.this).equals(MyApplication.getInstance().getBaseSharePreference().readWelcomeVer())) {
                    handler.sendEmptyMessage(MSG_START_WELCOME_ACTIVITY);
                } else {
                    handler.sendEmptyMessage(MSG_START_MAIN_ACTIVITY);
                }
            }
        }.start();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_splash://图片点击事件
                // Trace: null type passes the outer test, matches neither inner test and does
                // nothing; "2" or "3" sets isJump; "1" fails the outer test. No branch opens a
                // screen.
                if (TextUtils.isEmpty(type) || !"1".equals(type)) {
                    if (!TextUtils.isEmpty(type) && "2".equals(type)) {
                        isJump = true;
                    } else if (!TextUtils.isEmpty(type) && "3".equals(type)) {
                        isJump = true;
                    }
                }
                break;
            case R.id.ll_jump://跳过
                // Starts a second routing thread with no wait; when the first thread's message
                // arrives later, MyHandler drops it because this one has already finished the
                // screen.
                dealSplash(true);
                break;
        }
    }

    private void timer() {
        // 3000 ms total, with a tick every 1000 ms; see onTick for how the seconds are shown.
        MyCount countTimer = new MyCount(3000, 1000);
        countTimer.start();
    }

    private void getToken() {
    }

    private String uToken;

    /**
     * 组装自动登录参数
     */
    private void autodoLogin() {
        // Reads nonce_str, timestamp and sign from the fields, so it has to run after
        // signAutoLogin sets them, which is why signAutoLogin calls it last.
        RequestParams requestParams = new RequestParams();
        requestParams.put("t", "auto");
        requestParams.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        requestParams.put("clientType", "2");
        requestParams.put("version", SystemUtil.getVersion(this));
        requestParams.put("nonce_str", nonce_str);
        requestParams.put("timestamp", timestamp);
        requestParams.put("sign", sign);
    }

    private void signAutoLogin() {

        // The nonce is the MD5 of a random number from 0 to 9999 written as text; for example, 42
        // is hashed as "42".
        nonce_str = MD5Util.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
        // Seconds since the epoch as text; for example, 1700000000123 ms gives "1700000000".
        timestamp = (System.currentTimeMillis() / 1000) + "";
        // Entries go in ascending character order of key (upper-case T sorts before u, so uToken
        // precedes uuid); genAppSign keeps list order, so reordering these lines changes the sign.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("clientType", "2"));
        signParams.add(new BasicNameValuePair("nonce_str", nonce_str));
        signParams.add(new BasicNameValuePair("t", "auto"));
        signParams.add(new BasicNameValuePair("timestamp", timestamp));
        signParams.add(new BasicNameValuePair("uToken", uToken));
        signParams.add(new BasicNameValuePair("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId()));
        signParams.add(new BasicNameValuePair("version", SystemUtil.getVersion(this)));

        sign = genAppSign(signParams);
        autodoLogin();

    }

    /**
     * Set by signAutoLogin and read by autodoLogin.
     */
    private String nonce_str;
    private String timestamp;
    private String sign;

    /**
     * Joins the pairs in list order as name=value with & between them, drops the trailing &, and
     * returns the upper-case MD5; for example, [(a,1),(b,2)] signs "a=1&b=2". An empty list makes
     * substring(0, -1) throw.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        String appSign = MD5Util.getMessageDigest(sb.substring(0, sb.length() - 1).getBytes());
        return appSign.toUpperCase();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the pause call below so the analytics agent can time the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Turns the worker thread's messages into screen changes on the main thread.
     */
    public class MyHandler extends Handler {
        WeakReference<SplashActivity> weakReference;

        MyHandler(SplashActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = weakReference.get();
            // The wait goes on after the user left (back) or the screen was made again (rotation):
            // such a screen opens nothing.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_START_MAIN_ACTIVITY:
                    // A missing stored user id, or an id of "0", counts as not logged in and leads
                    // to the login choice; otherwise the main screen opens. Both paths finish the
                    // splash so Back does not return to it.
                    if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId()) || MyApplication.getInstance().getBaseSharePreference().readUserId().equals("0")) {
                        activity.startActivity(new Intent(SplashActivity.this, SelectLoginActivity.class));
                        SplashActivity.this.finish();
                    } else {
                        activity.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                    break;
                case MSG_START_WELCOME_ACTIVITY:
                    intent = new Intent(activity, WelcomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!isJump) {
                splash_time.setText("0s");
                dealSplash(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 2999 ms shows as "2s".
            splash_time.setText(millisUntilFinished / 1000 + "s");

        }
    }
}
