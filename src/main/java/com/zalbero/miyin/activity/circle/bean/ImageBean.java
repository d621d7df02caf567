/*
 * Wraps a single image path string, which getImage returns unchanged.
 */
package com.zalbero.miyin.activity.circle.bean;

/**
 * One picture for BigImageActivity.
 */
public class ImageBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
