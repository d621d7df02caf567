package com.zalbero.miyin.base;

import android.text.TextUtils;

/**
 * Image addresses. The server answers uploads with relative paths such as "/var/upload/...",
 * which it serves under <host>/static.
 */
public class BaseContent {

    private static final String IMAGE_URL = "https://static.app.example/static";

    /**
     * "/var/upload/a.png" becomes IMAGE_URL + "/var/upload/a.png"; full URLs come back unchanged.
     */
    public static String getCompleteImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return IMAGE_URL + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * The server keeps no separate thumbnails, so this is the image itself.
     */
    public static String getCompleteThumImageUrl(String path) {
        return getCompleteImageUrl(path);
    }
}
