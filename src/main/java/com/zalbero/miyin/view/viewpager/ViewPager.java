package com.zalbero.miyin.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The profile screen's tab pager (video, dynamics, info), declared in its layout.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
