package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.fragment.FreshFragment;
import com.zalbero.miyin.fragment.MainFragment;
import com.zalbero.miyin.fragment.MessageCenterFragment;
import com.zalbero.miyin.fragment.MineFragment;
import com.zalbero.miyin.fragment.VideoFragment;
import com.zalbero.miyin.reminder.ReminderManager;
import com.zalbero.miyin.session.SessionHelper;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * Main screen: five tabs (首页 视频 动态 消息 我的) over one container. All pages are added at
 * start and shown or hidden, so each keeps its state and gets onHiddenChanged; the message page
 * loads the recent chats at once, which feeds the unread badge of its tab.
 */
public class MainActivity extends BaseActivity {
    private static final String[] TAGS = {"home", "video", "fresh", "message", "mine"};

    private TextView[] mTabs;
    private TextView tvUnread;
    private Fragment[] mFragments = new Fragment[TAGS.length];
    private int mIndex;

    private ReminderManager.UnreadNumChangedCallback unreadCallback = new ReminderManager.UnreadNumChangedCallback() {
        @Override
        public void onUnreadNumChanged(int unreadNum) {
            if (unreadNum > 0) {
                tvUnread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
                tvUnread.setVisibility(View.VISIBLE);
            } else {
                tvUnread.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        openNotifiedChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNotifiedChat(intent);
    }

    /**
     * This screen is the entrance of IM notifications: a tapped message notification opens the chat
     * with the sender of its messages.
     */
    private void openNotifiedChat(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT);
        if (messages != null && !messages.isEmpty()) {
            SessionHelper.startP2PSession(this, messages.get(0).getFromAccount());
        }
    }

    @Override
    public void initView() {
        mTabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_video),
                (TextView) findViewById(R.id.tv_tab_fresh),
                (TextView) findViewById(R.id.tv_tab_message),
                (TextView) findViewById(R.id.tv_tab_mine)};
        tvUnread = (TextView) findViewById(R.id.tv_tab_unread);
    }

    @Override
    public void initData() {
        // A restored activity gets its pages back from the fragment manager.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            mFragments[i] = fm.findFragmentByTag(TAGS[i]);
            if (mFragments[i] == null) {
                mFragments[i] = newPage(i);
                transaction.add(R.id.fl_main_container, mFragments[i], TAGS[i]);
            }
            if (i == 0) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
        mIndex = 0;
        updateTabs();
        ReminderManager.getInstance().registerUnreadNumChangedCallback(unreadCallback);
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new MainFragment();
            case 1:
                return new VideoFragment();
            case 2:
                return new FreshFragment();
            case 3:
                return new MessageCenterFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    public void addListener() {
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                showTab(0);
                break;
            case R.id.tv_tab_video:
                showTab(1);
                break;
            case R.id.tv_tab_fresh:
                showTab(2);
                break;
            case R.id.tv_tab_message:
                showTab(3);
                break;
            case R.id.tv_tab_mine:
                showTab(4);
                break;
        }
    }

    private void showTab(int index) {
        if (index == mIndex) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[mIndex])
                .show(mFragments[index])
                .commit();
        mIndex = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == mIndex);
            mTabs[i].setTextColor(getResources().getColor(i == mIndex ? R.color.title_bar_bg : R.color.text_666));
        }
    }

    @Override
    protected void onDestroy() {
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(unreadCallback);
        super.onDestroy();
    }
}
