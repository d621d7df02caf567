/*
 * Builds the message center page: a title bar, two rows that open the video history screen and the
 * balance-detail web page, and an embedded recent-contacts list. onCreateView inflates the layout,
 * registers an observer that dismisses the progress dialog when the login data sync event fires,
 * wires the rows, and then adds or reuses the list as a child fragment. The callback handed to
 * that list forwards unread totals to the reminder manager, opens chats only for point-to-point
 * sessions, and builds tip-message digests from the message's remote extension.
 */
package com.zalbero.miyin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.JinBiDetailActivity;
import com.zalbero.miyin.activity.VideoHistoryActivity;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.reminder.ReminderManager;
import com.zalbero.miyin.session.SessionHelper;
import com.zalbero.miyin.utils.ScreenUtil;
import com.zalbero.miyin.view.EaseTitleBar;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 云信会话窗口（最近联系人列表）。 负责管理和加载最近联系人列表数据。
 */

public class MessageCenterFragment extends BaseFragment {

    /**
     * Child list, either found in the child fragment manager or newly added; it gets a fresh
     * callback each time the view is built.
     */
    private RecentContactsFragment fragment;
    private LinearLayout llMyVideo;
    private LinearLayout llMyPayment;
    private FragmentManager fm;

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_message_center, container, false);
        // 等待同步数据完成
        boolean syncCompleted = LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(new Observer<Void>() {
            @Override
            public void onEvent(Void v) {
                DialogMaker.dismissProgressDialog();
            }
        });
        LogUtil.i("MessageActivity", "sync completed = " + syncCompleted);
        initView(view);
        addRecentContactsFragment();

        return view;
    }


    private void initView(View view) {
        EaseTitleBar title_bar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        title_bar.setTitle("消息中心");
        // The cast needs the title bar's parent in this layout to be a FrameLayout, or it throws
        // ClassCastException; the 20 dp top margin is turned into pixels before it is set.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title_bar.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dip2px(20);
        title_bar.setLayoutParams(layoutParams);
        llMyVideo = (LinearLayout) view.findViewById(R.id.ll_my_video);
        llMyPayment = (LinearLayout) view.findViewById(R.id.ll_my_payment);

        llMyVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });

        llMyPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, JinBiDetailActivity.class);
                // The target screen gets the endpoint to load through the "url" extra.
                intent.putExtra("url", "https://www.backend-service.example/api.php?m=user.getBalanceDetail");
                startActivity(intent);
            }
        });

    }

    /**
     * 开启最近联系人列表fragment功能。
     */
    private void addRecentContactsFragment() {
        // The list is a child of this fragment, so it lives and goes with this view. A recreated
        // view finds the list the child manager has kept instead of adding another. commit() is
        // asynchronous, so the container is looked up after this view has been returned.
        fm = getChildFragmentManager();
        fragment = (RecentContactsFragment) fm.findFragmentById(R.id.ll_message_frame_root);
        if (fragment == null) {
            fragment = new RecentContactsFragment();
            fm.beginTransaction().add(R.id.ll_message_frame_root, fragment).commit();
        }

        // The callback is set right after commit(), and on a kept list too, as one restored after
        // a rotation comes without it. Because the transaction has not run yet, the callback is in
        // place before the list fragment starts loading.
        fragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // The total reported by the list goes to the reminder manager singleton unchanged.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 打开单聊界面
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(mActivity, recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {

                // The tip message is looked up by its uuid through a blocking query, so the
                // database read runs on the thread that asks for the digest.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

                // A null or empty result, or a message with no remote extension, ends in null
                // below.
                if (msgs != null && !msgs.isEmpty()) {

                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        // The "content" entry is cast, so it must be stored as a String; a missing
                        // key also returns null.
                        return (String) content.get("content");
                    }

                }

                return null;
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Attachments get no custom digest here.
                return null;
            }

            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
            }
        });

    }


}
