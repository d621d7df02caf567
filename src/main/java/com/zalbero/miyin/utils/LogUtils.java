/*
 * Sends error lines under the caller's tag and debug lines under the fixed tag miyin.
 * String.valueOf turns a null message into "null".
 */
package com.zalbero.miyin.utils;

import android.util.Log;

/**
 * Log output.
 */
public class LogUtils {

    private static final String TAG = "miyin";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
