/*
 * Drives the account screens end to end against the per-test server replacement: third-party and
 * phone login, SMS registration, password reset, the agreement pages, the no-network refusals and
 * logout. Most steps start an activity, type into its fields, tap a button through tap and read
 * the toast that results, then follow the intent the app started with nextScreen or startNext.
 * Signed-in state is judged from the app's stored preferences, the jpush alias preference and the
 * IM client's current account. A user id of "0" is what the tests read when nobody is signed in.
 */
package com.zalbero.miyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalbero.miyin.activity.MainActivity;
import com.zalbero.miyin.activity.common.CommonWebActivity;
import com.zalbero.miyin.activity.common.ForgetPsdActivity;
import com.zalbero.miyin.activity.common.ForgetPsdCompleteActivity;
import com.zalbero.miyin.activity.common.LoginActivity;
import com.zalbero.miyin.activity.common.RegisterActivity;
import com.zalbero.miyin.activity.common.SelectLoginActivity;
import com.zalbero.miyin.activity.common.SplashActivity;
import com.zalbero.miyin.base.BaseSharePreferences;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.utils.SystemUtil;
import com.netease.nimlib.sdk.NIMClient;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in (WeChat, QQ, phone), register, reset the password, read the agreement, log out. */
public class AccountJobsTest extends AppTestCase {

    /**
     * The app's own preference store, where login saves the user id, uuid and nickname that the
     * assertions read.
     */
    private static BaseSharePreferences prefs() {
        return MyApplication.getInstance().getBaseSharePreference();
    }

    private static String nextScreen() {
        // getNextStartedActivity consumes the intent it returns, so each call yields the next one
        // the app started, or null when there is none.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps a view and returns the toast the app then shows (at once or after the server's answer). */
    private String tap(Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
        // Replies arrive on OkHttp threads, so waitUntil keeps idling the main looper until a
        // toast shows or its ten seconds run out.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the app as the launcher does, the guide already seen; returns the screen Splash opens. */
    private Activity startApp() throws Exception {
        // Saving the current version as the seen welcome version makes Splash skip the guide.
        prefs().saveWelcomeVer(SystemUtil.getVersion(RuntimeEnvironment.getApplication()));
        start(SplashActivity.class);
        // Splash starts its next screen only after a wait. peek leaves the intent in place for
        // startNext to consume.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext();
    }

    /**
     * icon is the chooser's WeChat or QQ button. The chooser is started directly, not through
     * Splash.
     */
    private void thirdLogin(int icon) {
        SelectLoginActivity select = start(SelectLoginActivity.class);
        assertEquals("登录成功", tap(select, icon));
        assertEquals(MainActivity.class.getName(), nextScreen());
        // After a third-party login the chooser must be finishing, not left under MainActivity.
        assertTrue(select.isFinishing());
    }

    /**
     * A login counts as complete only when three places agree: the stored user id is not "0", the
     * uuid is saved as the alias in the "jpush" preferences, and the uuid is the IM client's
     * current account.
     */
    private void assertSignedIn() {
        String uuid = prefs().readUuId();
        assertNotEquals("0", prefs().readUserId());
        assertEquals(uuid, RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals(uuid, NIMClient.getCurrentAccount());
    }

    /** WeChat and QQ each sign in their own account, the same one again next time. */
    @Test
    public void wechatAndQqLogin() throws Exception {
        thirdLogin(R.id.img_wechat);
        assertSignedIn();
        String wechatUid = prefs().readUserId();
        // The nickname stored at login must match the name in the WeChat platform's local
        // database, and the server's user.countpage reply for this member must carry the same
        // name.
        String wechatName = ShareSDK.getPlatform(Wechat.NAME).getDb().getUserName();
        assertEquals(wechatName, prefs().readNickName());
        assertEquals(wechatName, call("user.countpage", "memberid", wechatUid, "uuid", prefs().readUuId())
                .getJSONObject("rst").getString("nickname"));

        thirdLogin(R.id.img_qq);
        assertSignedIn();
        // QQ signs in a different account from WeChat.
        assertNotEquals(wechatUid, prefs().readUserId());

        // A second WeChat login brings back the first user id rather than a new account.
        thirdLogin(R.id.img_wechat);
        assertEquals(wechatUid, prefs().readUserId());
    }

    /** From the chooser's phone icon; the next start of the app goes straight to MainActivity. */
    @Test
    public void phoneLoginAndNextStartOpensMain() throws Exception {
        // With nobody signed in, the start ends on the chooser.
        Activity select = startApp();
        assertEquals(SelectLoginActivity.class, select.getClass());
        click(select, R.id.img_phone);
        Activity login = startNext();
        // This phone and password are an existing account in the server's data; its ids 10005 and
        // u10005 are checked below.
        type(login, R.id.edit_login_account, "13900000001");
        type(login, R.id.edit_login_password, "123456");
        assertEquals("登录成功", tap(login, R.id.btn_login));
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("10005", prefs().readUserId());
        assertEquals("u10005", prefs().readUuId());
        assertSignedIn();

        // On the second start the stored login sends Splash straight to MainActivity.
        assertEquals(MainActivity.class, startApp().getClass());
    }

    /** LoginActivity's checks, the server's refusal of a wrong password; back returns to the chooser. */
    @Test
    public void phoneLoginRefusals() {
        LoginActivity login = start(LoginActivity.class);
        // The local checks run in order: an empty phone is refused first, then an empty password.
        // Only with both fields filled does the wrong password reach the server.
        assertEquals("手机号不能为空", tap(login, R.id.btn_login));
        type(login, R.id.edit_login_account, "13900000001");
        assertEquals("请输入密码!", tap(login, R.id.btn_login));
        type(login, R.id.edit_login_password, "654321");
        assertEquals("手机号或密码错误", tap(login, R.id.btn_login));
        // A refused login keeps the screen open and stores no user.
        assertFalse(login.isFinishing());
        assertEquals("0", prefs().readUserId());

        // Back from LoginActivity starts the chooser rather than only closing the screen.
        login.onBackPressed();
        assertEquals(SelectLoginActivity.class.getName(), nextScreen());
    }

    /** LoginActivity → 注册: code (with its countdown), register; the new phone then logs in. */
    @Test
    public void registerWithSmsCode() throws Exception {
        click(start(LoginActivity.class), R.id.tv_register);
        Activity register = startNext();
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.edit_login_account, "13700000001");
        // Requesting a code starts a countdown shown on the button itself. The label reads 60S or
        // 59S depending on whether the first tick has already run.
        assertEquals("验证码已发送", tap(register, R.id.tv_register_code));
        assertTrue(text(register, R.id.tv_register_code).matches("(59|60)S"));
        // The code button cannot be tapped while the countdown runs.
        assertFalse(register.findViewById(R.id.tv_register_code).isClickable());
        // Moving the main looper 61 seconds ahead runs the countdown to its end, after which the
        // label and clickability come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(register, R.id.tv_register_code));
        assertTrue(register.findViewById(R.id.tv_register_code).isClickable());

        // server.smsCode reads back the code the replacement sent for this phone, as the user
        // would read it from the SMS.
        type(register, R.id.edit_login_code, server.smsCode("13700000001"));
        type(register, R.id.edit_login_password, "abc123");
        assertEquals("注册成功", tap(register, R.id.btn_register));
        assertTrue(register.isFinishing());

        // The new account then logs in with its password through the phone screen.
        login("13700000001", "abc123");
        assertEquals(MainActivity.class.getName(), nextScreen());
        // The nickname stored at login is the default name the server gave this account.
        assertEquals("用户0001", prefs().readNickName());
    }

    /** RegisterActivity's checks, the server's refusals and the agreement link. */
    @Test
    public void registerRefusals() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        // The code button and the register button each check the phone with their own messages:
        // 请输入手机号 versus 手机号不能为空 for an empty phone, and 手机号格式不正确 versus 手机号格式错误 for a short one.
        assertEquals("请输入手机号", tap(register, R.id.tv_register_code));
        type(register, R.id.edit_login_account, "1370000");
        assertEquals("手机号格式不正确", tap(register, R.id.tv_register_code));
        type(register, R.id.edit_login_account, "");
        assertEquals("手机号不能为空", tap(register, R.id.btn_register));
        type(register, R.id.edit_login_account, "13700000002");
        assertEquals("请输入密码!", tap(register, R.id.btn_register));
        type(register, R.id.edit_login_password, "12345");
        // A password must be at least six characters long: 12345 is refused and 123456 passes.
        assertEquals("请输入6位以上密码!", tap(register, R.id.btn_register));
        type(register, R.id.edit_login_password, "123456");
        assertEquals("请输入验证码!", tap(register, R.id.btn_register));

        type(register, R.id.edit_login_code, "123456");
        type(register, R.id.edit_login_account, "1370000");
        assertEquals("手机号格式错误", tap(register, R.id.btn_register));
        type(register, R.id.edit_login_account, "13700000002");
        assertEquals("验证码已发送", tap(register, R.id.tv_register_code));
        String code = server.smsCode("13700000002");
        // This picks any code other than the one sent: 000000, or 111111 when the sent code
        // happens to be 000000.
        type(register, R.id.edit_login_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tap(register, R.id.btn_register));
        // The code was sent for 13700000002. With the already-registered 13800000001 the reply is
        // the registered-phone refusal, not a code error.
        type(register, R.id.edit_login_account, "13800000001");
        type(register, R.id.edit_login_code, code);
        assertEquals("该手机号已注册", tap(register, R.id.btn_register));
        assertFalse(register.isFinishing());

        // tv_content is the agreement link. shadowOf(register) reads the intent this activity
        // started, here the web screen with its title extra.
        click(register, R.id.tv_content);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
    }

    /** LoginActivity → 忘记密码 → code → new password; the new one logs in, the old one not. */
    @Test
    public void resetPasswordThenLogin() throws Exception {
        // The reset is split over two screens: ForgetPsdActivity takes the phone and the code,
        // then starts ForgetPsdCompleteActivity, where the new password is submitted.
        click(start(LoginActivity.class), R.id.tv_forget_psd);
        Activity forget = startNext();
        assertEquals(ForgetPsdActivity.class, forget.getClass());
        type(forget, R.id.edit_login_account, "13900000002");
        assertEquals("验证码已发送", tap(forget, R.id.tv_register_code));
        assertTrue(text(forget, R.id.tv_register_code).matches("(59|60)S"));
        type(forget, R.id.edit_login_code, server.smsCode("13900000002"));
        click(forget, R.id.btn_register);
        Activity complete = startNext();
        assertEquals(ForgetPsdCompleteActivity.class, complete.getClass());
        type(complete, R.id.edit_login_password, "newpass1");
        assertEquals("密码修改成功", tap(complete, R.id.btn_register));
        assertTrue(complete.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_login_account, "13900000002");
        type(login, R.id.edit_login_password, "123456");
        // After the change the old password 123456 is refused.
        assertEquals("手机号或密码错误", tap(login, R.id.btn_login));
        login("13900000002", "newpass1");
        // 13900000002 is the account whose uuid is u10006.
        assertEquals("u10006", prefs().readUuId());
    }

    /** The reset screens' checks and the server's refusals (wrong code, unknown phone). */
    @Test
    public void resetPasswordRefusals() throws Exception {
        ForgetPsdActivity forget = start(ForgetPsdActivity.class);
        assertEquals("请输入手机号", tap(forget, R.id.tv_register_code));
        type(forget, R.id.edit_login_account, "139000000");
        assertEquals("手机号格式不正确", tap(forget, R.id.tv_register_code));
        type(forget, R.id.edit_login_account, "");
        assertEquals("手机号不能为空", tap(forget, R.id.btn_register));
        type(forget, R.id.edit_login_account, "13900000002");
        assertEquals("请输入验证码!", tap(forget, R.id.btn_register));

        // The second screen is started directly with phone and code extras. No code was sent in
        // this test, so the server refuses 123456.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPsdCompleteActivity.class)
                .putExtra("phone", "13900000002").putExtra("code", "123456");
        ForgetPsdCompleteActivity complete = start(ForgetPsdCompleteActivity.class, intent);
        assertEquals("请输入密码!", tap(complete, R.id.btn_register));
        type(complete, R.id.edit_login_password, "newpass1");
        assertEquals("验证码错误", tap(complete, R.id.btn_register));
        // The same intent, with the phone changed to an unregistered number, starts a second
        // screen.
        intent.putExtra("phone", "13711111111");
        complete = start(ForgetPsdCompleteActivity.class, intent);
        type(complete, R.id.edit_login_password, "newpass1");
        assertEquals("该手机号未注册", tap(complete, R.id.btn_register));
        assertFalse(complete.isFinishing());
    }

    /** Without a network the login and sign-up screens say so and call nobody. */
    @Test
    public void noNetwork() {
        // With no active network, each screen refuses before sending anything. The register
        // screen's message lacks the 您的 that the login screens show.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("您的网络不可用！", tap(start(SelectLoginActivity.class), R.id.img_qq));
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_login_account, "13900000001");
        type(login, R.id.edit_login_password, "123456");
        assertEquals("您的网络不可用！", tap(login, R.id.btn_login));
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.edit_login_account, "13700000001");
        assertEquals("网络不可用！", tap(register, R.id.tv_register_code));
        // The server recorded no code for this phone, so no request was sent.
        assertNull(server.smsCode("13700000001"));
        assertEquals("0", prefs().readUserId());
    }

    /** The chooser's 用户协议 opens the agreement page, which the server answers. */
    @Test
    public void readUserAgreement() throws Exception {
        click(start(SelectLoginActivity.class), R.id.tv_content);
        Activity web = startNext();
        assertTrue(visibleTexts(web.getWindow().getDecorView()).contains("用户协议"));
        String url = shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl();
        // The web view loads from the app's configured address. Moving only the scheme, host and
        // port onto the test server fetches the same path and query from the replacement.
        HttpUrl server = HttpUrl.parse(this.server.url());
        HttpUrl page = HttpUrl.parse(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        String html = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string();
        // The html is passed as the failure message, so a mismatch shows what came back.
        assertTrue(html, html.contains("注册或登录即表示您同意本协议"));
    }

    /** A link to the service terms on a web page opens them on a screen of their own, which the server answers. */
    @Test
    public void agreementLinkOpensTheServiceTerms() throws Exception {
        click(start(SelectLoginActivity.class), R.id.tv_content);
        Activity agreement = startNext();
        WebView view = agreement.findViewById(R.id.common_webview);
        // Calling the agreement screen's WebViewClient with the terms address acts as the user
        // following that link. The app opens the terms on a new screen instead of in place.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.app.example/api.php?m=h5&f=userAgreement");
        Activity terms = startNext();
        assertTrue(visibleTexts(terms.getWindow().getDecorView()).contains("服务协议及隐私条款"));
        String url = shadowOf((WebView) terms.findViewById(R.id.common_webview)).getLastLoadedUrl();
        HttpUrl server = HttpUrl.parse(this.server.url());
        HttpUrl page = HttpUrl.parse(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        String html = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string();
        assertTrue(html, html.contains("注册或登录即表示您同意本协议"));
    }

    /** 我的 → 退出: IM signed out, stored user cleared, the chooser next and at the next start. */
    @Test
    public void logoutFromMine() throws Exception {
        // startNext below opens the MainActivity that this login leads to.
        login("13900000001", "123456");
        Activity main = startNext();
        click(main, R.id.tv_tab_mine);
        click(main, R.id.btn_quit);
        assertEquals(SelectLoginActivity.class.getName(), nextScreen());
        assertTrue(main.isFinishing());
        // Logout signs the IM client out and resets the stored user id to "0".
        assertNull(NIMClient.getCurrentAccount());
        assertEquals("0", prefs().readUserId());

        // With no login stored, Splash leads back to the chooser.
        assertEquals(SelectLoginActivity.class, startApp().getClass());
    }
}
