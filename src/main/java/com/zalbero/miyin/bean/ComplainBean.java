/*
 * Holds the complaint reasons as a list of id/val pairs on top of the BaseBean envelope.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Complaint reasons (get.get_complain_new).
 */
public class ComplainBean extends BaseBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    public static class RstBean {
        /**
         * Both fields stay as text, and nothing here checks that ids are unique.
         */
        private String id;
        private String val;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
