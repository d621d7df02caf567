package com.zalbero.miyin.utils;

import java.util.Random;

/**
 * Random numbers for file names.
 */
public class MathUtils {

    /**
     * n random digits, e.g. getRedom(5) gives "04817".
     */
    public static String getRedom(int n) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
