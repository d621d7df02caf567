/*
 * Carries the signed-in account's profile and counters, bound by fastjson through the setters, so
 * each accessor name also fixes a JSON key. It extends nothing, so it has no fields beyond the
 * twelve declared here.
 */
package com.zalbero.miyin.bean;

/**
 * Signed-in user, parsed from rst of the login calls.
 */
public class LoginBean {
    /**
     * uid and uuid are two distinct keys bound independently; neither is derived from the other
     * here.
     */
    private String uid;
    private String avatar;
    private String nickname;
    private String uuid;
    private String sex;
    private String community;
    private String dynamic;
    /**
     * Held as Strings, so any numeric comparison needs parsing first; as text "10" sorts before
     * "9".
     */
    private String follow;
    private String follower;
    private String circleid;
    private String utid;
    /**
     * authStatus is raw text, so code testing it must compare Strings, and a missing key leaves it
     * null.
     */
    private String authStatus;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
