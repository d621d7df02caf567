// Stand-in for the NetEase IM SDK's MessageBuilder: makes a text message for MsgService.sendMessage.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", UUID.randomUUID().toString().replace("-", ""));
            json.put("to", sessionId);
            json.put("type", sessionType.name());
            json.put("content", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // From and time stay unset until sendMessage; the SDK sets both here.
        return new IMMessage(json);
    }
}
