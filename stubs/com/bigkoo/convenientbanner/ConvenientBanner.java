// Stand-in for ConvenientBanner 2.0's ConvenientBanner: a ViewPager of pages made by a holder
// creator, with a row of dots, page clicks and timed auto-advance.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches never pause the auto-advance in this stub. ConvenientBanner instead stops turning on a
 * press and restarts it on release.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private BannerPager mPager;
    private LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<T> mData = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private int[] mIndicatorRes;
    private OnItemClickListener mClickListener;
    private long mInterval;
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            int count = mData.size();
            if (count > 1) {
                // Pages do not loop in this stub. The pager holds exactly mData.size() pages and
                // jumps from the last page back to the first, whereas ConvenientBanner loops
                // endlessly by default (canLoop).
                int next = (mPager.getCurrentItem() + 1) % count;
                // Back to the first page without sliding through all the others.
                mPager.setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPager = new BannerPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(mIndicator, indicatorParams(Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    private LayoutParams indicatorParams(int horizontalGravity) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | horizontalGravity);
        int margin = dp(10);
        lp.setMargins(margin, margin, margin, margin);
        return lp;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        mData = data == null ? new ArrayList<T>() : data;
        mPager.setAdapter(new BannerAdapter());
        buildDots();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** res[0] is the dot of the other pages, res[1] the dot of the current page. */
    public ConvenientBanner setPageIndicator(int[] res) {
        mIndicatorRes = res;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        mIndicator.setLayoutParams(indicatorParams(
                align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL));
        return this;
    }

    /** Whether the user may swipe between pages. */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        mPager.manualPageable = manualPageable;
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /** Moves on one page every interval milliseconds until stopTurning. */
    public ConvenientBanner startTurning(long interval) {
        stopTurning();
        mInterval = interval;
        mTurning = true;
        mHandler.postDelayed(mTurnTask, interval);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    private void buildDots() {
        mIndicator.removeAllViews();
        if (mIndicatorRes == null || mIndicatorRes.length < 2) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(5), 0, dp(5), 0);
            mIndicator.addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (mIndicatorRes == null || mIndicatorRes.length < 2) {
            return;
        }
        int current = mPager.getCurrentItem();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorRes[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) mCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mData.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    // A ViewPager that ignores swipes when manual paging is off.
    private static class BannerPager extends ViewPager {
        boolean manualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
