// Stand-in for the NetEase IM SDK's UserInfo: an IM user's account, name and avatar.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
