/*
 * Welcome guide pager whose pages are the given views themselves. Each view is attached to the
 * pager when its page is created and detached when the page is dropped.
 */
package com.zalbero.miyin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Guide pages: each page is one of the given views, added when shown and removed when dropped.
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public WelcomeViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have only one parent, so removing it here lets instantiateItem add it again
        // later.
        container.removeView((View) object);
    }
}
