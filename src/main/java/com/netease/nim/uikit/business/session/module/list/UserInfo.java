package com.netease.nim.uikit.business.session.module.list;

/**
 * Identity of a user (get.member_identity), read by UserStatus.
 */
public class UserInfo {
    public String errno;
    public RstBean rst;

    public static class RstBean {
        public String authStatus;
        public String memberid;
        public String uuid;
        public String onlineStatus;
    }
}
