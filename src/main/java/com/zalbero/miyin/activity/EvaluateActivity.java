/*
 * Shows the activity_evaluate layout and nothing more: onCreate sets it before calling the base
 * onCreate, and the click, view, data and listener hooks the base class requires are all left
 * empty.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;

public class EvaluateActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_evaluate);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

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
}
