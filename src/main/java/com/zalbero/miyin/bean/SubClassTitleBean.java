/*
 * Binds the tag list under rst, each tag an id and a tagname String.
 */
package com.zalbero.miyin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Tags (get.tags); the RstBean list is parsed from rst.
 */
public class SubClassTitleBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    /**
     * Only this item class is Serializable, so a single tag can be serialised on its own while the
     * wrapper that holds the list cannot.
     */
    public static class RstBean implements Serializable {
        private String id;
        private String tagname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }
    }
}
