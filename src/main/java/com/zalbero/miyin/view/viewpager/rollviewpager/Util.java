/*
 * Converts dp to whole pixels by the display density, rounding to the nearest pixel.
 */
package com.zalbero.miyin.view.viewpager.rollviewpager;

import android.content.Context;

public class Util {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, which the cast truncates to
        // 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
