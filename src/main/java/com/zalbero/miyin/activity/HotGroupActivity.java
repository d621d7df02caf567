/*
 * Hosts two ranking pages, each a HotGroupFragment, in a ViewPager under a tab strip titled 魅力榜
 * and 金主榜. initView creates both fragments and the pager, then calls initMagic to build the tab
 * strip and bind it to the pager. Once bound, swiping the pager drives the tab animations and
 * tapping a tab moves the pager. The fragment order, the title array and the navigator's fixed
 * count of two must all stay in step. The back image finishes the activity, and the remaining
 * BaseActivity hooks are empty.
 */
package com.zalbero.miyin.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.PagerAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.fragment.HotGroupFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HotGroupActivity extends BaseActivity{
    private ImageView ivback;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hot_group);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ivback=(ImageView)findViewById(R.id.iv_back);
        magicIndicator=(MagicIndicator)findViewById(R.id.magicIndicator);
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotGroupActivity.this.finish();
            }
        });
        // Fragment order sets page order: index 0 pairs with the first title in titlearr and index
        // 1 with the second.
        fragments=new ArrayList<>();
        fragments.add(HotGroupFragment.getInstance(1));
        fragments.add(HotGroupFragment.getInstance(2));
        pagerAdapter=new PagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages and a limit of 2, neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        initMagic();
    }
    private void initMagic() {
        final String[] titlearr={"魅力榜","金主榜"};
        CommonNavigator commonNavigator=new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width instead of laying them out in a
        // scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at 2; it must match the lengths of titlearr and the fragment list, or
                // getTitleView would index past the titles.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView=new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.nav_common_item);
                final TextView titleText=(TextView)commonPagerTitleView.findViewById(R.id.tv_title);
                titleText.setText(titlearr[position]);
                final ImageView titleImg=(ImageView)commonPagerTitleView.findViewById(R.id.iv_nav);
                // The image under each title acts as the selection marker; onEnter and onLeave
                // scale it as the swipe progresses.
                titleImg.setImageResource(R.mipmap.red_nav);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setScaleX(1.2f);
                        titleText.setScaleY(1.2f);
                        titleText.setTextColor(Color.parseColor("#FC5A83"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setScaleX(1.2f);
                        titleText.setScaleY(1.2f);
                        titleText.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // As a page is left, leavePercent runs from 0 to 1, so the text shrinks
                        // from 1.2 to 1.0 and the marker from full size to 0; at 0.25 the text is
                        // 1.15 and the marker 0.75.
                        titleText.setScaleX((float) (1.0 + (1 - leavePercent) * 0.2));
                        titleText.setScaleY((float) (1.0 + (1 - leavePercent) * 0.2));
                        titleImg.setScaleX(1.0f*(1-leavePercent));
                        titleImg.setScaleY(1.0f*(1-leavePercent));

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // This mirrors onLeave: at an enterPercent of 0.5 the marker is half size
                        // and the text is scaled to 1.1.
                        titleImg.setScaleX(1.0f*enterPercent);
                        titleImg.setScaleY(1.0f*enterPercent);
                        titleText.setScaleX((float) (1.0 +enterPercent * 0.2));
                        titleText.setScaleY((float) (1.0 + enterPercent * 0.2));
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the helper bound below then plays
                        // the title animations.
                        viewPager.setCurrentItem(position);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn here; the scaled marker image inside each title takes its
                // place.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, and those events fire
        // the title callbacks above.
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
