/*
 * Holds one shared, untyped static list, which stays null until something assigns it.
 */
package com.zalbero.miyin.utils;

import java.util.ArrayList;

public class TagLableUtils {
    public static ArrayList listDrawable;
}
