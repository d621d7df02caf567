// Stand-in for MagicIndicator's CommonNavigator: a horizontal strip of the adapter's titles,
// equal-width in adjust mode and scrollable otherwise. Page events drive the titles' callbacks.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.Arrays;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private float mLastPosition;
    // How far each title's page is in view (0..1); -1 before the first report.
    private float[] mEnterPercent = new float[0];

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Rebuilds the strip only when the navigator already has a parent. MagicIndicator's
     * CommonNavigator also registers a data-set observer on the adapter, so that the adapter's
     * notifyDataSetChanged rebuilds the titles. This stub's adapter has no such call, so changes
     * are picked up only when setAdapter or attachment runs init again.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (getParent() != null) {
            init();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (mAdjustMode) {
            mScrollView = null;
            addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Only title views are built. MagicIndicator's CommonNavigator also asks the adapter's
        // getIndicator for an indicator and lays it out over the titles. This stub never calls
        // getIndicator, so no indicator is ever shown.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(title, lp);
        }
        mEnterPercent = new float[count];
        Arrays.fill(mEnterPercent, -1f);
        if (mCurrentIndex >= count) {
            mCurrentIndex = 0;
        }
        // Marks the current title selected and, while idle, fully in view.
        onPageSelected(mCurrentIndex);
    }

    private int getCount() {
        return mEnterPercent.length;
    }

    private IPagerTitleView titleAt(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float now = position + positionOffset;
        boolean leftToRight = now >= mLastPosition;
        mLastPosition = now;
        // The page at position leaves as the next one enters.
        for (int i = 0; i < getCount(); i++) {
            float percent = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            setEnterPercent(i, percent, leftToRight);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titleAt(i).onSelected(i, count);
            } else {
                titleAt(i).onDeselected(i, count);
            }
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            showOnly(position);
        }
        if (mScrollView != null && position >= 0 && position < count) {
            // Bring the selected title to the middle of the strip.
            View title = mTitleContainer.getChildAt(position);
            int x = title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2;
            mScrollView.smoothScrollTo(Math.max(0, x), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            showOnly(mCurrentIndex);
        }
    }

    // The given page fully in view, all others out.
    private void showOnly(int index) {
        boolean leftToRight = index >= mLastPosition;
        mLastPosition = index;
        for (int i = 0; i < getCount(); i++) {
            setEnterPercent(i, i == index ? 1f : 0f, leftToRight);
        }
    }

    private void setEnterPercent(int index, float percent, boolean leftToRight) {
        float old = mEnterPercent[index];
        if (percent == old) {
            return;
        }
        mEnterPercent[index] = percent;
        if (percent > old) {
            titleAt(index).onEnter(index, getCount(), percent, leftToRight);
        } else {
            titleAt(index).onLeave(index, getCount(), 1f - percent, leftToRight);
        }
    }
}
