/*
 * Hosts three video tabs: a ViewPager of child fragments supplied by VideoPagerAdapter, with a
 * MagicIndicator tab strip. initView finds both views and calls initTitle. initTitle fills the
 * shared title list, sets the pager adapter and builds a CommonNavigator whose title views grow,
 * shrink and recolour as the pager scrolls. ViewPagerHelper.bind then forwards the pager's scroll
 * and selection events to the indicator. The pages are created through getChildFragmentManager, so
 * they belong to this fragment rather than the activity.
 */
package com.zalbero.miyin.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.VideoPagerAdapter;
import com.zalbero.miyin.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class VideoFragment extends BaseFragment {
    private List<String> mDataList = new ArrayList<>();
    private VideoPagerAdapter mVideoPagerAdapter;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void OnViewClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager_home);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        initTitle();
    }

    private void initData() {
    }

    private void initTitle() {
        // Tab order is this list's order. VideoPagerAdapter receives the same list, so titles and
        // pages share one index. The list outlives the view, so a recreated view starts it again.
        mDataList.clear();
        mDataList.add("推荐");
        mDataList.add("周榜");
        mDataList.add("关注");

        // The child fragment manager ties the pages' lifecycle to this fragment.
        mVideoPagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), mDataList);
        mViewPager.setAdapter(mVideoPagerAdapter);
        //设置ViewPager的页面限制数
        mViewPager.setOffscreenPageLimit(3);

        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows the title list, so adding a title adds a tab here and, through
                // the shared list, a page in the pager.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.nav_common_item);
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.tv_title);
                // index is the same index the pager uses for the page with this title.
                titleText.setText(mDataList.get(index));
                final ImageView titleImg = (ImageView) commonPagerTitleView.findViewById(R.id.iv_nav);
                // This image is the only mark of the current tab; onEnter and onLeave scale it
                // between 0 and full size.
                titleImg.setImageResource(R.mipmap.red_nav);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected title gets a slightly darker grey than the others.
                        titleText.setTextColor(Color.parseColor("#222222"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // As the tab is left, the text shrinks from 1.25 to 1.0 and the image from
                        // 1 to 0. Halfway (leavePercent 0.5), the text is 1.125 and the image is
                        // 0.5.
                        titleText.setScaleX(1.0f + 0.25f * (1.0f - leavePercent));
                        titleText.setScaleY(1.0f + 0.25f * (1.0f - leavePercent));
                        titleImg.setScaleX(1.0f * (1.0f - leavePercent));
                        titleImg.setScaleY(1.0f * (1.0f - leavePercent));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // The reverse of onLeave: at enterPercent 0.5 the text is 1.125 and the
                        // image is 0.5, and once fully entered they reach 1.25 and 1.
                        titleText.setScaleX(1.0f + 0.25f * (enterPercent));
                        titleText.setScaleY(1.0f + 0.25f * (enterPercent));
                        titleImg.setScaleX(1.0f * (enterPercent));
                        titleImg.setScaleY(1.0f * (enterPercent));
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking a title only moves the pager; the indicator follows through the
                        // binding made below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator is drawn; only the scaled image inside each title marks
                // the current tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Bound after setNavigator, so the indicator already has its title views when pager events
        // start to arrive.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

}
