/*
 * Holds one page of anchor entries as a list of RstBean, each a flat set of text fields describing
 * one anchor. It does not extend BaseBean, so it has no errno or errmsg of its own.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Anchor list (get.anchor_list, get.favourite, get.anchor); the RstBean list is parsed from rst.
 */
public class AnchorBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    public static class RstBean {
        /**
         * memberid and uuid together identify the anchor, the same pair of ids that
         * Z_RequestParams sends for a user.
         */
        private String memberid;
        private String uuid;
        /**
         * The online status, level name, vb and exponent are all kept as text, so any numeric
         * comparison needs a parse first.
         */
        private String onlineStatus;
        private String nickname;
        private String signature;
        /**
         * The field keeps the underscore of the reply key, so its accessors are getLevel_name and
         * setLevel_name.
         */
        private String level_name;
        private String vb;
        private String avatar;
        private String exponent;
        private String intro;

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

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getVb() {
            return vb;
        }

        public void setVb(String vb) {
            this.vb = vb;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getExponent() {
            return exponent;
        }

        public void setExponent(String exponent) {
            this.exponent = exponent;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
