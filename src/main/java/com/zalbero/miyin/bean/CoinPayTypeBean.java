/*
 * Holds the recharge options as a list of RstBean on top of the BaseBean envelope. Each option
 * pairs an id with an rmb price and a jb amount, all kept as text.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Recharge options (get.charge_ratio); ischeck marks the chosen one on the device.
 */
public class CoinPayTypeBean extends BaseBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private String id;
        private String rmb;
        private String jb;
        /**
         * Defaults to false and has no getter, so readers use the field directly. setIscheck
         * changes only this one option, so clearing the others is up to the caller.
         */
        public boolean ischeck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getJb() {
            return jb;
        }

        public void setJb(String jb) {
            this.jb = jb;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
