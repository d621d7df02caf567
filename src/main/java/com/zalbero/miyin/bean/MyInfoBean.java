/*
 * Binds the own-page response: one object under rst holding profile, role, counter and status
 * fields, all Strings filled by fastjson through the setters. Both classes implement Serializable,
 * so the whole object can go through Java serialization, for example Bundle.putSerializable.
 */
package com.zalbero.miyin.bean;

import java.io.Serializable;

/**
 * The signed-in user's own page (user.countpage).
 */
public class MyInfoBean implements Serializable {
    /**
     * Its type is Serializable too; otherwise serialising a MyInfoBean with a non-null rst would
     * throw NotSerializableException.
     */
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
     * removing a field changes it, and older serialized copies then fail to read with
     * InvalidClassException.
     */
    public static class RstBean implements Serializable {
        private String avatar;
        private String nickname;
        private String sex;
        private String authStatus;
        private String layer;
        private String role;
        /**
         * fansNum and focusNum are text as sent. Parse them before doing arithmetic, and expect
         * null when the key is absent.
         */
        private String fansNum;
        private String focusNum;
        private String onlineStatus;
        /**
         * The underscore stays because the accessor name getLevel_name fixes the JSON key
         * level_name.
         */
        private String level_name;
        private String signature;
        private String j;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(String authStatus) {
            this.authStatus = authStatus;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getFansNum() {
            return fansNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public String getFocusNum() {
            return focusNum;
        }

        public void setFocusNum(String focusNum) {
            this.focusNum = focusNum;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getJ() {
            return j;
        }

        public void setJ(String j) {
            this.j = j;
        }
    }
}
