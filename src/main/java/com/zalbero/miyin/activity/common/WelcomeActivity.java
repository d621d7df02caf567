/*
 * Shows four full-screen welcome images in a pager the first time a given app version runs. A
 * button appears on the last page; pressing it stores the current version as the welcome version,
 * which SplashActivity compares against to decide whether these pages appear again, and then opens
 * the login choice.
 */
package com.zalbero.miyin.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.WelcomeViewPagerAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class WelcomeActivity extends BaseActivity {

    /**
     * Array order is page order; the last entry is the page that shows the button.
     */
    private int[] images_id = new int[]{R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3, R.drawable.welcome4};
    private ViewPager viewPager;
    private List<View> list;
    private WelcomeViewPagerAdapter adapter;
    private Button launcher_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Both checks compare the same values, so the layout and the pager are either both set up
        // or both skipped; when the versions match, the screen has no content.
        if (!SystemUtil.getVersion(this ).equals(MyApplication.getInstance().getBaseSharePreference().readWelcomeVer())){
            setContentView(R.layout.activity_welcome);
        }
        if (!SystemUtil.getVersion(this ).equals(MyApplication.getInstance().getBaseSharePreference().readWelcomeVer())){

        list = new ArrayList<View>();

        viewPager = (ViewPager) findViewById(R.id.launcher_viewpager);
        launcher_btn = (Button) findViewById(R.id.launcher_btn);

        //设置背景图片
        for (int i = 0; i < images_id.length; i++) {
            // Each page is a plain ImageView, cropped to fill the pager.
            ImageView item_img = new ImageView(this);
            item_img.setImageResource(images_id[i]);
            item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item_img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            list.add(item_img);
        }
        adapter = new WelcomeViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page shows the button; with four images that is index 3.
                if (position == list.size() - 1) {    //判断是否是最后一页
                    launcher_btn.setVisibility(View.VISIBLE);  //按钮显示
                    // setOnClickListener also makes the button clickable again, undoing the
                    // setClickable(false) applied on other pages.
                    launcher_btn.setOnClickListener(WelcomeActivity.this);
                } else {
                    launcher_btn.setVisibility(View.INVISIBLE); //隐藏
                    launcher_btn.setClickable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
      // Coming back to this screen after it was stopped closes it instead of showing the pages
      // again.
      finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.launcher_btn:
                // Saving the version first makes the next SplashActivity run take the main route.
                MyApplication.getInstance().getBaseSharePreference().saveWelcomeVer(SystemUtil.getVersion(this ));
                startActivity(new Intent(this , SelectLoginActivity.class));
                finish();
                break;
        }
    }
}
