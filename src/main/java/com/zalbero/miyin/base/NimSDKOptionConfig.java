package com.zalbero.miyin.base;

import android.content.Context;

import java.io.File;

/**
 * Storage settings for the IM kit.
 */
public class NimSDKOptionConfig {

    /**
     * The app's external cache directory, or the internal one when no external storage is mounted.
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
