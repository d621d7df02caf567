// Stand-in for MTSortButton's GiftAnimation: shows a gift (picture and text) sliding into a
// container, pulsing and fading out, then removes it.
package fj.mtsortbutton.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class GiftAnimation {
    private final Activity mActivity;
    private final RelativeLayout mContainer;

    public GiftAnimation(Activity activity, RelativeLayout container) {
        mActivity = activity;
        mContainer = container;
    }

    /** The signed-in user sends this gift. */
    public AnimatorSet showGiftAnimation(GiftListBean bean) {
        return play("送出了 " + bean.getName(), bean.getImg());
    }

    /** sender sent a gift whose picture is pic. */
    public AnimatorSet receiveGiftAnimation(String sender, String pic) {
        return play(sender + " 送你一个礼物", pic);
    }

    private AnimatorSet play(String text, String pic) {
        final LinearLayout giftView = new LinearLayout(mActivity);
        giftView.setOrientation(LinearLayout.HORIZONTAL);
        giftView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        giftView.setPadding(dp(14), pad, pad, pad);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0x99000000);
        bubble.setCornerRadius(dp(30));
        giftView.setBackground(bubble);

        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        giftView.addView(textView);

        final ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(48), dp(48));
        imageParams.leftMargin = dp(8);
        giftView.addView(imageView, imageParams);
        if (!TextUtils.isEmpty(pic)) {
            Glide.with(mActivity).load(pic).into(imageView);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = dp(12);
        mContainer.addView(giftView, params);

        float startX = -mActivity.getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(giftView, View.TRANSLATION_X, startX, 0f);
        slideIn.setDuration(400);
        AnimatorSet pulse = new AnimatorSet();
        pulse.playTogether(ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1f, 1.5f, 1f),
                ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1f, 1.5f, 1f));
        pulse.setDuration(600);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(giftView, View.ALPHA, 1f, 0f);
        fadeOut.setStartDelay(1200);
        fadeOut.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(slideIn, pulse, fadeOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mContainer.removeView(giftView);
            }
        });
        set.start();
        return set;
    }

    private int dp(float value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
