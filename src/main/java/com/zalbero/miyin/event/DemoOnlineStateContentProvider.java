package com.zalbero.miyin.event;

import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Online state texts for the chat screens. The IM service here reports no presence of other
 * accounts, so only the signed-in account is known to be online; others show no state.
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return isSelf(account) ? "在线" : "";
    }

    @Override
    public String getDetailDisplay(String account) {
        return isSelf(account) ? "在线" : "";
    }

    private boolean isSelf(String account) {
        return !TextUtils.isEmpty(account) && TextUtils.equals(account, NIMClient.getCurrentAccount());
    }
}
