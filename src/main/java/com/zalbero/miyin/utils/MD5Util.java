package com.zalbero.miyin.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex.
 */
public class MD5Util {

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 32 hex digits, e.g. the password hash sent to the server.
     */
    public static String toMD5_32(String text) {
        return getMessageDigest(text.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * The middle 16 of the 32 hex digits.
     */
    public static String toMd5_16(String text) {
        return toMD5_32(text).substring(8, 24);
    }
}
