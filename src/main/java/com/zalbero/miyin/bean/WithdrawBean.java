/*
 * Binds the saved withdrawal account under rst: its type, number, holder name and phone, all
 * Strings filled by fastjson through the setters.
 */
package com.zalbero.miyin.bean;

/**
 * Saved withdrawal account (user.withdraw).
 */
public class WithdrawBean extends BaseBean {
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        /**
         * Each account_ field keeps its underscore because the accessor names fix the JSON keys. A
         * missing key leaves its field null, so a response without a saved account may yield a
         * null rst or null fields.
         */
        private String account_type;
        private String account_number;
        private String account_name;
        private String account_phone;

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
        }

        public String getAccount_number() {
            return account_number;
        }

        public void setAccount_number(String account_number) {
            this.account_number = account_number;
        }

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public String getAccount_phone() {
            return account_phone;
        }

        public void setAccount_phone(String account_phone) {
            this.account_phone = account_phone;
        }
    }
}
