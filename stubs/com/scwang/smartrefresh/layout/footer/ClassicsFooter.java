// Stand-in for SmartRefreshLayout 1.1's ClassicsFooter: a spinner and a line of text that follow
// the pull-up and load-more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar mProgress;
    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        int size = (int) (20 * density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = (int) (10 * density);
        addView(mProgress, lp);
        mTitle = new TextView(context);
        mTitle.setTextSize(16);
        mTitle.setTextColor(0xff666666);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(RefreshState.None);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        int size = (int) (dp * getResources().getDisplayMetrics().density);
        mProgress.getLayoutParams().width = size;
        mProgress.getLayoutParams().height = size;
        mProgress.requestLayout();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        mProgress.setVisibility(state == RefreshState.Loading ? VISIBLE : GONE);
        switch (state) {
            case ReleaseToLoad:
                mTitle.setText("释放立即加载");
                break;
            case Loading:
                mTitle.setText("正在加载...");
                break;
            case LoadFinish:
                mTitle.setText("加载完成");
                break;
            default:
                mTitle.setText("上拉加载更多");
                break;
        }
    }
}
