package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.view.View;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.fragment.MessageCenterFragment;
import com.zalbero.miyin.view.EaseTitleBar;

/**
 * 我的消息: the message center page on its own screen.
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_center_host);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's view (with its title bar) exists once the activity has started.
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.leftBack(this);
        }
    }

    @Override
    public void initView() {
        // A restored activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_message_center) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_message_center, new MessageCenterFragment())
                    .commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
