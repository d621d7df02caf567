/*
 * Sets up the app process. Process-wide singletons are configured here: SmartRefreshLayout default
 * header and footer, MultiDex and ARouter, Umeng analytics, leak hooks, a shared OkHttpClient for
 * both OkHttpUtils and Glide, WeChat registration, the NIM SDK and JPush. Static fields expose the
 * application context, main thread and instance once onCreate has passed the LeakCanary check.
 * Setup that only the main process needs (NIM UI kit, AVChatKit, storage and screen helpers) runs
 * after NIMUtil.isMainProcess confirms it. It also lazily creates the shared BaseSharePreferences
 * and clears key user fields on sign-out.
 */
package com.zalbero.miyin.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.MainActivity;
import com.zalbero.miyin.event.DemoOnlineStateContentProvider;
import com.zalbero.miyin.mixpush.DemoPushContentProvider;
import com.zalbero.miyin.session.SessionHelper;
import com.zalbero.miyin.utils.FixMemleak;
import com.zalbero.miyin.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate after the LeakCanary check; it stays null in the LeakCanary analyzer
     * process and before onCreate.
     */
    public static Context context;
    public static Thread mainThread;
    /**
     * Kernel thread id from Process.myTid() taken on the thread running onCreate, which is the
     * main thread.
     */
    public static int mainThreadId;
    private static MyApplication instance;
   private RefWatcher refWatcher;

    static {
        //静态代码块优先于构造代码块，而构造代码块优先于构造函数
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Default header factory for every SmartRefreshLayout that does not set its own
                // header.
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Default footer for every SmartRefreshLayout, with its icon drawable size set to
                // 20.
                ClassicsFooter classicsFooter=new ClassicsFooter(context).setDrawableSize(20);
                return classicsFooter;
            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before code in secondary dex files is touched, so it comes straight after super
        // and before ARouter.init.
        MultiDex.install(this);
        ARouter.init(this);
    }

    private BaseSharePreferences mBaseSharePreference;

    /**
     * 监听Activity销毁, 防止内存泄露
     *
     * @param application
     */
    private void registerLeak(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A FragmentActivity is not passed to fixLeak at this point. Fragment callbacks
                // are registered on its manager instead, with recursive set to true so nested
                // fragments are covered, and fixLeak runs with each destroyed fragment's activity.
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {

                        }

                        @Override
                        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                            super.onFragmentDestroyed(fm, f);
                            FixMemleak.fixLeak(f.getActivity());
                        }
                    }, true);
                } else {
                    FixMemleak.fixLeak(activity);
                }
            }
        });
    }

    public static String[] getTestDeviceInfo(Context context) {
        // The two-slot result is device id then MAC address; both stay null if context is null or
        // either lookup throws.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                String  device_id = DeviceConfig.getDeviceIdForGeneral(context) ;
                String   mac = DeviceConfig.getMac(context) ;
                deviceInfo[0] = device_id;
                deviceInfo[1] = mac;
                Log.d("sss", "getTestDeviceInfo: "+device_id+"----"+mac);
            } catch (Exception e){
            }
        }
        // onCreate calls this only for its debug log line; the returned array is not used there.
        return deviceInfo;


    }

    @Override
    public void onCreate() {
        super.onCreate();

        //友盟
        getTestDeviceInfo(this);
        UMConfigure.setLogEnabled(true);

        // Device type 2 and the null push secret are passed straight to UMConfigure.init along
        // with the key and channel "toutiao".
        UMConfigure.init(this,  "UMENG_APP_KEY_PLACEHOLDER", "toutiao", 2, null);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //内存泄漏检测工具
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // In LeakCanary's own analysis process everything below is skipped, although Umeng has
            // already been initialised above.
            return;
        }
        registerLeak(this);
        context = getApplicationContext();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
        instance = this;
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        // Timeouts are 40 s to connect and 60 s each to read and write. The logging interceptor is
        // added first, so it receives each request before the server rewrite below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(40000l, TimeUnit.MILLISECONDS)
                .readTimeout(60000l, TimeUnit.MILLISECONDS)
                .writeTimeout(60000l, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .addInterceptor(chain -> {
                    // 设置了 miyin.server 时，所有请求都发往该服务器（保留路径和参数）
                    HttpUrl server = HttpUrl.parse(System.getProperty("miyin.server", ""));
                    // HttpUrl.parse returns null for the empty default, so the request URL is left
                    // untouched unless miyin.server holds a valid http or https URL. When the
                    // property has no explicit port, server.port() gives the scheme's default (80
                    // or 443).
                    HttpUrl url = chain.request().url();
                    if (server != null) {
                        url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    }
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .cookieJar(cookieJar)
                .build();
        // OkHttpUtils and Glide share this one client, so they share its cookie jar, timeouts and
        // URL rewrite.
        OkHttpUtils.initClient(okHttpClient);
        // 图片也走同一个 OkHttpClient，miyin.server 的设置对图片同样生效
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        DemoCache.setContext(this);
        // getLoginInfo returns null when no account or token is stored, so the SDK starts without
        // a saved login.
        NIMClient.init(this, getLoginInfo(), getOptions());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            StorageUtil.init(this, null);
            ScreenUtil.init(this);
            initUIKit();
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            // Runs after initUIKit, which sets up the NimUIKit state that this block and the
            // AVChatKit user-info provider rely on.
            NIMInitManager.getInstance().init(true);
            initAVChatKit();
        }
    }

    private void initAVChatKit() {
        // The logout hook is left empty, so AVChatKit's logout request has no effect in the app.
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {

            }
        };
        // 配置音视频前台service的 Activity的全路径类名（必须提供，否则音视频无法接通）这里配置你的app的入口activity
        avChatOptions.entranceActivity = MainActivity.class;
        avChatOptions.notificationIconRes = R.mipmap.logo;
        // 音视频相关初始化
        AVChatKit.init(avChatOptions);

        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // Delegates to NimUIKit's provider, so initUIKit must have run before calls
                // arrive; onCreate keeps that order.
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
    }

    private void initUIKit() {
        // 初始化
        NimUIKit.init(this,buildUIKitOptions());
        // 会话窗口的定制初始化
        SessionHelper.init();

        // 添加自定义推送文案以及选项，请开发者在各端（Android、IOS、PC、Web）消息发送时保持一致，以免出现通知不一致的情况
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/" + "app";
        return options;
    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo getLoginInfo() {
        String account = AuthPreferences.getUserAccount();
        String token = AuthPreferences.getUserToken();
        LoginInfo loginInfo = null;
        // Both account and token must be non-empty; one empty value is treated as no login, and
        // DemoCache keeps no account.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account);
            loginInfo = new LoginInfo(account, token);
        }
        return loginInfo;
    }

    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置，否则无需设置。
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // A previously saved status-bar config is reused when present; otherwise a fresh one is
        // built.
        if (config == null) {
            config = new StatusBarNotificationConfig();
        }
        // 点击通知需要跳转到的界面
        config.notificationEntrance = MainActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;
        // Saved back after the entrance, icon and sound are overwritten, so the stored config
        // always carries these values.
        UserPreferences.setStatusConfig(config);

        // SDK存储的根目录，可以修改为App的自定义子目录
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim/";

        options.databaseEncryptKey = "NETEASE"; // 配置数据库加密秘钥

        options.preloadAttach = true;  // 配置是否需要预下载附件缩略图

        // Half the screen width in pixels, so a 1080-pixel-wide screen gives 540.
        options.thumbnailSize = (int) (0.5 * ScreenUtil.screenWidth);

        options.userInfoProvider = null;

        options.messageNotifierCustomization = null;
        return options;
    }

    /**
     * Null until onCreate has passed the LeakCanary check.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public BaseSharePreferences getBaseSharePreference() {
        // Created on first call with init(this), so callers get an instance whose preferences
        // store is ready.
        if (null == mBaseSharePreference) {
            synchronized ("synchronized") {
                mBaseSharePreference = new BaseSharePreferences();
                mBaseSharePreference.init(this);
            }
            return mBaseSharePreference;
        }
        return mBaseSharePreference;
    }

    /**
     * 清除用户关键性信息
     */
    public void removeUserAllinfomation() {
        // User id goes back to "0", the same value readUserId returns on a fresh install. The
        // other five fields become "".
        getInstance().getBaseSharePreference().saveUserId("0");
        getInstance().getBaseSharePreference().saveUsername("");
        getInstance().getBaseSharePreference().saveAvatar("");
        getInstance().getBaseSharePreference().saveRealname("");
        getInstance().getBaseSharePreference().saveMyAddress("");
        getInstance().getBaseSharePreference().saveRegion("");

    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Glide's clearMemory must run on the main thread, so calls from any other looper are
            // skipped, and any exception is printed instead of rethrown.
            if(Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程中执行
                Glide.get(context).clearMemory();//清理内存缓存  可以在UI主线程中进行
            }
        } catch (Exception error) {
         error.printStackTrace();
        }

    }
}
