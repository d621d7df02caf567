/*
 * Builds bottom-sheet PopupWindows for an Activity: choice sheets with up to three action rows
 * plus a cancel row, a paged gift picker, and windows that host gift animations. Each builder
 * inflates a layout, makes the window full width and content height, focusable and closable by an
 * outside touch, wires clicks to a small callback interface, and returns the window without
 * showing it. popBackground and popBackgroundTransparent are applied separately to a built window
 * to dim the host Activity and restore it on dismiss. The class holds no fields; each window and
 * its listeners live only in the closures made by one call.
 */
package com.zalbero.miyin.utils.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.SortButtonAdapter;
import com.zalbero.miyin.base.MyApplication;

import fj.mtsortbutton.lib.DynamicSoreView;
import fj.mtsortbutton.lib.GiftAnimation;
import fj.mtsortbutton.lib.GiftListBean;
import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.util.List;

public class PopupUtils {
    /**
     * Gives the popup a fully transparent ColorDrawable background, then sets the host window
     * alpha to 0.6 with FLAG_DIM_BEHIND so the whole activity darkens while the popup is open. The
     * dismiss listener sets alpha back to 1, so the dimming lasts exactly as long as the popup.
     */
    public void popBackground(final Activity context, PopupWindow popupWindow){
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.6f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The alpha edit only reaches the screen once the params are written back with
        // setAttributes.
        context.getWindow().setAttributes(params);
        // This replaces any dismiss listener set on the popup before; a caller that also needs
        // onDismiss must set its own afterwards and restore alpha there itself.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The params are read again at dismiss time rather than reused from the outer
                // call, so only alpha is reset and other window changes made meanwhile are kept.
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Two-choice sheet on popup_camera: info labels the first row and no labels the second. A tap
     * on either calls ok() or no() and then dismisses. The cancel row and the
     * item_popupwindows_view area dismiss without any callback.
     */
    public PopupWindow getCameraPopupWindow(Activity activity, String info, String no, PopupLisenter lisenter){
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_camera, null);
        // The last argument makes the window focusable, so it takes key input such as Back.
        final PopupWindow cameraWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        cameraWindow.setTouchable(true);
        cameraWindow.setOutsideTouchable(true);
        // A BitmapDrawable with a null bitmap draws nothing, so the content view has a transparent
        // background and only the layout's own children show.
        contentView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        cameraWindow.setAnimationStyle(R.style.AnimBottom);
        View layoutView = contentView.findViewById(R.id.item_popupwindows_view);
        TextView tvOK = (TextView) contentView.findViewById(R.id.item_popupwindows_camera);
        tvOK.setText(info);
        TextView tvNo = (TextView) contentView.findViewById(R.id.item_popupwindows_Photo);
        tvNo.setText(no);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.item_popupwindows_cancel);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.popup_camera_linearLayout_ok);
        // Only the exact empty string hides the first row; null or " " leave it visible, since
        // "".equals(null) is false.
        if ("".equals(info)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraWindow.dismiss();
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so an exception thrown in ok() leaves the
                // window open.
                lisenter.ok();
                cameraWindow.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.no();
                cameraWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraWindow.dismiss();
            }
        });

        return cameraWindow;
    }
    /**
     * Callbacks for the two action rows only; cancel and outside taps report nothing, so a caller
     * can tell them apart from a choice only through a dismiss listener.
     */
    public interface PopupLisenter{
        void ok();
        void no();
    }

    /**
     * Three-choice variant on the same popup_camera layout. firt and sec label two rows that an
     * empty string hides, while no labels a third row that is never hidden. Taps map to
     * onClickFirst, onClickSecond and onClickThird in that order, each followed by dismiss.
     */
    public PopupWindow getOpratingPopupWindow(Activity activity, String firt, String sec, String no, OpratingPopupLisenter lisenter){
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_camera, null);
        final PopupWindow cameraWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);

        cameraWindow.setTouchable(true);
        cameraWindow.setOutsideTouchable(true);
        contentView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        cameraWindow.setAnimationStyle(R.style.AnimBottom);
        View view = contentView.findViewById(R.id.item_popupwindows_view);
        TextView fristTv = (TextView) contentView.findViewById(R.id.item_popupwindows_camera);
        fristTv.setText(firt);
        LinearLayout fristLin = (LinearLayout) contentView.findViewById(R.id.popup_camera_linearLayout_ok);
        // Example: firt "" and sec "Delete" hide the first container and show the second, leaving
        // Delete, the third row and cancel.
        if ("".equals(firt)) {
            fristLin.setVisibility(View.GONE);
        } else {
            fristLin.setVisibility(View.VISIBLE);
        }
        TextView second = (TextView) contentView.findViewById(R.id.item_popupwindows_sec);
        second.setText(sec);
        LinearLayout secondLin = (LinearLayout) contentView.findViewById(R.id.popup_camera_linearLayout_sec);
        if ("".equals(sec)) {
            secondLin.setVisibility(View.GONE);
        } else {
            secondLin.setVisibility(View.VISIBLE);
        }
        // The third row reuses item_popupwindows_Photo, the same view that holds the no label in
        // getCameraPopupWindow.
        TextView tvNo = (TextView) contentView.findViewById(R.id.item_popupwindows_Photo);
        tvNo.setText(no);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.item_popupwindows_cancel);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraWindow.dismiss();
            }
        });
        fristTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.onClickFirst();
                cameraWindow.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.onClickSecond();
                cameraWindow.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.onClickThird();
                cameraWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraWindow.dismiss();
            }
        });

        return cameraWindow;
    }
    /**
     * One callback per action row; the cancel row has none.
     */
    public interface OpratingPopupLisenter{
        void onClickFirst();
        void onClickSecond();
        void onClickThird();
    }

    /**
     * Gives the popup the same transparent background and dismiss listener as popBackground. On
     * dismiss the host window alpha is set to 1 and applied with setAttributes.
     */
    public void popBackgroundTransparent(final Activity context, PopupWindow popupWindow){
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.6f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Two-action sheet on popup_dynamic_more with fixed text colours: ok and cancel use
     * text_007AFF, no uses text_F04453. An empty label hides its row, and the callbacks follow the
     * same ok or no, then dismiss, pattern as getCameraPopupWindow.
     */
    public PopupWindow getPopupWindow(Activity activity, String ok, String no, PopupLisenter lisenter){
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_dynamic_more, null);
        final PopupWindow cameraWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        cameraWindow.setTouchable(true);
        cameraWindow.setOutsideTouchable(true);
        contentView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        cameraWindow.setAnimationStyle(R.style.AnimBottom);
        View layoutView = contentView.findViewById(R.id.item_popupwindows_view);
        View layoutView2 = contentView.findViewById(R.id.popup_dynamic_view);
        TextView tvOK = (TextView) contentView.findViewById(R.id.item_popupwindows_btn1);
        tvOK.setText(ok);
        TextView tvNo = (TextView) contentView.findViewById(R.id.item_popupwindows_btn2);
        tvNo.setText(no);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.item_popupwindows_btn3);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.popup_dynamic_linearLayout_ok);
        LinearLayout linearLayout2 = (LinearLayout) contentView.findViewById(R.id.popup_dynamic_linearLayout_no);
        tvOK.setTextColor(activity.getResources().getColor(R.color.text_007AFF));
        tvNo.setTextColor(activity.getResources().getColor(R.color.text_F04453));
        tvCancel.setTextColor(activity.getResources().getColor(R.color.text_007AFF));
        // popup_dynamic_view is hidden when either label is empty and nothing here shows it again,
        // so it keeps its layout visibility only when both labels are non-empty. Example: ok
        // "Report" and no "" hide the second row and popup_dynamic_view, leaving one action and
        // cancel.
        if ("".equals(ok)) {
            layoutView2.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        if ("".equals(no)) {
            layoutView2.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
        } else {
            linearLayout2.setVisibility(View.VISIBLE);
        }
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraWindow.dismiss();
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.ok();
                cameraWindow.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.no();
                cameraWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraWindow.dismiss();
            }
        });

        return cameraWindow;
    }

    /**
     * Gift picker on popup_gift. It shows the stored coin balance, hands itemList to
     * DynamicSoreView to split into pages, and reports a tapped gift as its index in itemList.
     * Neither a recharge tap nor a gift choice dismisses the window, so the caller decides whether
     * the picker stays open.
     */
    public PopupWindow getGiftWindow(Activity mContext, List<GiftListBean> itemList, GiftSelectListener listener){
        View contentView = mContext.getLayoutInflater().inflate(R.layout.popup_gift, null);
        final PopupWindow cameraWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        cameraWindow.setTouchable(true);
        cameraWindow.setOutsideTouchable(true);
        contentView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        cameraWindow.setAnimationStyle(R.style.AnimBottom);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_chongzhi = (TextView) contentView.findViewById(R.id.tv_chongzhi);
        TextView tv_coin = (TextView) contentView.findViewById(R.id.tv_coin);
        View view= contentView.findViewById(R.id.item_popupwindows_view);

        // The balance is read once when the window is built; a recharge made while it is open
        // shows here only if the caller updates this text.
        tv_coin.setText(MyApplication.getInstance().getBaseSharePreference().readCoin());
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss follows, unlike the cancel paths below.
                listener.onRecharge();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraWindow.dismiss();
            }
        });
        final DynamicSoreView dynamicSoreView = (DynamicSoreView) contentView.findViewById(R.id.dynamicSoreView);
        // The callback is registered before init() below, so it is in place when each page's grid
        // is set up. It runs once per page, and pageIndex is that page's index.
        dynamicSoreView.setiDynamicSore(new IDynamicSore() {
            @Override
            public void setGridView(final View pageView, final int pageIndex, final List pageItems) {
                GridView gridView = (GridView) pageView.findViewById(R.id.gridView);
                // pageItems holds only this page's gifts, so adapter positions start at 0 on every
                // page and need the offset below.
                dynamicSoreView.setNumColumns(gridView);
                gridView.setAdapter(new SortButtonAdapter(mContext,pageItems));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // each page holds 8 gifts; offset the position by the page index
                        if(pageIndex==0){
                            listener.onItemSelect(position);
                        }else if(pageIndex==1){
                            listener.onItemSelect(position+8);
                        }else if(pageIndex==2){
                            listener.onItemSelect(position+16);
                        }else{
                            // This general branch gives the same result as the three above for
                            // pages 0 to 2, and extends it: page 3, position 5 gives 5 + 3 * 8 =
                            // 29. The offset matches itemList only while every earlier page holds
                            // exactly 8 gifts.
                            listener.onItemSelect(position+pageIndex*8);
                        }
                    }
                });
            }
        });
        // The page layout must contain a GridView with id gridView, since the callback above looks
        // it up by that id on each page.
        dynamicSoreView.setGridView(R.layout.viewpager_page_dynamic_scrol).init(itemList);

        return cameraWindow;
    }

    /**
     * onItemSelect receives the index across all pages, and onRecharge the tap on the recharge
     * button.
     */
    public interface GiftSelectListener{

        void onItemSelect(int position);

        void onRecharge();

    }

    /**
     * Builds a window on activity_gift with touch and outside touch turned off, so the window
     * itself takes no taps. The animation starts on rl_gift at once, before the caller shows the
     * window, and nothing here dismisses it, so the caller owns closing it.
     */
    public PopupWindow showGiftAnimation(Activity mContext, GiftListBean bean){
        View contentView = mContext.getLayoutInflater().inflate(R.layout.activity_gift, null);
        final PopupWindow giftPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        giftPopupWindow.setTouchable(false);
        giftPopupWindow.setOutsideTouchable(false);
        contentView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        RelativeLayout rl_gift_display = (RelativeLayout) contentView.findViewById(R.id.rl_gift);
        final GiftAnimation giftAnimation = new GiftAnimation(mContext,rl_gift_display);
        giftAnimation.showGiftAnimation(bean);

        return giftPopupWindow;
    }

    /**
     * 别人打赏礼物
     */
    public PopupWindow showReceiveGiftAnimation(Activity mContext, String name, String giftStr) {
        // Same non-touchable window as showGiftAnimation, but drives receiveGiftAnimation with a
        // name and gift text instead of a GiftListBean.
        View contentView = mContext.getLayoutInflater().inflate(R.layout.activity_gift, null);
        final PopupWindow receiveGiftPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        receiveGiftPopupWindow.setTouchable(false);
        receiveGiftPopupWindow.setOutsideTouchable(false);
        contentView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        RelativeLayout rl_gift_display = (RelativeLayout) contentView.findViewById(R.id.rl_gift);
        final GiftAnimation giftAnimation = new GiftAnimation(mContext, rl_gift_display);
        giftAnimation.receiveGiftAnimation(name, giftStr);

        return receiveGiftPopupWindow;
    }

    /**
     * 自己打赏礼物
     */
    public PopupWindow showSelfGiftAnimation(Activity mContext, String name, String giftStr) {
        // Builds the same window as showReceiveGiftAnimation and also calls receiveGiftAnimation
        // with the given name and gift text.
        View contentView = mContext.getLayoutInflater().inflate(R.layout.activity_gift, null);
        final PopupWindow receiveGiftPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        receiveGiftPopupWindow.setTouchable(false);
        receiveGiftPopupWindow.setOutsideTouchable(false);
        contentView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        RelativeLayout rl_gift_display = (RelativeLayout) contentView.findViewById(R.id.rl_gift);
        final GiftAnimation giftAnimation = new GiftAnimation(mContext, rl_gift_display);
        giftAnimation.receiveGiftAnimation(name, giftStr);

        return receiveGiftPopupWindow;
    }
}
