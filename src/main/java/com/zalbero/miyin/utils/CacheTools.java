/*
 * Empties Glide's memory and disk caches and the app's internal and external cache folders. The
 * memory step runs on the calling thread and the rest runs on a new thread that the caller does
 * not wait for.
 */
package com.zalbero.miyin.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Clears the app's caches ("清除缓存").
 */
public class CacheTools {

    /**
     * Clears Glide's memory cache at once; the disk caches are emptied on a worker thread.
     */
    public static void clearAppCache(Context context) {
        final Context app = context.getApplicationContext();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so
        // clearAppCache must be called from the main thread.
        Glide.get(app).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
                deleteContents(app.getCacheDir());
                deleteContents(app.getExternalCacheDir());
            }
        }).start();
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete fails on a non-empty directory. The folders
            // passed in are kept; only their contents are removed.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
