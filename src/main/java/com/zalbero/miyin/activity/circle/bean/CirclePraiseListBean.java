/*
 * Carries one liker's uuid, avatar, nickname and inputtime as strings, exactly as set. Nothing
 * here parses or checks them, so inputtime stays text until a caller converts it.
 */
package com.zalbero.miyin.activity.circle.bean;

/**
 * A user who liked a dynamic (dynamic.favourList).
 */
public class CirclePraiseListBean {
    private String uuid;
    private String avatar;
    private String nickname;
    private String inputtime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
