// Stand-in for NetEase UIKit's NimUIKit: login and logout go through the IM stand-in (NIMClient's AuthService);
// user info is the IM account itself (no profiles are kept here); a P2P session opens P2PMessageActivity.
// The push content provider is only kept: nothing is pushed here.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.CustomPushContentProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUIKit {
    private static UIKitOptions options;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;

    private static final UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(final String account) {
            return new UserInfo() {
                @Override
                public String getAccount() {
                    return account;
                }

                @Override
                public String getName() {
                    return account;
                }

                @Override
                public String getAvatar() {
                    return null;
                }
            };
        }
    };

    public static void init(Context ctx, UIKitOptions uiKitOptions) {
        options = uiKitOptions;
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        return NIMClient.getService(AuthService.class).login(loginInfo, callback);
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void startP2PSession(Context ctx, String account) {
        Intent intent = new Intent(ctx, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
