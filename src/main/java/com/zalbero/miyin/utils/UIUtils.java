/*
 * Static helpers for common Android UI chores: resource lookup, dp/px conversion, toasts, asset
 * fonts and screen size. Most of them get resources through getContext, which reads the context
 * stored on MyApplication. getScreenInfo, getAccurateScreenDpi and dip2px use the Activity or
 * Context passed in instead. No method keeps state, so they can be called in any order.
 */
package com.zalbero.miyin.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.zalbero.miyin.base.MyApplication;

import java.lang.reflect.Method;

/**
 * Description:软件UI工具类
 * dp、px转换
 */
public class UIUtils {

    /**
     * 获取颜色
     */
    public static int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    /**
     * 引入布局
     */
    @SuppressLint("InflateParams")
    public static View getXmlView(int xmlId) {
        // Inflating with a null parent leaves the root's layout_* attributes unapplied, so the
        // caller sets layout params when it adds the view.
        return View.inflate(getContext(), xmlId, null);
    }

    /**
     * dp-->px
     */
    public static int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        int px = (int) (dp * density + 0.5);//四舍五入
        return px;
    }

    /**
     * px-->dp
     */
    public static int px2dp(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The same rounding, in reverse: 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which
        // truncates to 33 dp.
        int dp = (int) (px / density + 0.5);//四舍五入
        return dp;
    }

    /**
     * 资源文件中的字符串数组转成的字符串
     */
    public static String[] getStringArr(int arrID) {
        return getContext().getResources().getStringArray(arrID);
    }

    //在application中获取全局的上下文
    public static Context getContext() {
        // Returns whatever MyApplication.context holds; while it is null, every helper that calls
        // getResources on it throws a NullPointerException.
        return MyApplication.context;
    }

    /**
     * 判断当前线程是不是主线程
     * 获取当前线程id
     * 拿当前线程的id跟主线程的id进行比较
     */
    private static boolean isInMainThread() {
        // True only when MyApplication.mainThreadId equals the calling thread's Process.myTid
        // value.
        int currentTid = Process.myTid();
        int maintTid = MyApplication.mainThreadId;
        return currentTid == maintTid;
    }

    /**
     * 吐司Toast
     *
     * @param length：true代表长，false代表短
     */
    public static void Toast(String msg, boolean length) {
        Toast.makeText(UIUtils.getContext(), msg, length ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 获取选择器
     */
    public static ColorStateList getColorStateList(int resId) {
        return UIUtils.getContext().getResources().getColorStateList(resId);
    }

    /**
     * 获取颜色drawable
     */
    public static Drawable getDrawable(int resId) {
        return UIUtils.getContext().getResources().getDrawable(resId);
    }

    /**
     * 测量状态栏高度
     * 通过系统资源的标号获取
     */
    public static int getStatusBarHeight() {
        int result = 0;
        //获取资源id
        int resourceId = getContext().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when no such system dimen exists, and in that case the method
        // reports a height of 0.
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Description:获取现在的字体
     */
    public static Typeface getTypeFace() {
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/arial.ttf");//获取现在的字体
        return typeFace;
    }

    /**
     * 获取加粗的字体
     */
    public static Typeface getBoldTypeFace() {
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/arialbd.ttf");//获取加粗的字体
        return typeFace;
    }

    /**
     * 获取屏幕的宽高度
     */
    public static int[] getScreenInfo(Activity mActivity) {
        int[] widthAndHeight = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the area available to the app, which can leave out system decorations
        // such as a navigation bar; getAccurateScreenDpi reads the full display size.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthAndHeight[0] = dm.widthPixels;
        widthAndHeight[1] = dm.heightPixels;
        return widthAndHeight;
    }

    /**
     * 获取屏幕的真实分辨率（通过反射调用getRealMetrics）
     */
    public static int[] getAccurateScreenDpi(Activity activity) {
        int[] widthAndHeight = new int[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c = null;
        try {
            c = Class.forName("android.view.Display");
            // getRealMetrics is reached through reflection; if the lookup or the call throws, the
            // trace is printed and the array stays {0, 0}, so zeros mean the size could not be
            // read.
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            widthAndHeight[0] = dm.widthPixels;
            widthAndHeight[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return widthAndHeight;
    }

    /**
     * 将dp转换成px
     */
    public static int dip2px(Context context, double dp) {
        // The same rounding as dp2px, but on a double and with the caller's context: 1.5 dp at
        // density 2.0 gives 3.0 + 0.5 = 3.5, so 3 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }
}
