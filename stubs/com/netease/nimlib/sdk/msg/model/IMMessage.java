// Stand-in for the NetEase IM SDK's IMMessage: a text message, held as the JSON record MsgService stores.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;

public class IMMessage implements Serializable {
    // kept as text too, so that a message can travel in a notification's Intent
    private final String text;
    private transient JSONObject json;

    public IMMessage(JSONObject json) {
        this.json = json;
        this.text = json.toString();
    }

    public JSONObject toJson() {
        if (json == null) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    public String getUuid() {
        return toJson().optString("uuid");
    }

    public String getFromAccount() {
        return toJson().optString("from");
    }

    // The account the message was sent to.
    public String getSessionId() {
        return toJson().optString("to");
    }

    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.valueOf(toJson().optString("type", "P2P"));
    }

    public String getContent() {
        return toJson().optString("content");
    }

    public long getTime() {
        return toJson().optLong("time");
    }

    // Text messages sent here carry no remote extension.
    public Map<String, Object> getRemoteExtension() {
        return null;
    }
}
