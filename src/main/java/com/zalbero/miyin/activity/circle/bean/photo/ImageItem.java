/*
 * Holds the path of one device image; being Serializable, a list of these can travel as an Intent
 * extra.
 */
package com.zalbero.miyin.activity.circle.bean.photo;

import java.io.Serializable;

/**
 * One image of an ImageBucket.
 */
public class ImageItem implements Serializable {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
