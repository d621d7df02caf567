// Stand-in for NetEase UIKit's UserInfoHelper: the name to show for an IM account.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {

    public static String getUserDisplayName(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        String name = info == null ? null : info.getName();
        return TextUtils.isEmpty(name) ? account : name;
    }
}
