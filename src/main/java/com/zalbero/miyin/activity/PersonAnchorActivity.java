/*
 * Shows a static screen whose one button opens StartAnchorActivity. Nothing is loaded, so initData
 * and the other hooks stay empty.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.view.EaseTitleBar;

public class PersonAnchorActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("成为大V");
        titleBar.leftBack(this);
        // The button's listener is set here directly, not through onClick, which does nothing.
        findViewById(R.id.btn_begin_anchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StartAnchorActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void addListener() {

    }
}
