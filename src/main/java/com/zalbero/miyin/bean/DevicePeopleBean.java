/*
 * Holds commission records as a list of RstBean on top of the BaseBean envelope. Each record names
 * a member by nickname and avatar and carries a time and two amounts, all as text.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Commission records (get.divide_into_balance).
 */
public class DevicePeopleBean extends BaseBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    public static class RstBean {
        /**
         * Stored as received; no date format is applied here.
         */
        private String inputtime;
        private String nickname;
        private String avatar;
        /**
         * money and money_divide come as separate strings, and this class derives neither from the
         * other, so any ratio between them must be computed after parsing both.
         */
        private String money;
        private String money_divide;

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_divide() {
            return money_divide;
        }

        public void setMoney_divide(String money_divide) {
            this.money_divide = money_divide;
        }
    }
}
