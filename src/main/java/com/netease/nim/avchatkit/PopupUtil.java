/*
 * Builds PopupWindows over an Activity. The two background helpers dim the window and restore full
 * opacity when the popup closes. getGiftWindow shows the coin balance from shared preferences and
 * wires the cancel, outside-area and recharge views. It also turns a tapped grid cell on one of
 * the gift pages into a single index for GiftSelectListener. The two animation builders run a
 * GiftAnimation set inside a popup that cannot be touched and that dismisses itself when the set
 * ends. Every builder only returns the window; showing it is left to the caller.
 */
package com.netease.nim.avchatkit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.miyin.adapter.SortButtonAdapter;

import fj.mtsortbutton.lib.DynamicSoreView;
import fj.mtsortbutton.lib.GiftAnimation;
import fj.mtsortbutton.lib.GiftListBean;
import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.util.List;

/**
 * 描述: popuwindow封装
 */

public class PopupUtil {
  /**
   * @name 打开popuwindows时
   * @describe 弹出框背景半透明
   */
  public static void popBackground(final Activity context, PopupWindow popupWindow) {
    //设置背景色
    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    // The alpha is the opacity of the whole Activity window, so 0.6 makes the content behind the
    // popup see-through while the popup is open.
    WindowManager.LayoutParams params = context.getWindow().getAttributes();
    params.alpha = 0.6f;
    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    context.getWindow().setAttributes(params);
    // A PopupWindow keeps one dismiss listener, so a listener set here replaces any earlier one,
    // and a later one replaces this opacity reset.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // The attributes are fetched again at dismiss time so that only alpha is put back to 1 and
        // any other window changes made since are kept.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
      }
    });
  }

  //设置背景透明
  public static void popBackgroundTransparent(final Activity context, PopupWindow popupWindow) {
    //设置背景色
    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    // Unlike popBackground, the 0.6 alpha is only written into the params object here, because
    // setAttributes is not called before the dismiss listener runs.
    WindowManager.LayoutParams params = context.getWindow().getAttributes();
    params.alpha = 0.6f;
    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // On dismiss, the window is set back to fully opaque.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
      }
    });
  }


  /**
   * Returns the gift picker without showing it. The listener receives recharge taps and gift
   * choices as indices across all pages.
   */
  public static PopupWindow getGiftWindow(final Activity mContext, final List<GiftListBean> lists, final GiftSelectListener listener) {
    // Mode 0 is private mode. If no balance is stored, the label shows "0".
    SharedPreferences sp = mContext.getSharedPreferences("BASE_PF", 0);
    String jinbi = sp.getString("jinbi", "0");
    View popView = mContext.getLayoutInflater().inflate(R.layout.popup_gift, null);
    // The last argument makes the popup focusable, so it takes key and touch input while open.
    // Together with outside-touchable, a touch outside the popup closes it.
    final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(true);
    // 设置弹出窗体的背景
    popView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
    //设置动画
    popupWindow.setAnimationStyle(R.style.AnimBottom);
    TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
    TextView tv_chongzhi = (TextView) popView.findViewById(R.id.tv_chongzhi);
    TextView tv_coin = (TextView) popView.findViewById(R.id.tv_coin);
    // This view fills the area around the panel, and tapping it dismisses the popup just as cancel
    // does.
    View outsideView = popView.findViewById(R.id.item_popupwindows_view);
    tv_coin.setText(jinbi);
    //充值按钮
    tv_chongzhi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onRecharge();
      }
    });
    outsideView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();

      }
    });
    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
    final DynamicSoreView dynamicSoreView = (DynamicSoreView) popView.findViewById(R.id.dynamicSoreView);
    // Called once per page. The type says which page it is, and that decides how the tapped
    // position is offset.
    dynamicSoreView.setiDynamicSore(new IDynamicSore() {
      @Override
      public void setGridView(final View contentView, final int type, final List list) {
        //初始化各个分页的grideview
        GridView fragmentGridView = (GridView) contentView.findViewById(R.id.gridView);
        //设置grideview列数目
        dynamicSoreView.setNumColumns(fragmentGridView);
        SortButtonAdapter sortButtonAdapter = new SortButtonAdapter(mContext, list);
        fragmentGridView.setAdapter(sortButtonAdapter);
        fragmentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each page is given eight slots. For example, type 1 at position 3 reports 11, and
            // type 2 at position 0 reports 16. Any type other than 0, 1 or 2 reports nothing.
            if (type == 0) {
              listener.onItemSelect(position);
            } else if (type == 1) {
              listener.onItemSelect(position + 8);
            } else if (type == 2) {
              listener.onItemSelect(position + 16);
            }
          }
        });
      }
    });
    //初始化默认的grideview
    dynamicSoreView.setGridView(R.layout.viewpager_page_dynamic_scrol).init(lists);
    return popupWindow;
  }

  //展示送礼动画
  public static PopupWindow showGiftAnimation(Activity activity, GiftListBean bean) {
    View popView = activity.getLayoutInflater().inflate(R.layout.activity_gift, null);
    final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
    // With touch turned off, input passes to the window underneath while the animation plays.
    popupWindow.setTouchable(false);
    popupWindow.setOutsideTouchable(false);
    popView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
    RelativeLayout container = (RelativeLayout) popView.findViewById(R.id.rl_gift);
    GiftAnimation giftAnimation = new GiftAnimation(activity, container);
    AnimatorSet set = giftAnimation.showGiftAnimation(bean);
    // Only the end callback acts. A cancelled set still fires onAnimationEnd as well, so the popup
    // closes in that case too.
    set.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        popupWindow.dismiss();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    return popupWindow;
  }

  //展示接收礼物动画
  public static PopupWindow showReceiveGiftAnimation(Activity activity, String sender, String pic) {
    View popView = activity.getLayoutInflater().inflate(R.layout.activity_gift, null);
    final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setTouchable(false);
    popupWindow.setOutsideTouchable(false);
    popView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
    RelativeLayout container = (RelativeLayout) popView.findViewById(R.id.rl_gift);
    GiftAnimation giftAnimation = new GiftAnimation(activity, container);
    AnimatorSet set = giftAnimation.receiveGiftAnimation(sender, pic);
    set.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        popupWindow.dismiss();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    return popupWindow;
  }

  /**
   * Gets the index of the chosen gift across all pages, and is called when the recharge button is
   * tapped.
   */
  public interface GiftSelectListener {
    void onItemSelect(int position);

    void onRecharge();
  }
}
