package com.zalbero.miyin.activity.circle.bean.photo;

import java.util.List;

/**
 * A photo album of the device: its name, image count and images.
 */
public class ImageBucket {
    public int count;
    public String bucketName;
    public List<ImageItem> imageList;
}
