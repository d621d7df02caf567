// Stand-in for NetEase AVChatKit's IUserInfoProvider: how the call screen learns who the peer is.
package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {
    UserInfo getUserInfo(String account);

    String getUserDisplayName(String account);
}
