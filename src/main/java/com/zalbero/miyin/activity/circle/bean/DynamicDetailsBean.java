/*
 * Holds one dynamic as a Serializable tree. It contains the author's fields, counters and flags as
 * strings, extData with the text and a ResourceBean list, a ShareBean, and preview lists of likers
 * and comments. Every field is plain storage with no parsing, so counts such as favourNum, seeNum
 * and shareNum stay text. Every nested type here also implements Serializable, so the whole
 * object, nested beans included, can be written out or put into a Bundle in one piece.
 */
package com.zalbero.miyin.activity.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dynamic (post or video) of dynamic.getList and dynamic.detail.
 */
public class DynamicDetailsBean implements Serializable {
    private String dynamicid;
    private String memberid;
    private String uuid;
    private String nickname;
    private String avatar;
    private String signature;
    private String inputtime;
    private String type;
    private String onlineStatus;
    private String isFav;
    /**
     * Counts are kept as strings; any arithmetic needs parsing by the caller.
     */
    private String favourNum;
    private String seeNum;
    private String shareNum;
    private String isFocus;
    private String istop;
    private String teamid;
    private String utid;
    /**
     * Null until set. The dynamic's text and media live here, not on the outer bean.
     */
    private ExtDataBean extData;
    /**
     * Null until set.
     */
    private ShareBean share;
    /**
     * favsUsers and commentUsers start as empty lists, so their getters return non-null until a
     * setter stores null.
     */
    private List<FavsUsersBean> favsUsers = new ArrayList<>();
    private List<CommentUsersBean> commentUsers = new ArrayList<>();

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
    }

    public String getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(String seeNum) {
        this.seeNum = seeNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public ExtDataBean getExtData() {
        return extData;
    }

    public void setExtData(ExtDataBean extData) {
        this.extData = extData;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean.
     */
    public List<FavsUsersBean> getFavsUsers() {
        return favsUsers;
    }

    public void setFavsUsers(List<FavsUsersBean> favsUsers) {
        this.favsUsers = favsUsers;
    }

    /**
     * Returns the stored list itself, like getFavsUsers.
     */
    public List<CommentUsersBean> getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(List<CommentUsersBean> commentUsers) {
        this.commentUsers = commentUsers;
    }

    /**
     * Nested holder of the dynamic's text and media, serialized along with the outer bean.
     */
    public static class ExtDataBean implements Serializable {
        private String content;
        private List<ResourceBean> resource;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * May be null, since resource starts null, unlike the outer bean's lists.
         * DynamicPicAdapter.setData and ImageAdapter.setList both accept null and then show
         * nothing.
         */
        public List<ResourceBean> getResource() {
            return resource;
        }

        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }
    }
}
