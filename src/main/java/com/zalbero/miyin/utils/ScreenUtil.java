package com.zalbero.miyin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion.
 */
public class ScreenUtil {

    // MyApplication reads screenWidth before init() runs, so both start from the system metrics.
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
