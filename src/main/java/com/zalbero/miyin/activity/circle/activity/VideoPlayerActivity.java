/*
 * Plays one video full screen in portrait. The video and thumbnail URLs come from the launching
 * Intent, and playback starts at once. The back key is first offered to the player, and every
 * player is released when the activity pauses. A static helper colors the status bar: on 5.0 and
 * later it sets the color directly; on 4.4 it lays a colored view over a translucent bar. A
 * matching helper reads the status bar height.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.zalbero.miyin.R;
import com.bumptech.glide.Glide;

public class VideoPlayerActivity extends AppCompatActivity {

    @Bind(R.id.activity_video_player_jcvp)
    JZVideoPlayerStandard jzVideoPlayerStandard;
    private String videoUrl;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this stays ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarColor(R.color.black);
        setContentView(R.layout.activity_video_player);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ButterKnife.bind(this);
        videoUrl = getIntent().getStringExtra("videoUrl");
        imageUrl = getIntent().getStringExtra("imageUrl");
        // Empty title; the player is set up in normal (non-fullscreen) window mode.
        jzVideoPlayerStandard.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        Glide.with(this).load(imageUrl).into(jzVideoPlayerStandard.thumbImageView);
        // Simulates a tap on the start button so playback begins without user action.
        jzVideoPlayerStandard.startButton.performClick();
        JZVideoPlayerStandard.hideSupportActionBar(this);
    }

    @Override
    public void onBackPressed() {
        // A true result means the player handled the press itself, so the activity is not closed.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Resolves the color resource to a color int, then delegates to the static overload.
     */
    protected void setStatusBarColor(int colorResId) {
        this.setStatusBarColor(this, ContextCompat.getColor(this, colorResId));
    }

    /**
     * Does nothing below 4.4. On 4.4 it adds a tint view once, marks the decor view with a true
     * tag, and on later calls only recolors that view.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window win = activity.getWindow();
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        //contentView是activity的根布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //当前版本是4.4以上
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //判断版本是否是5.0或以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor only takes effect with the translucent flag off and system bar
                // backgrounds drawn, so the flag added above is cleared here.
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                //设置状态栏颜色
                win.setStatusBarColor(statusColor);
                // Fitting system windows keeps the content below the now opaque, colored bar.
                View rootView = contentView.getChildAt(0);
                if (rootView != null) {
                    ViewCompat.setFitsSystemWindows(rootView, true);
                }
            } else {
                //否则按原来设置
                ViewGroup decorView = (ViewGroup) win.getDecorView();
                // Any tag other than Boolean true means the tint view has not been added yet.
                if (decorView.getTag() == null || !(decorView.getTag() instanceof Boolean) || !(Boolean) decorView.getTag()) {
                    int statusBarHeight = getStatusBarHeight(activity);
                    View rootView = contentView.getChildAt(0);
                    if (rootView != null) {
                        ViewCompat.setFitsSystemWindows(rootView, false);
                        //给contentView增加状态栏高度的topMargin
                        FrameLayout.LayoutParams contentLP = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                        // Pushes content below the translucent bar, e.g. a 72px bar moves a 0
                        // margin to 72. The tag set below keeps this from adding up on repeat
                        // calls.
                        contentLP.topMargin += statusBarHeight;
                        rootView.setLayoutParams(contentLP);
                    }

                    View statusBarTintView = new View(activity);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    lp.gravity = Gravity.TOP;
                    statusBarTintView.setLayoutParams(lp);
                    statusBarTintView.setBackgroundColor(statusColor);

                    // Index 0 matters: the recolor branch later fetches the tint view as child 0.
                    decorView.addView(statusBarTintView, 0);
                    decorView.setTag(true);
                } else {
                    //已添加过状态栏背景,只更新颜色
                    View statusBarTintView = decorView.getChildAt(0);
                    if (statusBarTintView != null) {
                        statusBarTintView.setBackgroundColor(statusColor);
                    }
                }
            }
        }
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when that resource id is not
     * found.
     */
    public static int getStatusBarHeight(Context ctx) {
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return ctx.getResources().getDimensionPixelOffset(resourceId);
        }
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations hide the support action bar, so it stays hidden after rotation.
        super.onConfigurationChanged(newConfig);
        /**    * 判断当前屏幕的方向    */
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            JZVideoPlayerStandard.hideSupportActionBar(this);
        } else if (orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            JZVideoPlayerStandard.hideSupportActionBar(this);
        }
    }
}
