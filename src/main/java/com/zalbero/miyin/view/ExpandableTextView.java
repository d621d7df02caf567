package com.zalbero.miyin.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Text of a dynamic in the list. A long text is cut after COLLAPSED_LINES lines and ends with
 * "…全文"; a tap on 全文 shows all of it followed by 收起, which folds it again. A tap anywhere
 * else goes to the onTextClick listener (the list opens the post).
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 5;
    private static final String MORE = "全文";
    private static final String LESS = "收起";
    private static final int TOGGLE_COLOR = 0xFF576B95;

    public interface onTextClick {
        void onTextClick();
    }

    private CharSequence fullText;
    private boolean expanded;
    // true while the view shows its own cut or extended text, so setText keeps fullText
    private boolean internal;
    // the shown text already suits fullText and expanded
    private boolean checked;
    // where 全文/收起 starts in the shown text, -1 without one
    private int toggleStart = -1;
    private float touchX;
    private float touchY;
    private onTextClick textClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleStart >= 0 && getOffsetForPosition(touchX, touchY) >= toggleStart) {
                    expanded = !expanded;
                    showText(fullText);
                    checked = false;
                    toggleStart = -1;
                    requestLayout();
                } else if (textClickListener != null) {
                    textClickListener.onTextClick();
                }
            }
        });
    }

    public void setOnTextClick(onTextClick listener) {
        textClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (!internal) {
            fullText = text;
            expanded = false;
            checked = false;
            toggleStart = -1;
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (checked || layout == null || fullText == null) {
            return;
        }
        checked = true;
        SpannableStringBuilder shown;
        if (expanded) {
            shown = new SpannableStringBuilder(fullText).append(" ");
        } else {
            if (layout.getLineCount() <= COLLAPSED_LINES) {
                return;
            }
            // Room for "…全文" at the end of the last shown line.
            int end = Math.max(0, layout.getLineEnd(COLLAPSED_LINES - 1) - MORE.length() - 3);
            while (end > 0 && fullText.charAt(end - 1) == '\n') {
                end--;
            }
            shown = new SpannableStringBuilder(fullText.subSequence(0, end)).append("…");
        }
        toggleStart = shown.length();
        shown.append(expanded ? LESS : MORE);
        shown.setSpan(new ForegroundColorSpan(TOGGLE_COLOR), toggleStart, shown.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        showText(shown);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showText(CharSequence text) {
        internal = true;
        setText(text);
        internal = false;
    }
}
