/*
 * Binds a response whose rst key is an array of level rows, each holding id, lv and name as
 * Strings filled by fastjson through the setters.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Anchor levels (get.level).
 */
public class LevelBean extends BaseBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    /**
     * The accessor names fix the JSON keys, so they must match the server's keys exactly or the
     * fields stay null.
     */
    public static class RstBean {
        private String id;
        private String lv;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLv() {
            return lv;
        }

        public void setLv(String lv) {
            this.lv = lv;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
