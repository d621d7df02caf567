// Stand-in for MTSortButton's DynamicSoreView: a ViewPager of pages of 8 items, each page made
// from a layout and set up by the IDynamicSore callback.
package fj.mtsortbutton.lib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.util.ArrayList;
import java.util.List;

public class DynamicSoreView extends ViewPager {
    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;
    private IDynamicSore mDynamicSore;
    private int mPageLayout;
    private final List<View> mPages = new ArrayList<>();

    public DynamicSoreView(Context context) {
        super(context);
    }

    public DynamicSoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setiDynamicSore(IDynamicSore dynamicSore) {
        mDynamicSore = dynamicSore;
    }

    /** Two rows of four make a page of 8. */
    public void setNumColumns(GridView gridView) {
        gridView.setNumColumns(COLUMNS);
    }

    /** The layout each page is inflated from. */
    public DynamicSoreView setGridView(int pageLayoutRes) {
        mPageLayout = pageLayoutRes;
        return this;
    }

    /** Splits the items into pages of 8 and shows them. */
    @SuppressWarnings("unchecked")
    public void init(List items) {
        mPages.clear();
        int size = items == null ? 0 : items.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int start = 0, page = 0; start < size; start += PAGE_SIZE, page++) {
            View pageView = inflater.inflate(mPageLayout, this, false);
            List pageItems = new ArrayList(items.subList(start, Math.min(start + PAGE_SIZE, size)));
            if (mDynamicSore != null) {
                mDynamicSore.setGridView(pageView, page, pageItems);
            }
            mPages.add(pageView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height the pager is as tall as its tallest page.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && !mPages.isEmpty()) {
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? MeasureSpec.getSize(heightMeasureSpec) : MEASURED_SIZE_MASK;
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = 0;
            for (View page : mPages) {
                page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST));
                height = Math.max(height, page.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
