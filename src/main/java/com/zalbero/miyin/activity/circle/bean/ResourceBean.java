/*
 * Stores one media entry's type t, img, url and sort as strings. Both shown adapters choose
 * between img and url the same way: when t is "2" they use img, and for any other type they use
 * url only when img is empty.
 */
package com.zalbero.miyin.activity.circle.bean;

import java.io.Serializable;

/**
 * An image ("t" 1) or video ("t" 2) of a dynamic or a profile banner.
 */
public class ResourceBean implements Serializable {
    private String t;
    private String img;
    private String url;
    private String sort;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
