package com.zalbero.miyin.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.utils.UIUtils;

/**
 * Title bar of the app's screens: a centred title, a back button on the left (shown by leftBack)
 * and a text action on the right (shown by setRightText).
 */
public class EaseTitleBar extends RelativeLayout {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = UIUtils.dip2px(context, 12);
        setMinimumHeight(UIUtils.dip2px(context, 48));
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
        }

        ivBack = new ImageView(context);
        Drawable back = AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material);
        if (back != null) {
            back = back.mutate();
            back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
        ivBack.setImageDrawable(back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        ivBack.setPadding(pad, 0, pad, 0);
        ivBack.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(ivBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setMaxWidth(UIUtils.dip2px(context, 220));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        tvRight = new TextView(context);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(pad, 0, pad, 0);
        tvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, rightParams);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the back button; a tap on it closes the given screen.
     */
    public void leftBack(final Activity activity) {
        ivBack.setVisibility(VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
