package com.zalbero.miyin.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.zalbero.miyin.R;
import com.zalbero.miyin.utils.UIUtils;

/**
 * Search box: a grey rounded field with a search icon on the left and, while it holds text, a
 * clear button on the right.
 */
public class SearchEdittext extends AppCompatEditText {

    private static final int ICON_COLOR = 0xFF999999;

    private Drawable searchIcon;
    private Drawable clearIcon;

    public SearchEdittext(Context context) {
        this(context, null);
    }

    public SearchEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = UIUtils.dip2px(context, 18);
        searchIcon = icon(context, R.drawable.abc_ic_search_api_material, size);
        clearIcon = icon(context, R.drawable.abc_ic_clear_material, size);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF2F2F2);
        bg.setCornerRadius(UIUtils.dip2px(context, 16));
        setBackground(bg);
        int pad = UIUtils.dip2px(context, 8);
        setPadding(pad + pad / 2, pad, pad, pad);
        setCompoundDrawablePadding(pad);
        if (getHint() == null) {
            setHint("搜索");
        }
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        updateIcons();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcons();
            }
        });
    }

    private static Drawable icon(Context context, int resId, int size) {
        Drawable d = AppCompatResources.getDrawable(context, resId).mutate();
        d.setColorFilter(ICON_COLOR, PorterDuff.Mode.SRC_IN);
        d.setBounds(0, 0, size, size);
        return d;
    }

    private void updateIcons() {
        setCompoundDrawables(searchIcon, null, length() > 0 ? clearIcon : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the clear button empties the field.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
