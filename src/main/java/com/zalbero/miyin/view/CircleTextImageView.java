package com.zalbero.miyin.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar of the liker row on the dynamic detail screen; the app only loads images into it.
 */
public class CircleTextImageView extends CircleImageView {

    public CircleTextImageView(Context context) {
        super(context);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
