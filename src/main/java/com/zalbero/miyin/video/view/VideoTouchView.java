/*
 * Turns each touch gesture on the video into listener calls. DOWN records the start point and
 * clears the drag flag. MOVE marks a drag once the finger passes the system touch slop on either
 * axis, then reports vertical velocity on every later move. UP or CANCEL ends the gesture with
 * onClick or onUp. A VelocityTracker is obtained for each gesture and recycled at its end.
 */
package com.zalbero.miyin.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the video's texture and reports touches on it: a tap calls onClick, a drag reports its
 * vertical speed through onSlide and ends with onUp.
 */
public class VideoTouchView extends FrameLayout {

    private OnTouchSlideListener onTouchSlideListener;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Once set, this stays true until the next DOWN, so a drag that returns to its start point
     * still ends with onUp.
     */
    private boolean sliding;

    public VideoTouchView(Context context) {
        this(context, null);
    }

    public VideoTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is the density-scaled distance a finger may move and still count as a
        // tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchSlideListener(OnTouchSlideListener onTouchSlideListener) {
        this.onTouchSlideListener = onTouchSlideListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is null at the start of each gesture, because the end of the previous
        // gesture recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis starts a drag. For example, with a slop of 16 px, a 20 px sideways
                // move starts a slide whose reported vertical speed may be near 0.
                if (!sliding && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    sliding = true;
                }
                if (sliding && onTouchSlideListener != null) {
                    // A unit of 1000 ms gives the velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    // Pixels per second, positive downwards.
                    onTouchSlideListener.onSlide(velocityTracker.getYVelocity());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onTouchSlideListener != null) {
                    // A CANCEL never counts as a tap, even without movement; it reports onUp
                    // instead.
                    if (!sliding && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        onTouchSlideListener.onClick();
                    } else {
                        onTouchSlideListener.onUp();
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    public interface OnTouchSlideListener {
        // Vertical speed of the drag in pixels per second.
        void onSlide(float speed);

        // The finger left after a drag.
        void onUp();

        // A tap.
        void onClick();
    }
}
