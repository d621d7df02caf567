/*
 * Holds a response whose rst key is a JSON array of user rows. fastjson fills it through the
 * setters and takes each property name from its getter, so getLevel_name and setLevel_name bind
 * the key level_name. Every field, counts included, is a String as the server sent it.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * User lists: intimates, fans, follows (get.get_intimate, user.fansList, user.focusList).
 */
public class IntimateBean extends BaseBean {
    /**
     * Null when the response has no rst key; an empty JSON array gives an empty list.
     */
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    /**
     * One user row. Renaming a field's accessors changes the JSON key it binds to, and that value
     * would then stay null after parsing.
     */
    public static class RstBean {
        private String uuid;
        private String avatar;
        private String nickname;
        private String level_name;
        private String exponent;
        private String onlineStatus;
        /**
         * Kept as text, so any arithmetic needs Integer.parseInt, which throws on null or
         * non-digit input.
         */
        private String fansNum;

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

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getExponent() {
            return exponent;
        }

        public void setExponent(String exponent) {
            this.exponent = exponent;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getFansNum() {
            return fansNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }
    }
}
