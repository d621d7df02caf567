/*
 * Carries a liker's avatar path and nickname as plain strings. It is Serializable, so it travels
 * inside a serialized DynamicDetailsBean.
 */
package com.zalbero.miyin.activity.circle.bean;

import java.io.Serializable;

/**
 * A user who liked a dynamic.
 */
public class FavsUsersBean implements Serializable {
    private String avatar;
    private String nickname;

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
}
