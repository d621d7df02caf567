/*
 * Builds one pager page per level entry, each a list fragment created up front in the constructor
 * and handed its position and the entry's id as string arguments when the pager asks for it.
 */
package com.zalbero.miyin.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalbero.miyin.bean.LevelBean;
import com.zalbero.miyin.fragment.HomeListFragment;

import java.util.ArrayList;
import java.util.List;

public class ExamplePagerAdapter extends FragmentStatePagerAdapter {

    private List<LevelBean.RstBean> mDataList;
    private List<Fragment> mFragments;

    public ExamplePagerAdapter(FragmentManager fm,List<LevelBean.RstBean> list) {
        super(fm);
        mDataList = list;
        mFragments = new ArrayList<>();
        // The fragment list is sized from the data list once here, so the data list must not grow
        // later or getItem would index past it.
        for (int i = 0; i < mDataList.size(); i++) {
            mFragments.add(new HomeListFragment());
        }
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("position",position+"");
        bundle.putString("id",mDataList.get(position).getId());
        mFragments.get(position).setArguments(bundle);
        return mFragments.get(position);
    }
}
