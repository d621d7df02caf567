/*
 * Holds a cover picture's img path and a selected flag. The flag starts false and changes only
 * through setSelected.
 */
package com.zalbero.miyin.activity.circle.bean;

/**
 * A picture of the cover library (get.recommend_img).
 */
public class BacImageBean {
    private String img;
    private boolean selected;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
