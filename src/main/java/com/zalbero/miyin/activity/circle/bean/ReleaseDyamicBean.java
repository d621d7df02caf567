/*
 * Tracks one picture in the upload queue. img and imgPath are two path strings, width and height
 * are text, postion and sort are ints that default to 0, and upload, upLoaded and isUpsecess hold
 * its status. Each accessor only stores or returns its value; nothing here ties the flags to each
 * other, so the order of updates is left to the callers.
 */
package com.zalbero.miyin.activity.circle.bean;

import java.io.Serializable;

/**
 * A picture in the upload queue.
 */
public class ReleaseDyamicBean implements Serializable {
    private String img;
    private String imgPath;
    /**
     * width and height are strings, unlike the int fields postion and sort.
     */
    private String width;
    private String height;
    private int postion;
    private int sort;
    private boolean upload;
    private boolean upLoaded;
    private String isUpsecess;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean isUpLoaded() {
        return upLoaded;
    }

    public void setUpLoaded(boolean upLoaded) {
        this.upLoaded = upLoaded;
    }

    public String getIsUpsecess() {
        return isUpsecess;
    }

    public void setIsUpsecess(String isUpsecess) {
        this.isUpsecess = isUpsecess;
    }
}
