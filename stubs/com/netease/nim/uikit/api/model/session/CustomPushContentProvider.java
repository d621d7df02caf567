// Stand-in for NetEase UIKit's CustomPushContentProvider: push text and payload for a message being sent.
package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
