package com.zalbero.miyin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String checks and time formatting.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Formats unix seconds; an empty format means "yyyy-MM-dd HH:mm:ss". Returns "" for a missing
     * or non-numeric time.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (isEmpty(seconds)) {
            return "";
        }
        if (isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
