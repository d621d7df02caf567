/*
 * Holds the home banner list from the server reply. It inherits the errno/errmsg envelope from
 * BaseBean and adds rst, a list of banner entries.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Home banner list (data.ad).
 */
public class AdsBean extends BaseBean {
    private List<RstBean> rst;

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    /**
     * One banner entry with four text fields, kept as received; the no-argument constructor lets a
     * parser create it without arguments.
     */
    public static class RstBean {
        private String imgurl;
        private String type;
        private String http;
        private String title;

        public RstBean() {
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHttp() {
            return http;
        }

        public void setHttp(String http) {
            this.http = http;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
