package com.zalbero.miyin.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.utils.UIUtils;

/**
 * Switches a screen's data view with a loading, empty or error view. The status view takes the
 * data view's place (same index and layout params) in its parent, and showDataView puts the data
 * view back. The data view needs a parent by the time a status is first shown; until then the
 * calls leave it as it is.
 */
public class VaryViewHelper {

    private View dataView;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private View currentView;

    private View loadingView;
    private TextView emptyView;
    private TextView errorView;

    public VaryViewHelper(View dataView) {
        this.dataView = dataView;
        this.currentView = dataView;
    }

    public void showLoadingView() {
        if (loadingView == null) {
            Context context = dataView.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setClickable(true);
            layout.addView(new ProgressBar(context));
            TextView text = newText(context);
            text.setText("加载中...");
            layout.addView(text);
            loadingView = layout;
        }
        showView(loadingView);
    }

    public void showDataView() {
        showView(dataView);
    }

    public void showEmptyView() {
        showEmptyView("暂无数据", null);
    }

    /**
     * Shows msg; a tap on it runs retry when one is given.
     */
    public void showEmptyView(String msg, View.OnClickListener retry) {
        if (emptyView == null) {
            emptyView = newText(dataView.getContext());
        }
        emptyView.setText(msg == null ? "暂无数据" : msg);
        emptyView.setOnClickListener(retry);
        emptyView.setClickable(true);
        showView(emptyView);
    }

    public void showErrorView(View.OnClickListener retry) {
        if (errorView == null) {
            errorView = newText(dataView.getContext());
            errorView.setText("加载失败，点击重试");
        }
        errorView.setOnClickListener(retry);
        errorView.setClickable(true);
        showView(errorView);
    }

    /**
     * Called when the screen goes away: drops the status views and their listeners.
     */
    public void releaseVaryView() {
        if (emptyView != null) {
            emptyView.setOnClickListener(null);
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
        }
        loadingView = null;
        emptyView = null;
        errorView = null;
    }

    private TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(context.getResources().getColor(R.color.text_666));
        int pad = UIUtils.dip2px(context, 12);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    private void showView(View view) {
        if (view == null || view == currentView) {
            return;
        }
        if (parent == null) {
            ViewParent p = dataView.getParent();
            if (!(p instanceof ViewGroup)) {
                return;
            }
            parent = (ViewGroup) p;
            params = dataView.getLayoutParams();
        }
        int index = parent.indexOfChild(currentView);
        if (index < 0) {
            return;
        }
        parent.removeViewAt(index);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, params);
        currentView = view;
    }
}
