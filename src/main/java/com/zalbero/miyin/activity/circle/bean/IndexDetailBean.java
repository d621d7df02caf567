/*
 * Holds one comment, or one reply inside another comment's list, with every value kept as the
 * string it was given. DynamicDetailAdapter reads avatar, nickname, inputtime, content, praiseNum,
 * praise_statue, memberid, uuid, replyNum and list to draw a row. Replies use this same type, so a
 * reply can carry its own list, and the whole tree is Serializable.
 */
package com.zalbero.miyin.activity.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment of dynamic.commentList; reply holds the raw JSON of its replies.
 */
public class IndexDetailBean implements Serializable {
    private String commentid;
    private String memberid;
    private String uuid;
    private String nickname;
    private String avatar;
    private String content;
    private String praiseNum;
    /**
     * DynamicDetailAdapter compares this with "1" to show the liked state; any other value, null
     * included, counts as not liked.
     */
    private String praise_statue;
    /**
     * A count kept as text. DynamicDetailAdapter uses list's size instead when this is null or
     * does not parse.
     */
    private String replyNum;
    /**
     * Seconds as text. DynamicDetailAdapter appends "000" to get milliseconds.
     */
    private String inputtime;
    private String type;
    private String isDo;
    private String reply;
    /**
     * Starts empty rather than null. DynamicDetailAdapter also copes with it being set to null,
     * and then hides the reply box.
     */
    private List<IndexDetailBean> list = new ArrayList<>();

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getPraise_statue() {
        return praise_statue;
    }

    public void setPraise_statue(String praise_statue) {
        this.praise_statue = praise_statue;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDo() {
        return isDo;
    }

    public void setIsDo(String isDo) {
        this.isDo = isDo;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public List<IndexDetailBean> getList() {
        return list;
    }

    public void setList(List<IndexDetailBean> list) {
        this.list = list;
    }
}
