// Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical layout holding a header, the
// refreshable view and a footer. Views from the layout go into the refreshable view. Pulling
// down at its top or up at its bottom (as the mode allows) past the header height starts a
// refresh and calls the listener; onRefreshComplete hides the header or footer again.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    // Finger travel per pixel the header moves.
    private static final float FRICTION = 2.0f;
    private static final int ANIMATION_MS = 200;

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mLoadingSize;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    // -1 while pulling from the start (down), 1 while pulling from the end (up), 0 otherwise.
    private int mPullDirection;
    private ValueAnimator mAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = createLoadingView(context);
        mFooter = createLoadingView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // Header and footer sit just outside the visible area; scrolling this layout shows them.
        setPadding(getPaddingLeft(), -mLoadingSize, getPaddingRight(), -mLoadingSize);
        resetLabels();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is scrolled to its bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mPullDirection = 0;
        smoothScrollTo(0);
        resetLabels();
    }

    /** Children from the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0) {
                    startPull(ev.getY() - mDownY);
                }
                break;
            default:
                break;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection != 0 || startPull(ev.getY() - mDownY)) {
                    pull(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection != 0) {
                    release();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean startPull(float dy) {
        if (mRefreshing) {
            return false;
        }
        if (dy > mTouchSlop && mMode.showStart() && isReadyForPullStart()) {
            mPullDirection = -1;
        } else if (dy < -mTouchSlop && mMode.showEnd() && isReadyForPullEnd()) {
            mPullDirection = 1;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDownY -= mPullDirection * mTouchSlop;
        return true;
    }

    private void pull(float dy) {
        int scroll = Math.round(-dy / FRICTION);
        scroll = mPullDirection < 0 ? Math.min(0, scroll) : Math.max(0, scroll);
        scrollTo(0, scroll);
        boolean release = Math.abs(scroll) >= mLoadingSize;
        if (mPullDirection < 0) {
            mHeader.setText(release ? "松开刷新" : "下拉刷新");
        } else {
            mFooter.setText(release ? "松开加载更多" : "上拉加载更多");
        }
    }

    private void release() {
        if (Math.abs(getScrollY()) >= mLoadingSize) {
            mRefreshing = true;
            smoothScrollTo(mPullDirection * mLoadingSize);
            if (mPullDirection < 0) {
                mHeader.setText("正在刷新...");
            } else {
                mFooter.setText("正在加载...");
            }
            // The listener runs at once, while the header or footer is still sliding into place,
            // unlike the library, which calls it once that scroll animation ends.
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            } else if (mOnRefreshListener2 != null) {
                if (mPullDirection < 0) {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                }
            }
        } else {
            mPullDirection = 0;
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int y) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void resetLabels() {
        mHeader.setText("下拉刷新");
        mFooter.setText("上拉加载更多");
    }

    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(0xff666666);
        return view;
    }
}
