/*
 * Builds the home screen's tab bar and pager from a list of levels fetched from the server.
 * getLevels posts the request. On success it sorts the levels by numeric lv, puts two fixed tabs
 * in front and calls initTitle, which hands the list to ExamplePagerAdapter and to a
 * CommonNavigator bound to the pager. Title views scale their text and image with scroll progress
 * to mark the current tab. Failures show an error view whose retry calls getLevels again, and a
 * search icon opens SearchActivity.
 */
package com.zalbero.miyin.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.SearchActivity;
import com.zalbero.miyin.adapter.ExamplePagerAdapter;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.bean.LevelBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.VaryViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.Call;

public class MainFragment extends BaseFragment {

    private ViewPager mViewPager;
    /**
     * Replaced by the server list in getLevels. initTitle and the navigator adapter read this
     * field, so it must be set before initTitle runs.
     */
    private List<LevelBean.RstBean> mDataList = new ArrayList<>();
    private ExamplePagerAdapter mExamplePagerAdapter;
    private MagicIndicator magicIndicator;
    private VaryViewHelper helper;
    private ImageView mSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.view_pager_home);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        mSearch = view.findViewById(R.id.iv_search);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
            }
        });
        // Error and data views are swapped over the pager's area.
        helper = new VaryViewHelper(mViewPager);
    }

    /**
     * Runs once per successful load and creates fresh pager and navigator adapters over the
     * current mDataList each time.
     */
    private void initTitle() {
        mExamplePagerAdapter = new ExamplePagerAdapter(getChildFragmentManager(), mDataList);
        mViewPager.setAdapter(mExamplePagerAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field at call time, so the count follows the list assigned in
                // getLevels.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.nav_common_item);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                titleText.setText(mDataList.get(position).getName());

                final ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_nav);
                titleImg.setImageResource(R.mipmap.red_nav);
                // 添加导航IPagerTitleView切换监听
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // Entering text grows from scale 1 to 1.25; at an enterPercent of 0.5 it is
                    // 1.125. The image grows from 0 to full size, so it appears only on the tab
                    // being entered.
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // 进入
                        titleText.setScaleX(enterPercent * 0.25f + 1);
                        titleText.setScaleY(enterPercent * 0.25f + 1);

                        titleImg.setScaleX(1.0f * enterPercent);
                        titleImg.setScaleY(1.0f * enterPercent);
                    }

                    // Mirrors onEnter: at a leavePercent of 1 the text is back to scale 1 and the
                    // image scale reaches 0, hiding it.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // 离开
                        titleText.setScaleX((1.0f - leavePercent) * 0.25f + 1);
                        titleText.setScaleY((1.0f - leavePercent) * 0.25f + 1);

                        titleImg.setScaleX(1.0f * (1.0f - leavePercent));
                        titleImg.setScaleY(1.0f * (1.0f - leavePercent));
                    }

                    // Selected and deselected titles differ only in text color; their size and
                    // image come from onEnter and onLeave.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // 选中
                        titleText.setTextColor(Color.parseColor("#222222"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // 取消选中
                        titleText.setTextColor(Color.parseColor("#333333"));

                    }
                });
                // Tapping a title jumps the pager to that tab's index.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });

                return commonPagerTitleView;
            }

            // Returning null adds no indicator view; the scaling title and image mark the current
            // tab instead.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection events to the navigator, which drives
        // onEnter and onLeave.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Starts on index 1, the second fixed tab added in getLevels, rather than on the first.
        mViewPager.setCurrentItem(1);
    }

    private void initData() {
        getLevels();
    }

    private void getLevels() {
        // Requests the levels with type "charm", tagged with this fragment.
        OkHttpUtils.post().url("https://www.app-server.example/api.php?m=get.level").tag(this)
                .addParams("type", "charm").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getLevels();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("balance", response);
                        // checkData, inherited from BaseFragment, decides whether the parsed bean
                        // is usable; if it is not, the error view with retry is shown.
                        LevelBean levelBean = FastJsonUtils.parseObject(response, LevelBean.class);
                        if (checkData(levelBean)) {
                            helper.showDataView();
                            mDataList = levelBean.getRst();
                            // Sorts ascending by lv parsed as an integer, so lv values 3, 1, 2
                            // become 1, 2, 3. A non-numeric lv makes parseInt throw
                            // NumberFormatException.
                            Collections.sort(mDataList, new Comparator<LevelBean.RstBean>() {
                                @Override
                                public int compare(LevelBean.RstBean lhs, LevelBean.RstBean rhs) {
                                    return Integer.parseInt(lhs.getLv()) - Integer.parseInt(rhs.getLv());
                                }
                            });
                            // The two fixed tabs carry only a name. They are inserted after
                            // sorting so they stay at indexes 0 and 1, ahead of every level.
                            LevelBean.RstBean followTab = new LevelBean.RstBean();
                            followTab.setName("关注");
                            mDataList.add(0, followTab);
                            LevelBean.RstBean recommendTab = new LevelBean.RstBean();
                            recommendTab.setName("推荐");
                            mDataList.add(1, recommendTab);
                            // initTitle runs last, after mDataList holds the final tab order.
                            initTitle();
                        } else {
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getLevels();
                                }
                            });
                        }
                    }
                });
    }
}
