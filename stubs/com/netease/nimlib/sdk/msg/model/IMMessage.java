// Stand-in for the NetEase IM SDK's IMMessage: a text message, held as the JSON record MsgService stores.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONObject;

import java.util.Map;

public class IMMessage {
    private final JSONObject json;

    public IMMessage(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    public String getUuid() {
        return json.optString("uuid");
    }

    public String getFromAccount() {
        return json.optString("from");
    }

    // The account the message was sent to.
    public String getSessionId() {
        return json.optString("to");
    }

    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.valueOf(json.optString("type", "P2P"));
    }

    public String getContent() {
        return json.optString("content");
    }

    public long getTime() {
        return json.optLong("time");
    }

    // Text messages sent here carry no remote extension.
    public Map<String, Object> getRemoteExtension() {
        return null;
    }
}
