// Stand-in for LikeButton's LikeButton: a heart drawn in code, filled when liked; a tap toggles it
// and tells the OnLikeListener.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class LikeButton extends FrameLayout {

    private static final int LIKED_COLOR = 0xFFFF4F6F;
    private static final int UNLIKED_COLOR = 0xFF999999;
    private static final int DEFAULT_SIZE_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike LikeButton, which reads its own XML attributes such as icon type, icon size and
     * drawables, this stub only passes attrs to FrameLayout, so those settings have no effect.
     */
    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setLiked(Boolean status) {
        liked = Boolean.TRUE.equals(status);
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    private void toggle() {
        liked = !liked;
        invalidate();
        // A short pop on each tap.
        animate().cancel();
        // Unlike LikeButton, whose tap also plays a circle and dots burst, this stub only scales
        // the view from 0.8 back to 1 over 200 ms.
        setScaleX(0.8f);
        setScaleY(0.8f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h);
        if (s <= 0) {
            return;
        }
        float stroke = s * 0.08f;
        // Heart in a unit square, inset by half the stroke and centred.
        float size = s - stroke;
        float x = getPaddingLeft() + (w - size) / 2;
        float y = getPaddingTop() + (h - size) / 2;
        heart.reset();
        heart.moveTo(x + 0.5f * size, y + 0.92f * size);
        heart.cubicTo(x + 0.15f * size, y + 0.68f * size, x, y + 0.45f * size, x + 0.05f * size, y + 0.3f * size);
        heart.cubicTo(x + 0.1f * size, y + 0.08f * size, x + 0.4f * size, y + 0.04f * size, x + 0.5f * size, y + 0.26f * size);
        heart.cubicTo(x + 0.6f * size, y + 0.04f * size, x + 0.9f * size, y + 0.08f * size, x + 0.95f * size, y + 0.3f * size);
        heart.cubicTo(x + size, y + 0.45f * size, x + 0.85f * size, y + 0.68f * size, x + 0.5f * size, y + 0.92f * size);
        heart.close();
        paint.setStrokeWidth(stroke);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (liked) {
            paint.setColor(LIKED_COLOR);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            paint.setColor(UNLIKED_COLOR);
            paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawPath(heart, paint);
    }
}
