/*
 * Robolectric tests that drive profile, follow, ranking, gift, impression, chat, message and
 * paid-call screens against a running test server. Most tests sign in, open a screen by intent or
 * by a click, poll with waitUntil until the asynchronous reply has filled the views, then check
 * the views and, through direct server calls, the stored state. Server calls also seed state
 * before a test: gifts, impressions, calls in progress and call records. The private helpers at
 * the end find views by walking the view tree and read focus lists, balances and online status
 * from the server. Where Robolectric only records a started-for-result activity, the helpers start
 * it and hand its result back by hand.
 */
package com.zalbero.miyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.zalbero.miyin.activity.ChatEndActivity;
import com.zalbero.miyin.activity.CustomFormActivity;
import com.zalbero.miyin.activity.EditMyCoinActivity;
import com.zalbero.miyin.activity.MainActivity;
import com.zalbero.miyin.activity.MessageCenterActivity;
import com.zalbero.miyin.activity.MyCoinRechargeActivity;
import com.zalbero.miyin.activity.MyFocusActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.RelationshipActivity;
import com.zalbero.miyin.activity.TotalGiftListActivity;
import com.zalbero.miyin.activity.VideoHistoryActivity;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.adapter.HomeListBeautyAdapter;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.view.CustomProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, follows, rankings, gift cabinet, impressions, chat, message center and paid video calls. */
public class ProfilesChatCallsJobsTest extends AppTestCase {

    /** A tap on an anchor of the home list opens her profile: header, rankings previews and the three tabs. */
    @Test
    public void profileFromHomeListShowsHeaderAndTabs() throws Exception {
        // The main screen is whatever activity the sign-in started, taken with startNext.
        Activity main = mainAfterLogin("13900000002");
        // The home list fills asynchronously, and homeRow returns null until the row for this uuid
        // has a bound view holder, so the click waits for it.
        waitUntil(() -> homeRow(main, "u10002") != null);
        homeRow(main, "u10002").performClick();
        // The cast fails if the row opened anything other than the profile.
        PersonCenterActivity profile = (PersonCenterActivity) startNext();
        // The name is awaited first; the header fields asserted after it come from the same
        // profile load.
        waitUntil(() -> "若曦".equals(text(profile, R.id.tv_name)));
        assertEquals("1粉丝", text(profile, R.id.tv_fans));
        assertEquals("25", text(profile, R.id.tv_coin_num));
        assertEquals("在线", text(profile, R.id.tv_online_state));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_focus).getVisibility());
        assertEquals(1, list(profile, R.id.recycler_relative).getAdapter().getItemCount());
        // The video tab and the feed tab load by separate requests, so both counts are polled
        // together instead of being asserted right after the header.
        waitUntil(() -> list(profile, R.id.home_list_recycler).getAdapter().getItemCount() == 1
                && list(profile, R.id.fresh_fragment_recyclerview).getAdapter().getItemCount() == 2);
        ((ViewPager) profile.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The fields of page index 2 exist only once that page is built, so the height text is
        // awaited before all visible texts are collected.
        waitUntil(() -> visibleTexts(profile.getWindow().getDecorView()).contains("168cm"));
        List<String> info = visibleTexts(profile.getWindow().getDecorView());
        // The assertion message carries the whole text list, so a failure shows what was on
        // screen.
        assertTrue(info.toString(), info.contains("天秤座") && info.contains("浙江省 杭州市 西湖区") && info.contains("知性"));
    }

    /** 关注 / 已关注 on the profile and on its video's page; the fans count and the server's list follow suit. */
    @Test
    public void followAndUnfollowFromProfileAndVideo() throws Exception {
        // Only the sign-in is needed here; profile() opens the profile directly by intent, as the
        // home list would.
        login("13900000002", "123456");
        PersonCenterActivity profile = profile("10002", "u10002");
        click(profile, R.id.tv_focus);
        // Following raises the fans count from 1 to 2, and the server's focus list of the
        // signed-in uuid must now hold the anchor.
        waitUntil(() -> "2粉丝".equals(text(profile, R.id.tv_fans)));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_focused).getVisibility());
        assertTrue(follows("u10006").contains("u10002"));
        // Unfollowing reverses both: the count returns to 1 and 关注 shows again.
        click(profile, R.id.tv_focused);
        waitUntil(() -> "1粉丝".equals(text(profile, R.id.tv_fans)));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_focus).getVisibility());
        assertFalse(follows("u10006").contains("u10002"));

        // ShadowMediaPlayer has no data for a source until it is registered; this gives the
        // video's full URL a ten-minute duration (600000 ms) and no preparation delay, so its page
        // can prepare the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BaseContent.getCompleteImageUrl("/var/upload/video/v2.mp4")),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The video tab's single row is awaited before it is clicked.
        waitUntil(() -> list(profile, R.id.home_list_recycler).getChildCount() == 1);
        list(profile, R.id.home_list_recycler).getChildAt(0).performClick();
        Activity video = startNext();
        // the page's own load (dynamic.detail, which counts this view) sets the follow icons: a reply of it
        // coming after the follow's would undo what the follow showed, so it has to be in first
        DynamicDetailsBean shown = (DynamicDetailsBean) ((List<?>) video.getIntent().getSerializableExtra("intent_data_list")).get(0);
        // The expected count is the list bean's seeNum plus one, e.g. "4" in the intent must show
        // as "5"; seeing that number proves the page's detail reply is in.
        String seen = String.valueOf(Integer.parseInt(shown.getSeeNum()) + 1);
        waitUntil(() -> seen.equals(text(video, R.id.tv_watch)));
        assertTrue(video.findViewById(R.id.img_focus).isShown());
        click(video, R.id.img_focus);
        // The icons swap only after the server answers, so each state is polled before the focus
        // list is checked.
        waitUntil(() -> video.findViewById(R.id.img_focused).isShown());
        assertTrue(follows("u10006").contains("u10002"));
        click(video, R.id.img_focused);
        waitUntil(() -> video.findViewById(R.id.img_focus).isShown());
        assertFalse(follows("u10006").contains("u10002"));
    }

    /** The intimate row opens the ranking, highest spender first; a row of an ordinary user opens no profile. */
    @Test
    public void intimacyRankingFromProfile() throws Exception {
        login("13900000002", "123456");
        // A gift from the signed-in uuid to the anchor, given straight on the server, puts a
        // second spender into her ranking.
        call("gift.give", "uuid", "u10006", "uuid2", "u10002", "giftid", "3", "num", "6");
        PersonCenterActivity profile = profile("10002", "u10002");
        // The gift adds a row, so two rows are awaited before the second one is clicked.
        waitUntil(() -> list(profile, R.id.recycler_relative).getChildCount() == 2);
        list(profile, R.id.recycler_relative).getChildAt(1).performClick();
        RelationshipActivity ranking = (RelationshipActivity) startNext();
        waitUntil(() -> list(ranking, R.id.rv_relationship).getChildCount() == 2);
        // The ranking orders by amount, so 60 must sit above 50.
        View first = list(ranking, R.id.rv_relationship).getChildAt(0);
        assertEquals("小明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("60", ((TextView) first.findViewById(R.id.tv_prise_num)).getText().toString());
        assertEquals("50", ((TextView) list(ranking, R.id.rv_relationship).getChildAt(1).findViewById(R.id.tv_prise_num)).getText().toString());

        // The top spender is an ordinary user; the click only toasts, and getNextStartedActivity
        // returning null shows that no profile was started.
        first.performClick();
        assertEquals("对方不是主播", waitForToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The gift row opens the cabinet with each gift received and the total. */
    @Test
    public void giftCabinetFromProfile() throws Exception {
        login("13900000002", "123456");
        PersonCenterActivity profile = profile("10001", "u10001");
        // Both gift rows must be bound before the first one opens the cabinet.
        waitUntil(() -> list(profile, R.id.recycler_gift).getChildCount() == 2);
        list(profile, R.id.recycler_gift).getChildAt(0).performClick();
        TotalGiftListActivity cabinet = (TotalGiftListActivity) startNext();
        // The total is awaited because the cabinet loads it asynchronously; the list must also
        // show the rose and its count.
        waitUntil(() -> "11".equals(text(cabinet, R.id.tv_total_num)));
        List<String> texts = visibleTexts(list(cabinet, R.id.rv_gift));
        assertTrue(texts.toString(), texts.contains("玫瑰") && texts.contains("10"));
    }

    /** The callers' tags on the 资料 tab open the impression list with each tag's count. */
    @Test
    public void impressionTagsFromProfileInfo() throws Exception {
        // Three impressions are seeded before anyone signs in: tag 1 by two different callers and
        // tag 3 by one, so the list must show counts 2 and 1.
        call("gift.impression", "uuid", "u10005", "uuid2", "u10001", "tagid", "1");
        call("gift.impression", "uuid", "u10006", "uuid2", "u10001", "tagid", "1");
        call("gift.impression", "uuid", "u10006", "uuid2", "u10001", "tagid", "3");
        login("13900000002", "123456");
        PersonCenterActivity profile = profile("10001", "u10001");
        // The 资料 tab's form list needs both rows bound; its first row opens the impressions.
        waitUntil(() -> list(profile, R.id.rv_custom_form).getChildCount() == 2);
        list(profile, R.id.rv_custom_form).getChildAt(0).performClick();
        CustomFormActivity tags = (CustomFormActivity) startNext();
        // The flow layout fills asynchronously; the exact string then checks both the order and
        // the counts.
        waitUntil(() -> visibleTexts(tags.findViewById(R.id.id_flowlayout)).size() == 2);
        assertEquals("[温柔2, 幽默1]", visibleTexts(tags.findViewById(R.id.id_flowlayout)).toString());
    }

    /** 我的 lists whom I follow; a row opens the profile by the ARouter route with the row's ids. */
    @Test
    public void followListOpensProfileByRoute() throws Exception {
        Activity main = mainAfterLogin("13900000001");
        click(main, R.id.tv_tab_mine);
        // The follow count on 我的 must be loaded before ll_focus is used, since the list it opens
        // is this account's follows.
        waitUntil(() -> "2".equals(text(main, R.id.tv_focus)));
        click(main, R.id.ll_focus);
        MyFocusActivity focus = (MyFocusActivity) startNext();
        waitUntil(() -> list(focus, R.id.rv_relationship).getChildCount() == 2);
        assertTrue(visibleTexts(focus.getWindow().getDecorView()).containsAll(Arrays.asList("我关注的", "小美", "若曦")));

        list(focus, R.id.rv_relationship).getChildAt(1).performClick();
        // The row opens the profile through a route, which starts it asynchronously;
        // peekNextStartedActivity waits for it without taking it off the queue, so startNext can
        // still take it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PersonCenterActivity profile = (PersonCenterActivity) startNext();
        waitUntil(() -> "若曦".equals(text(profile, R.id.tv_name)));
        // A profile reached from the follow list must already show the followed state.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_focused).getVisibility());
    }

    /** An anchor's list is of her fans. */
    @Test
    public void anchorSeesHerFans() throws Exception {
        Activity main = mainAfterLogin("13800000001");
        click(main, R.id.tv_tab_mine);
        // For an anchor account the same tab is labelled 关注我的, and the count is of her fans.
        waitUntil(() -> "关注我的".equals(text(main, R.id.tv_focus_name)) && "2".equals(text(main, R.id.tv_focus)));
        click(main, R.id.ll_focus);
        MyFocusActivity fans = (MyFocusActivity) startNext();
        waitUntil(() -> list(fans, R.id.rv_relationship).getChildCount() == 2);
        List<String> texts = visibleTexts(fans.getWindow().getDecorView());
        // The list opened from that tab must hold both fans' names.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("关注我的", "阿杰", "小明")));
    }

    /** Without a network: the ranking and the follow list take their loading dialog down and say so. */
    @Test
    public void rankingAndFollowListWithoutNetwork() throws Exception {
        Activity main = mainAfterLogin("13900000001");
        click(main, R.id.tv_tab_mine);
        // The mine tab is loaded while the server is still up, so only the later requests fail.
        waitUntil(() -> "2".equals(text(main, R.id.tv_focus)));
        PersonCenterActivity profile = profile("10002", "u10002");
        waitUntil(() -> list(profile, R.id.recycler_relative).getChildCount() == 1);
        // Stopping the server makes every request from here on fail at the network level.
        server.stop();

        list(profile, R.id.recycler_relative).getChildAt(0).performClick();
        // Only the class is checked, since the ranking never gets data; what matters is that its
        // loading dialog is dismissed and the network error toast is shown.
        assertEquals(RelationshipActivity.class, startNext().getClass());
        waitUntil(() -> !CustomProgress.dialogIshowing());
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());

        // The main activity from before the profile is still a live object, so its follow entry
        // can be clicked again.
        click(main, R.id.ll_focus);
        assertEquals(MyFocusActivity.class, startNext().getClass());
        waitUntil(() -> !CustomProgress.dialogIshowing());
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** 私聊 on a profile opens the chat; what is sent there reaches the other user. */
    @Test
    public void privateChatFromProfile() throws Exception {
        login("13900000002", "123456");
        // The message is sent as the viewer; signing in as the anchor then lets her read it.
        sendChat(profile("10002", "u10002"), "你好呀");

        login("13800000002", "123456");
        // chatFromMessageTab also checks that the single recent contact is the sender's account.
        Activity chat = chatFromMessageTab("u10006");
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).contains("你好呀"));
    }

    /** Unread chats show on the message tab's badge and list; reading them clears the badge. */
    @Test
    public void messageTabShowsRecentChatsAndUnreadBadge() throws Exception {
        login("13900000002", "123456");
        PersonCenterActivity profile = profile("10002", "u10002");
        sendChat(profile, "在吗");
        // Two messages give the receiver an unread count of 2.
        sendChat(profile, "想和你视频");

        login("13800000002", "123456");
        // MainActivity is built from the intent the sign-in started, through a controller, so the
        // test can later pause, resume and recreate it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        assertEquals("2", text(main, R.id.tv_tab_unread));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tab_unread).getVisibility());
        click(main, R.id.tv_tab_message);
        ListView recent = shownList(main.getWindow().getDecorView());
        assertTrue(visibleTexts(recent).contains("想和你视频"));

        // Opening the newest chat marks the messages read.
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        Activity chat = startNext();
        assertEquals(P2PMessageActivity.class, chat.getClass());
        // The badge is checked after main is paused and resumed, as it would be on returning from
        // the chat.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.tv_tab_unread).getVisibility());

        click(main, R.id.tv_tab_mine);
        click(main, R.id.ll_mine_message);
        MessageCenterActivity center = (MessageCenterActivity) startNext();
        // The message centre reached from 我的 must list the same latest message.
        assertTrue(visibleTexts(center.getWindow().getDecorView()).containsAll(Arrays.asList("消息中心", "想和你视频")));

        // the phone turned, the screen is made again: the message tab lists the chats once
        controller.recreate();
        // After recreate the controller holds a new instance; the old reference would point at the
        // destroyed screen.
        MainActivity turned = controller.get();
        click(turned, R.id.tv_tab_message);
        waitUntil(() -> visibleTexts(turned.getWindow().getDecorView()).contains("想和你视频"));
        // Counting the shown ListViews, not their rows, catches a second message list stacked on
        // the first after recreation.
        assertEquals(1, all(turned.getWindow().getDecorView(), ListView.class).stream().filter(View::isShown).count());
    }

    /** 视频聊天 checks the balance and the anchor, then the call runs; she is in a call meanwhile. */
    @Test
    public void videoCallFromProfile() throws Exception {
        login("13900000002", "123456");
        // The balance is read before the call so that the gift's cost can be checked as a
        // difference.
        long coins = coins("u10006");
        Activity[] screens = startCall(profile("10002", "u10002"));
        AVChatActivity call = (AVChatActivity) screens[1];
        assertTrue(visibleTexts(call.getWindow().getDecorView()).contains("视频通话中"));
        // During the call the server must report the anchor's onlineStatus as "2"; after the
        // hang-up it goes back to "1".
        waitUntil(() -> identity("u10002").equals("2"));

        // a gift in the call goes to the peer, named by uuid2 only
        click(call, com.netease.nim.avchatkit.R.id.avchat_gift);
        // The gift panel is a popup window, so it is looked up through the application shadow
        // rather than the call screen.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        GridView grid = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
        // Item 0 is clicked with no view; the test only needs the grid's click listener to fire.
        grid.performItemClick(null, 0, 0);
        // The gift request is asynchronous, so the balance is polled until it has dropped by one
        // coin.
        waitUntil(() -> coins("u10006") == coins - 1);
        // The peer's cupboard total shows that the gift reached the callee.
        assertEquals("6", call("get.gift_cupboard", "uuid", "u10002").getJSONObject("rst").getString("total"));

        hangUp(screens[0], call);
        // The hang-up has to reach the server, so the status is polled back to "1".
        waitUntil(() -> identity("u10002").equals("1"));
    }

    /** After the call its duration and cost show; a tag rates the anchor and closes the screen. */
    @Test
    public void afterCallShowsCostAndRatesAnchor() throws Exception {
        login("13900000002", "123456");
        long coins = coins("u10006");
        Activity[] screens = startCall(profile("10002", "u10002"));
        // Advancing the main looper clock by 125 seconds drives the call timer to 02:05, that is 2
        // minutes and 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertTrue(visibleTexts(screens[1].getWindow().getDecorView()).contains("02:05"));
        hangUp(screens[0], screens[1]);
        ChatEndActivity end = (ChatEndActivity) screens[0];
        // The cost arrives from the server after the hang-up, so it is awaited; the end screen's
        // time must match the call screen's timer.
        waitUntil(() -> "75".equals(text(end, R.id.tv_money)));
        assertEquals("02:05", text(end, R.id.tv_time));
        // The balance must drop by exactly the cost that is shown.
        assertEquals(coins - 75, coins("u10006"));

        ViewGroup tags = end.findViewById(R.id.id_flowlayout);
        // The rating tags load asynchronously; all twelve must be present before any is compared
        // or clicked.
        waitUntil(() -> tags.getChildCount() == 12);
        // each tag draws a background of its own (of ten colours): one shared by tags of different widths
        // would draw with the bounds of the last one laid out
        assertEquals(12, IntStream.range(0, 12).mapToObj(i -> tags.getChildAt(i).getBackground()).distinct().count());
        // Tapping tag 7 rates the anchor and finishes the screen; the server then lists that one
        // tag with a count of 1.
        tags.getChildAt(7).performClick();
        waitUntil(end::isFinishing);
        assertEquals("[{\"tagname\":\"声音好听\",\"num\":\"1\"}]",
                call("get.impression_list", "uuid", "u10002").getJSONArray("rst").toJSONString());
    }

    /** The call gate: no coins offers a recharge; offline, busy and non-anchor users refuse with a toast. */
    @Test
    public void callGateRefusals() throws Exception {
        // A freshly registered account has no coins, so the balance check offers a recharge
        // instead of a call.
        register("13700000001");
        login("13700000001", "123456");
        click(profile("10002", "u10002"), R.id.rl_v_chat);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mycustom_dialog_layout_textView) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的金币余额不足\n是否立即充值？", ((TextView) dialog.findViewById(R.id.mycustom_dialog_layout_textView)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The recharge screen is checked by its component's class name on the recorded intent.
        assertEquals(MyCoinRechargeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        login("13900000002", "123456");
        // The same profile button refuses three other accounts for three different reasons, each
        // shown as a toast.
        click(profile("10004", "u10004"), R.id.rl_v_chat);
        assertEquals("主播正在忙", waitForToast());
        // A call seeded between two other users makes the second one busy on the server.
        call("avchat.start", "callid", "1", "caller", "u10005", "callee", "u10003");
        click(profile("10003", "u10003"), R.id.rl_v_chat);
        assertEquals("正在通话中", waitForToast());
        click(profile("10005", "u10005"), R.id.rl_v_chat);
        assertEquals("对方不是主播，不能进行通话", waitForToast());
        // None of the refusals started an activity; profile() clears the queue each time, so only
        // these clicks are checked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 我的通话 on the message tab lists the calls; a row opens the anchor's profile. */
    @Test
    public void callHistoryFromMessageTab() throws Exception {
        // A 65-second call record is seeded and must show as 01:05 in the history row.
        call("avchat.record", "callid", "7", "caller", "u10006", "callee", "u10001", "start", "1700000000", "duration", "65");
        Activity main = mainAfterLogin("13900000002");
        click(main, R.id.tv_tab_message);
        click(main, R.id.ll_my_video);
        VideoHistoryActivity history = (VideoHistoryActivity) startNext();
        waitUntil(() -> list(history, R.id.recycler_view).getChildCount() == 1);
        List<String> row = visibleTexts(list(history, R.id.recycler_view).getChildAt(0));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("小美", "在线", "01:05")));

        list(history, R.id.recycler_view).getChildAt(0).performClick();
        // The row opens the profile asynchronously, so the started activity is awaited before it
        // is taken.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PersonCenterActivity profile = (PersonCenterActivity) startNext();
        waitUntil(() -> "小美".equals(text(profile, R.id.tv_name)));
    }

    /** The call list when the server refuses it (here nobody is signed in: 用户不存在): its message, then 加载失败, whose retry loads. */
    @Test
    public void callHistoryRefusedShowsRetry() throws Exception {
        call("avchat.record", "callid", "7", "caller", "u10006", "callee", "u10001", "start", "1700000000", "duration", "65");
        // The screen is started with nobody signed in, so the server refuses the list.
        VideoHistoryActivity history = start(VideoHistoryActivity.class);
        waitForRequests();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        View root = history.getWindow().getDecorView();
        // Only the title and the retry text may be visible, so an empty list or a leftover loading
        // view fails the test.
        assertEquals(Arrays.asList("我的通话", "加载失败，点击重试"), visibleTexts(root));

        login("13900000002", "123456");
        // After signing in, the same retry view must load the list without the screen being
        // restarted.
        withText(root, "加载失败，点击重试").performClick();
        waitUntil(() -> list(history, R.id.recycler_view).getChildCount() == 1);
        assertTrue(visibleTexts(list(history, R.id.recycler_view).getChildAt(0)).contains("小美"));
    }

    /** The anchor's 接单 switch takes her offline and back, as the server answers callers. */
    @Test
    public void anchorSwitchesCallsOffAndOn() throws Exception {
        Activity main = mainAfterLogin("13800000001");
        click(main, R.id.tv_tab_mine);
        // The switch's starting state comes from the server, so img_on is awaited before the first
        // click.
        waitUntil(() -> main.findViewById(R.id.img_on).getVisibility() == View.VISIBLE);
        click(main, R.id.ll_status);
        waitUntil(() -> main.findViewById(R.id.img_off).getVisibility() == View.VISIBLE);
        // Switching off sets onlineStatus to "0" on the server; switching on sets it back to "1".
        assertEquals("0", identity("u10001"));
        click(main, R.id.ll_status);
        waitUntil(() -> main.findViewById(R.id.img_on).getVisibility() == View.VISIBLE);
        assertEquals("1", identity("u10001"));
    }

    /** The anchor's own profile opens the price editor; a price in 15-30 is saved and shown. */
    @Test
    public void anchorSetsPriceFromOwnProfile() throws Exception {
        Activity main = mainAfterLogin("13800000001");
        click(main, R.id.tv_tab_mine);
        // tv_edit becoming visible marks an anchor's 我的 page as loaded; the avatar then opens her
        // own profile.
        waitUntil(() -> main.findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE);
        click(main, R.id.civ_head);
        PersonCenterActivity own = (PersonCenterActivity) startNext();
        waitUntil(() -> "20".equals(text(own, R.id.tv_coin_num)));
        click(own, R.id.ll_edit_coin);
        // The editor is started for a result, which Robolectric only records; the test starts it
        // with that recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(own).getNextStartedActivityForResult();
        EditMyCoinActivity edit = start(EditMyCoinActivity.class, request.intent);
        assertEquals("20", text(edit, R.id.edt_coin));
        // 30 is the upper bound of the accepted range, so it must be saved.
        type(edit, R.id.edt_coin, "30");
        click(edit, R.id.btn_reply);
        assertEquals("保存成功", waitForToast());
        assertTrue(edit.isFinishing());
        // Robolectric does not return the editor's result by itself; without receiveResult the
        // profile would still show 20.
        shadowOf(own).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("30", text(own, R.id.tv_coin_num));
        // The price is read back as the homepage's vb field, as another user sees it.
        assertEquals("30", call("user.homepage", "uuid", "u10005", "uuid2", "u10001").getJSONObject("rst").getString("vb"));
    }

    /** Empty, too low and too high prices are refused on the device and nothing is saved. */
    @Test
    public void priceOutsideRangeIsRefused() throws Exception {
        login("13800000001", "123456");
        // The editor receives the current price through the "price" extra, here 20.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyCoinActivity.class).putExtra("price", "20");
        EditMyCoinActivity edit = start(EditMyCoinActivity.class, intent);
        // Each case pairs an input with its expected toast: empty, one below 15 and one above 30.
        String[][] cases = {{"", "价格不能为空"}, {"14", "价格不能低于15"}, {"31", "价格不能高于30"}};
        for (String[] c : cases) {
            type(edit, R.id.edt_coin, c[0]);
            click(edit, R.id.btn_reply);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // The screen stays open after every refusal, and the server still holds 20.
        assertFalse(edit.isFinishing());
        assertEquals("20", call("user.homepage", "uuid", "u10005", "uuid2", "u10001").getJSONObject("rst").getString("vb"));
    }

    // ---- helpers

    private Activity mainAfterLogin(String phone) throws Exception {
        login(phone, "123456");
        return startNext();
    }

    /** A profile opened as the home list, search and feeds open it (memberid, uuid, online). */
    private PersonCenterActivity profile(String memberid, String uuid) {
        // Clearing the queued started activities means later startNext and getNextStartedActivity
        // calls see only what this profile starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class)
                .putExtra("memberid", memberid).putExtra("uuid", uuid).putExtra("online", "1");
        PersonCenterActivity profile = start(PersonCenterActivity.class, intent);
        // A non-empty name shows that the profile's load has been answered, so callers can click
        // at once.
        waitUntil(() -> text(profile, R.id.tv_name).length() > 0);
        return profile;
    }

    /** 私聊 on the profile, then the text typed and sent in the chat. */
    private void sendChat(PersonCenterActivity profile, String message) throws Exception {
        click(profile, R.id.tv_chat);
        Activity chat = startNext();
        View root = chat.getWindow().getDecorView();
        // The chat screen is expected to have a text input and a send button, found by type under
        // the window's root.
        find(root, EditText.class).setText(message);
        find(root, Button.class).performClick();
    }

    /** The chat with an account, opened from the signed-in user's message tab. */
    private Activity chatFromMessageTab(String account) throws Exception {
        Activity main = startNext();
        click(main, R.id.tv_tab_message);
        ListView recent = shownList(main.getWindow().getDecorView());
        // Exactly one recent contact must be listed, so the row clicked is the only chat.
        assertEquals(1, recent.getCount());
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        Activity chat = startNext();
        assertEquals(account, chat.getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        return chat;
    }

    /** 视频聊天 on the profile: ChatEndActivity, then the call screen it starts. */
    private Activity[] startCall(PersonCenterActivity profile) throws Exception {
        click(profile, R.id.rl_v_chat);
        // The click goes through asynchronous balance and anchor checks, so the started activity
        // is awaited before it is taken.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity end = startNext();
        assertEquals(ChatEndActivity.class, end.getClass());
        // ChatEndActivity is started first and starts the call screen itself, so two startNext
        // calls in this order return [end, call].
        return new Activity[]{end, startNext()};
    }

    /** 挂断, and the call screen's result handed back to ChatEndActivity as Android would. */
    private void hangUp(Activity end, Activity call) {
        click(call, com.netease.nim.avchatkit.R.id.avchat_hangup);
        // The hang-up finishes the call screen, which is awaited before its result is read.
        waitUntil(call::isFinishing);
        ShadowActivity shadow = shadowOf(end);
        // The result is delivered with the same intent the end screen used to start the call, so
        // the end screen matches it to its own request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, shadowOf(call).getResultCode(),
                shadowOf(call).getResultIntent());
    }

    private View homeRow(Activity main, String uuid) {
        for (RecyclerView rv : all(main.getWindow().getDecorView(), RecyclerView.class)) {
            // Only shown lists with the home adapter are searched, so a hidden tab's copy of the
            // list is skipped.
            if (rv.isShown() && rv.getAdapter() instanceof HomeListBeautyAdapter) {
                HomeListBeautyAdapter adapter = (HomeListBeautyAdapter) rv.getAdapter();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // With a header view, data index i sits at adapter position i + 1; for example
                    // the first anchor is at position 1.
                    RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i + (adapter.getHeaderLayout() == null ? 0 : 1));
                    // The holder is null for rows not laid out yet, so such a match is skipped and
                    // the search goes on.
                    if (adapter.getData().get(i).getUuid().equals(uuid) && holder != null) {
                        return holder.itemView;
                    }
                }
            }
        }
        // Null tells waitUntil that the row is not bound yet.
        return null;
    }

    private String text(Activity activity, int id) {
        // This throws if the id is absent or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * The View overload searches under any root, such as the cabinet's window.
     */
    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /**
     * Returns the first shown ListView in depth-first order, or null when none is shown.
     */
    private ListView shownList(View root) {
        for (ListView lv : all(root, ListView.class)) {
            if (lv.isShown()) {
                return lv;
            }
        }
        return null;
    }

    private List<String> follows(String uuid) throws Exception {
        List<String> uuids = new ArrayList<>();
        // The focus list's rst is an array of objects; only their uuid fields are kept.
        for (Object o : call("user.focusList", "uuid", uuid).getJSONArray("rst")) {
            uuids.add(((JSONObject) o).getString("uuid"));
        }
        return uuids;
    }

    private long coins(String uuid) {
        try {
            // The balance string is parsed as a double and truncated toward zero, so "99.5"
            // becomes 99.
            return (long) Double.parseDouble(call("user.getBalance", "uuid", uuid).getJSONObject("rst").getString("balance"));
        } catch (Exception e) {
            // Wrapping the checked exception lets this be used inside waitUntil lambdas.
            throw new RuntimeException(e);
        }
    }

    private String identity(String uuid) {
        try {
            // Wrapped for the same reason, since identity is also polled from lambdas.
            return call("get.member_identity", "uuid", uuid).getJSONObject("rst").getString("onlineStatus");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Preorder walk: the view itself comes first, then each child's subtree in index order, so
     * callers taking the first match get the shallowest and leftmost one.
     */
    private static <T extends View> List<T> all(View view, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), cls));
            }
        }
        return found;
    }
}
