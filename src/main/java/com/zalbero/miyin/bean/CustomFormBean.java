/*
 * Holds tag entries as a list of RstBean, each a tag name and its count. It does not extend
 * BaseBean.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Impression tags with counts (get.impression_list); the RstBean list is parsed from rst.
 */
public class CustomFormBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private String tagname;
        /**
         * The count is kept as text, so sorting by it as strings puts "10" before "3"; parse it to
         * an integer first.
         */
        private String num;

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
