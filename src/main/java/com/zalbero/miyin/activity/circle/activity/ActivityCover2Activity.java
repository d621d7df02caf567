/*
 * Lets the user pick cover images from two tabs and returns the choice to the caller. initView
 * binds the views, reads the intent extras that shape the selection, and makes the title bar's
 * right text open a preview of the chosen paths. initData gives each tab's fragment the same
 * arguments and attaches both to the pager and the tabs. The chosen paths sit in the static list,
 * and the button returns it with widthList and heightList under result code 8. A successful crop
 * instead returns mFilePath as IMG_CODE, also with code 8.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.adapter.coverfragment.MyFragmentAdapter;
import com.zalbero.miyin.activity.circle.fragment.BaiduImage2Fragment;
import com.zalbero.miyin.activity.circle.fragment.RecommendImage2Fragment;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.release.FileUtils;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 说明：上传封面
 */

public class ActivityCover2Activity extends BaseActivity {
    /**
     * mTitles fixes the page count and sizes the fragments array; index 0 gets a
     * BaiduImage2Fragment, and every other index gets a RecommendImage2Fragment.
     */
    private String[] mTitles = {"网络搜图", "精选推荐图片"};
    private Fragment[] fragments = new Fragment[mTitles.length];
    private MyFragmentAdapter adapter;
    @Bind(R.id.activity_cover_ll_tl)
    TabLayout mTabLayout;
    @Bind(R.id.activity_cover2_vp)
    ViewPager mViewPager;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * Built once per instance from the current time in milliseconds, giving SDPATHCROP +
     * "/<millis>.jpg". The same path goes to both fragments and is returned as IMG_CODE after
     * cropping.
     */
    private String mFilePath= FileUtils.SDPATHCROP+"/"+String.valueOf(System.currentTimeMillis())+".jpg";

    /**
     * These lists are static and public, so they can be reached without a reference to this
     * activity and they outlive each instance.
     */
    public static ArrayList<String> list = new ArrayList<>();
    public static ArrayList<Integer> widthList = new ArrayList<>();
    public static ArrayList<Integer> heightList = new ArrayList<>();

    /**
     * size defaults to 9 and count to 0 from the intent; onDestroy sets both back to 0.
     */
    public static int size;
    private String search;
    private int width;
    private int height;
    private boolean isSingle;
    public static int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_cover2_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        // The "title" extra is used only when it is non-empty; otherwise the fixed default title
        // is shown.
        titleBar.setTitle(TextUtils.isEmpty(getIntent().getStringExtra("title"))?"添加封面图":getIntent().getStringExtra("title"));
        titleBar.setRightText("预览");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only when at least one path is chosen; the paths go as a JSON
                // array string in "drr", with ID giving the start index, and the result comes back
                // to request code 101.
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(ActivityCover2Activity.this,PhotoActivity.class);
                    intent.putExtra("ID", 0);//显示第几张  从0开始
                    JSONArray arr = new JSONArray();
                    for (int i=0; i<list.size(); i++) {
                        arr.put(list.get(i));
                    }
                    intent.putExtra("drr", arr.toString());
                    startActivityForResult(intent, 101);
                } else {
                    showToast("请先选择图片");
                }
            }
        });
        search = getIntent().getStringExtra("search");
        width = getIntent().getIntExtra("width", -1);
        height = getIntent().getIntExtra("height", -1);
        // isSingle defaults to true when the caller does not send it.
        isSingle = getIntent().getBooleanExtra("isSingle", true);
        size = getIntent().getIntExtra("size", 9);
        count = getIntent().getIntExtra("count", 0);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {
        // Each fragment gets its own Bundle, but with the same values, including the same
        // mFilePath.
        for (int i = 0; i < mTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("path",mFilePath);
            bundle.putString("search",search);
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            bundle.putBoolean("isSingle", isSingle);
            bundle.putInt("size", size);
            Fragment fragment;
            if (i == 0) {
                fragment = new BaiduImage2Fragment();
            }else{
                fragment = new RecommendImage2Fragment();
            }
            fragment.setArguments(bundle);
            fragments[i] = fragment;
        }
        adapter = new MyFragmentAdapter(getSupportFragmentManager(),mTitles,fragments);

        mViewPager.setAdapter(adapter);

        // 设置缓存
        mViewPager.setOffscreenPageLimit(3);
        // A fixed mode spreads the two tabs across the full width.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On selection, the fragment now shown is refreshed with notifyData so it matches
                // the current list.
                if (tab.getPosition() == 0){
                    ((BaiduImage2Fragment)fragments[0]).notifyData();
                }else{
                    ((RecommendImage2Fragment)fragments[1]).notifyData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.activity_cover2_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_cover2_btn:
                Intent intent = new Intent();
                // The static lists go out as they stand, under result code 8.
                intent.putStringArrayListExtra("list", list);
                intent.putIntegerArrayListExtra("width", widthList);
                intent.putIntegerArrayListExtra("height", heightList);
                setResult(8,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 101:
                // Result 102 carries the edited paths in "drr"; list is cleared even when drr is
                // null or empty, then both fragments refresh.
                if (resultCode == 102){
                    List<String> drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"),String.class);
                    list.clear();
                    if (drr != null && drr.size() > 0){
                        list.addAll(drr);
                    }
                    ((BaiduImage2Fragment)fragments[0]).notifyData();
                    ((RecommendImage2Fragment)fragments[1]).notifyData();
                }
                break;
            // On RESULT_OK this returns mFilePath under IMG_CODE with result code 8, the same code
            // the button uses.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if(resultCode == RESULT_OK){
                    Intent intent = new Intent();
                    intent.putExtra("IMG_CODE",mFilePath);
                    setResult(8,intent);
                    finish();
                }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                    Exception e = result.getError();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields would otherwise carry into the next instance of this screen, so they
        // are reset when it is destroyed.
        size = 0;
        count = 0;
        list.clear();
    }
}
