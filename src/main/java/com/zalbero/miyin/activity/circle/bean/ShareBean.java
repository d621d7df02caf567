/*
 * Groups the four share strings shareImg, shareTit, shareUrl and shareDesc. The accessors run no
 * checks, so any of them may be null. It is Serializable, so it stays inside a serialized
 * DynamicDetailsBean.
 */
package com.zalbero.miyin.activity.circle.bean;

import java.io.Serializable;

/**
 * Share card of a dynamic.
 */
public class ShareBean implements Serializable {
    private String shareImg;
    private String shareTit;
    private String shareUrl;
    private String shareDesc;

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTit() {
        return shareTit;
    }

    public void setShareTit(String shareTit) {
        this.shareTit = shareTit;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
}
