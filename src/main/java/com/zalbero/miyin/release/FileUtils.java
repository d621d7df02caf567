package com.zalbero.miyin.release;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders for pictures being published: re-saved downloads, crops and saved big images.
 */
public class FileUtils {

    /**
     * Re-saved pictures; ends with "/".
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/minyin/formats/";

    /**
     * Crop output folder (callers add "/" + name).
     */
    public static String SDPATHCROP = Environment.getExternalStorageDirectory() + "/minyin/crop";

    /**
     * Saved big images.
     */
    public static String DOWNLOADFOLDER = Environment.getExternalStorageDirectory() + "/minyin/download";

    /**
     * Writes the bitmap as SDPATH + name + ".JPEG".
     */
    public static void saveBitmap(Bitmap bm, String name) {
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(SDPATH, name + ".JPEG");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void delFile(String fileName) {
        File file = new File(SDPATH + fileName);
        if (file.isFile()) {
            file.delete();
        }
    }
}
