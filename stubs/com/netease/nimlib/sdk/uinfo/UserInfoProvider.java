// Stand-in for the NetEase IM SDK's UserInfoProvider: looks up an IM user's info.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
