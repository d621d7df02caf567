/*
 * Draws a horizontal row of page dots whose look comes from the two drawable factories a subclass
 * supplies. initView rebuilds the row for a page count and highlights dot 0. setCurrent then moves
 * the highlight by giving the old dot the normal drawable and the new one the focus drawable. The
 * dots array and the current index are the shared state between the two calls, and current is -1
 * while no dot is highlighted.
 */
package com.zalbero.miyin.view.viewpager.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.miyin.view.viewpager.rollviewpager.Util;

/**
 * Row of page dots; the current page's dot uses makeFocusDrawable, the others makeNormalDrawable.
 */
public abstract class ShapeHintView extends LinearLayout {

    private ImageView[] dots = new ImageView[0];
    /**
     * -1 means no dot is focused, so setCurrent has nothing to restore.
     */
    private int current = -1;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    /**
     * Makes one dot per page; gravity places the row inside this view.
     */
    public void initView(int length, int gravity) {
        removeAllViews();
        // The caller's gravity is combined with vertical centering, so the dots sit mid-height in
        // this view.
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        int margin = Util.dip2px(getContext(), 3);
        dots = new ImageView[length];
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(makeNormalDrawable());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(dots[i], lp);
        }
        // Cleared before setCurrent(0) so an index left over from the old row is not treated as a
        // dot to restore. With length 0, setCurrent(0) returns early and current stays -1.
        current = -1;
        setCurrent(0);
    }

    public void setCurrent(int position) {
        // An out-of-range position leaves the highlight where it was.
        if (position < 0 || position >= dots.length) {
            return;
        }
        if (current >= 0 && current < dots.length) {
            dots[current].setImageDrawable(makeNormalDrawable());
        }
        dots[position].setImageDrawable(makeFocusDrawable());
        current = position;
    }
}
