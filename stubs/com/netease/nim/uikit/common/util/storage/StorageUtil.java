// Stand-in for NetEase UIKit's StorageUtil: sets up the UIKit's storage root (the app's external files dir
// when none is given, else its files dir).
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;

import java.io.File;

public class StorageUtil {
    private static File root;

    public static void init(Context context, String rootPath) {
        if (rootPath != null) {
            root = new File(rootPath);
        } else {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        root.mkdirs();
    }
}
