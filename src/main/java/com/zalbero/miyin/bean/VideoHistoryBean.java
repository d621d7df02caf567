/*
 * Binds a list of video call rows from rst, each row holding a user's identity and display fields
 * plus two time fields. All are Strings filled by fastjson through the setters. It does not extend
 * BaseBean, so only rst is bound from the response.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Video call records (user.video_record); the RstBean list is parsed from rst.
 */
public class VideoHistoryBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private String uuid;
        private String onlineStatus;
        private String nickname;
        /**
         * inputtime and call_time are text as sent; no format or unit is applied to them here.
         */
        private String inputtime;
        /**
         * The underscore stays because the accessors getCall_time and setCall_time fix the JSON
         * key call_time. Renaming them would stop it binding.
         */
        private String call_time;
        private String avatar;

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

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getCall_time() {
            return call_time;
        }

        public void setCall_time(String call_time) {
            this.call_time = call_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
