package com.zalbero.miyin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager over the ranking fragments, page i = list item i: the same pager as CommonViewPagerAdapter.
 */
public class PagerAdapter extends CommonViewPagerAdapter {

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
