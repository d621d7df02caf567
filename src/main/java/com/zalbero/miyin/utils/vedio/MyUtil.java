package com.zalbero.miyin.utils.vedio;

import android.util.DisplayMetrics;

import com.zalbero.miyin.utils.UIUtils;

/**
 * Screen size for laying out the video pages.
 */
public class MyUtil {

    /**
     * Screen width in pixels.
     */
    public static int getWindowWidth() {
        return metrics().widthPixels;
    }

    /**
     * Screen height in pixels, without the system bars.
     */
    public static int getWindowHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return UIUtils.getContext().getResources().getDisplayMetrics();
    }
}
