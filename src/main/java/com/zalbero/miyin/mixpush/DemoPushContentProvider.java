package com.zalbero.miyin.mixpush;

import android.text.TextUtils;

import com.zalbero.miyin.base.MyApplication;
import com.netease.nim.uikit.api.model.session.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Push text and payload of an outgoing chat message: "nickname: text", and the sender's account,
 * so the notification opens the chat with the sender.
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        String nickname = MyApplication.getInstance().getBaseSharePreference().readNickName();
        String content = message.getContent() == null ? "" : message.getContent();
        return TextUtils.isEmpty(nickname) ? content : nickname + ": " + content;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("sessionType", message.getSessionType().name());
        payload.put("sessionID", message.getFromAccount());
        return payload;
    }
}
