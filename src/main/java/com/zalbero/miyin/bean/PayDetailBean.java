/*
 * Binds a list of account records, each holding a time, a title, an amount and a type as Strings,
 * filled by fastjson through the setters from the rst array. It does not extend BaseBean, so only
 * rst is bound from the response.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Account records; the RstBean list is parsed from rst.
 */
public class PayDetailBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private String inputtime;
        private String title;
        /**
         * money is the amount as sent. It is not parsed here, so its sign and format are whatever
         * the server sent.
         */
        private String money;
        private String dotype;

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDotype() {
            return dotype;
        }

        public void setDotype(String dotype) {
            this.dotype = dotype;
        }
    }
}
