/*
 * Binds rst as one object with two Strings, authStatus and onlineStatus, filled by fastjson
 * through the setters. A missing rst leaves getRst null.
 */
package com.zalbero.miyin.bean;

/**
 * Identity and online state of a user (get.member_identity).
 */
public class UserStatusBean extends BaseBean {
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private String authStatus;
        /**
         * onlineStatus is compared as text and is null when the key is absent.
         */
        private String onlineStatus;

        public String getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(String authStatus) {
            this.authStatus = authStatus;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }
    }
}
