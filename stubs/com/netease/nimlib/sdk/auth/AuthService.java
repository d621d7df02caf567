// Stand-in for the NetEase IM SDK's AuthService: login accepts the account and token given and remembers
// them on the device (NIMClient's preferences); logout forgets them.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;

public class AuthService {

    // Reports on the main thread, like the SDK; an aborted login neither signs in nor reports.
    public AbortableFuture<LoginInfo> login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        final boolean[] state = new boolean[2]; // [0] aborted, [1] done
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (state[0]) {
                    return;
                }
                state[1] = true;
                if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                    if (callback != null) {
                        callback.onFailed(302);
                    }
                    return;
                }
                NIMClient.prefs().edit()
                        .putString("account", info.getAccount())
                        .putString("token", info.getToken())
                        .commit();
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
        return new AbortableFuture<LoginInfo>() {
            @Override
            public boolean abort() {
                if (state[1]) {
                    return false;
                }
                state[0] = true;
                return true;
            }
        };
    }

    public void logout() {
        NIMClient.prefs().edit().clear().commit();
    }
}
