/*
 * Wraps the coin balance reply: BaseBean supplies errno and errmsg, and rst holds one object whose
 * balance is kept as text, so arithmetic needs a parse first.
 */
package com.zalbero.miyin.bean;

/**
 * Coin balance (user.getBalance).
 */
public class BalanceBean extends BaseBean {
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
