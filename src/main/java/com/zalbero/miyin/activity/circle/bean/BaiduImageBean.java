/*
 * Holds one image search result's width, height and middleURL with a selected flag. The accessors
 * store and return values unchanged; the ints default to 0 and selected to false until set.
 */
package com.zalbero.miyin.activity.circle.bean;

/**
 * A web image search result.
 */
public class BaiduImageBean {
    private int width;
    private int height;
    private String middleURL;
    private boolean selected;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMiddleURL() {
        return middleURL;
    }

    public void setMiddleURL(String middleURL) {
        this.middleURL = middleURL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
