// Stand-in for the NetEase IM SDK's NIMClient: nothing goes over the network; the signed-in account is kept
// on the device (SharedPreferences "nim_sdk") and the services work on local data.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

public class NIMClient {
    public static final String PREFS = "nim_sdk";

    private static Context context;
    private static final AuthService authService = new AuthService();
    private static final MsgService msgService = new MsgService();
    // No status bar notifications are raised here; the settings are only kept.
    private static boolean notificationOn;
    private static StatusBarNotificationConfig notificationConfig;

    public static void init(Context ctx, LoginInfo loginInfo, SDKOptions options) {
        context = ctx.getApplicationContext();
        if (options != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        // A LoginInfo given here is an automatic login; without one nobody is signed in.
        SharedPreferences.Editor editor = prefs().edit();
        if (loginInfo != null) {
            editor.putString("account", loginInfo.getAccount()).putString("token", loginInfo.getToken());
        } else {
            editor.clear();
        }
        editor.commit();
    }

    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(authService);
        }
        if (clazz == MsgService.class) {
            return clazz.cast(msgService);
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // The signed-in IM account, or null.
    public static String getCurrentAccount() {
        return context == null ? null : prefs().getString("account", null);
    }
}
