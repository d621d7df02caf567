package com.zalbero.miyin.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen popup whose content is the given layout; the layout's own views decide what a tap
 * outside its panel does.
 */
public class BaseSelectPopupWindow extends PopupWindow {

    public BaseSelectPopupWindow(Context context, int layoutResId) {
        super(LayoutInflater.from(context).inflate(layoutResId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * With the title shown, the popup stays below the status bar; without it, it covers the
     * whole screen.
     */
    public void setShowTitle(boolean showTitle) {
        setClippingEnabled(showTitle);
    }
}
