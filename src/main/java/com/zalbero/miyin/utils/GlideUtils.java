package com.zalbero.miyin.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options. Each call returns a new object, because callers chain
 * placeholder()/error() onto it.
 */
public class GlideUtils {

    public static RequestOptions defOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Anchor avatars and covers: cropped to fill the view.
     */
    public static RequestOptions options1() {
        return defOptions().centerCrop();
    }
}
