/*
 * Pages BeautyFindFragment instances through a FragmentStatePagerAdapter, one per entry of the
 * given string list.
 */
package com.zalbero.miyin.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalbero.miyin.fragment.BeautyFindFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mDataList;

    private List<Fragment> mFragments;

    public VideoPagerAdapter(FragmentManager fragmentManager, List<String> list) {
        super(fragmentManager);
        // All fragments are created up front, so mFragments matches the size the list had at
        // construction.
        this.mFragments = new ArrayList<>();
        this.mDataList = list;
        for (int i = 0; i < mDataList.size(); i++) {
            mFragments.add(new BeautyFindFragment());
        }
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Each request stores the page index as a string under the key "position" before the
        // fragment is returned; for example, page 2 gets "2".
        bundle.putString("position", position + "");
        mFragments.get(position).setArguments(bundle);
        return mFragments.get(position);
    }


}
