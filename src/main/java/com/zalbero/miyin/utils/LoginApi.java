/*
 * Runs a ShareSDK login for the platform name given to setPlatform. login registers a
 * PlatformActionListener and calls showUser, and each result is posted to the main looper before
 * it reaches the OnLoginListener. setPlatform and setOnLoginListener must come before login,
 * because login reads the platform at once and the callbacks read the listener when they run.
 */
package com.zalbero.miyin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Third-party login through ShareSDK: authorises on the platform and reads the user's profile.
 * The listener is called on the UI thread.
 */
public class LoginApi {

    private String platform;
    private OnLoginListener loginListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(Context context) {
        Platform pf = ShareSDK.getPlatform(platform);
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int action, final HashMap<String, Object> res) {
                // Only the user-info action is forwarded; a completion for any other action is
                // dropped without a callback.
                if (action == Platform.ACTION_USER_INFOR) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loginListener.onLogin(plat.getName(), res);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform plat, int action, final Throwable t) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A null throwable gets a fixed message. Otherwise the throwable's own
                        // message is passed, and that may itself be null.
                        loginListener.Error(t == null ? "授权失败" : t.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int action) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        loginListener.isCancel();
                    }
                });
            }
        });
        // A null argument asks for the authorised user's own profile, which arrives in onComplete
        // with ACTION_USER_INFOR.
        pf.showUser(null);
    }

    private void post(Runnable runnable) {
        // With no listener set, results are discarded instead of posted.
        if (loginListener != null) {
            handler.post(runnable);
        }
    }
}
