/*
 * Shows the activity_favourite_rank layout and nothing more, because the view, data, listener and
 * click hooks inherited from BaseActivity are all left empty.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;

public class FavouriteRankActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_favourite_rank);
        super.onCreate(savedInstanceState);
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

    }
}
