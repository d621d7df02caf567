/*
 * Binds a response whose rst object carries a single balance String. Both listed calls share this
 * shape, so one class serves both.
 */
package com.zalbero.miyin.bean;

/**
 * Commission or wallet balance (get.divide_balance, user.wallet_getBalance).
 */
public class SpreadBalanceBean extends BaseBean {
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
