package com.zalbero.miyin.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the avatar editor: camera shots and crop output.
 */
public class FileUtils {

    public static String SDPATHCLIP = Environment.getExternalStorageDirectory() + "/minyin/clip/";

    public static String SDPATHCAMERA = Environment.getExternalStorageDirectory() + "/minyin/camera/";

    /**
     * Removes both folders with their files.
     */
    public static void deleteAllDir() {
        delete(new File(SDPATHCLIP));
        delete(new File(SDPATHCAMERA));
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
