package com.zalbero.miyin.activity.circle.bean;

import java.io.Serializable;

/**
 * A comment shown under a dynamic in the feed; type "1" is a gift note.
 */
public class CommentUsersBean implements Serializable {
    private String nickname;
    private String content;
    private String type;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
