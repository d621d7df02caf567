package com.zalbero.miyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbero.miyin.activity.ChatEndActivity;
import com.zalbero.miyin.activity.MyCoinRechargeActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.miyin.fragment.PersonFreshFragment;
import com.zalbero.miyin.view.CustomProgress;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import fj.mtsortbutton.lib.GiftListBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gift from every place that offers one (小明 u10006, 750 coins, gives 香吻 for 20 coins;
 * the receiver earns 20 × 0.1 元 × 0.5 = 1.00 in the wallet), coin recharge, coin history.
 */
public class GiftsCoinsTest extends AppTestCase {

    /** Lets the screens finish their requests: a loading dialog still up would outlive this test. */
    @After
    public void settle() {
        waitUntil(() -> !CustomProgress.dialogIshowing());
    }

    private String coins(String uuid) {
        try {
            return call("user.getBalance", "uuid", uuid).getJSONObject("rst").getString("balance");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String wallet(String uuid) throws IOException {
        return call("user.wallet_getBalance", "uuid", uuid).getJSONObject("rst").getString("balance");
    }

    private static View find(View root, Predicate<View> p) {
        List<View> views = new ArrayList<>(Arrays.asList(root));
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (p.test(v)) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Taps until the gift window shows with the gifts (it is built once the gift list has come; some screens
     * open it empty before) and returns it. An empty one is closed, as a user would, before the next tap; a
     * tap's reply (the call screen loads the gifts on each tap) is waited for before the next.
     */
    private PopupWindow openGifts(Runnable tap) {
        waitUntil(() -> {
            try {
                tap.run();
            } catch (NullPointerException notYet) {
                return false;
            }
            waitForRequests();
            if (latestPopup() == null || !latestPopup().isShowing()) {
                return false;
            }
            ViewPager pages = latestPopup().getContentView().findViewById(R.id.dynamicSoreView);
            if (pages != null && pages.getAdapter() != null && pages.getAdapter().getCount() > 0) {
                return true;
            }
            latestPopup().dismiss();
            return false;
        });
        return latestPopup();
    }

    /** Taps a gift by name on its page of the gift window. */
    private void pickGift(PopupWindow gifts, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) find(gifts.getContentView(), v -> v instanceof GridView && index((GridView) v, name) >= 0);
        assertNotNull(name, grid);
        grid.performItemClick(grid, index(grid, name), 0);
    }

    private static int index(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((GiftListBean) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Waits for the animation window that follows an accepted gift; it comes at once, with the UI thread
     * free to draw it (not held up for the 1.5 s before the gift's note goes on the post).
     */
    private void waitForAnimation(PopupWindow gifts) {
        long start = System.currentTimeMillis();
        waitUntil(() -> latestPopup() != gifts && latestPopup().getContentView().findViewById(R.id.rl_gift) != null);
        assertTrue(System.currentTimeMillis() - start < 1500);
    }

    /** Waits for the "去充值" prompt, taps it and returns the screen it opens. */
    private String rechargePrompt() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的金币余额不足\n是否立即充值？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private Activity main(String phone) throws Exception {
        login(phone, "123456");
        return startNext();
    }

    private Intent profile(String memberid, String uuid) {
        return new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class)
                .putExtra("memberid", memberid).putExtra("uuid", uuid).putExtra("online", "1");
    }

    /** Taps a view in the first row of a list that the user with this uuid posted. */
    private void clickRow(RecyclerView list, String uuid, int childId) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int i = 0;
        while (!uuid.equals(((JSONObject) JSON.toJSON(data.get(i))).getString("uuid"))) {
            i++;
        }
        final int row = i;
        list.scrollToPosition(row);
        waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(childId).performClick();
    }

    private void waitForGiftNote(String dynamicid) {
        waitUntil(() -> {
            try {
                return call("dynamic.commentList", "dynamicid", dynamicid, "page", "1").toJSONString().contains("送出了香吻×1");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** A gift on a profile; with too few coins (游艇, 888) the recharge prompt leads to the recharge screen. */
    @Test
    public void giftFromProfile() throws Exception {
        login("13900000002", "123456");
        PersonCenterActivity profile = start(PersonCenterActivity.class, profile("10001", "u10001"));
        PopupWindow gifts = openGifts(() -> click(profile, R.id.tv_send_gift));
        pickGift(gifts, "香吻");
        waitForAnimation(gifts);
        assertEquals("730", coins("u10006"));
        assertEquals("326.45", wallet("u10001"));

        pickGift(gifts, "游艇");
        assertEquals(MyCoinRechargeActivity.class.getName(), rechargePrompt());
        assertEquals("730", coins("u10006"));
    }

    /** A gift on a profile whose gift list could not be fetched: the gift button does nothing, the screen stays. */
    @Test
    public void giftButtonBeforeTheGiftListHasCome() throws Exception {
        login("13900000002", "123456");
        server.stop();
        PersonCenterActivity profile = start(PersonCenterActivity.class, profile("10001", "u10001"));
        waitForRequests();
        click(profile, R.id.tv_send_gift);
        assertNull(latestPopup());
        assertFalse(profile.isFinishing());
    }

    /** A gift in the 动态 feed: the gift also goes on the post as a "送出了香吻×1" note; 充值 opens the recharge screen. */
    @Test
    public void giftFromFeed() throws Exception {
        Activity main = main("13900000002");
        click(main, R.id.tv_tab_fresh);
        RecyclerView feed = main.findViewById(R.id.fresh_fragment_recyclerview);
        PopupWindow gifts = openGifts(() -> clickRow(feed, "u10001", R.id.item_dynamic_iv_gift));
        pickGift(gifts, "香吻");
        waitForAnimation(gifts);
        assertEquals("730", coins("u10006"));
        assertEquals("326.45", wallet("u10001"));
        waitForGiftNote("1");
        gifts.getContentView().findViewById(R.id.tv_chongzhi).performClick();
        assertEquals(MyCoinRechargeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A gift on the posts page of a profile (若曦 u10002, post 3). */
    @Test
    public void giftFromPersonFeed() throws Exception {
        login("13900000002", "123456");
        PersonCenterActivity profile = start(PersonCenterActivity.class, profile("10002", "u10002"));
        ((ViewPager) profile.findViewById(R.id.viewPager)).setCurrentItem(1);
        // the list is out of the screen, a loading view in its place, until the posts have come
        waitUntil(() -> profile.findViewById(R.id.fresh_fragment_recyclerview) != null);
        RecyclerView posts = profile.findViewById(R.id.fresh_fragment_recyclerview);
        PopupWindow gifts = openGifts(() -> clickRow(posts, "u10002", R.id.item_dynamic_iv_gift));
        pickGift(gifts, "香吻");
        waitForAnimation(gifts);
        assertEquals("730", coins("u10006"));
        assertEquals("91.50", wallet("u10002"));
        waitForGiftNote("3");
    }

    /** A gift on the posts page of a profile opened with the network gone: the gift icon waits for the gifts. */
    @Test
    public void giftIconOnPersonFeedBeforeTheGifts() throws Exception {
        login("13900000002", "123456");
        System.setProperty("miyin.server", "http://127.0.0.1:1"); // no server answers there
        PersonCenterActivity profile = start(PersonCenterActivity.class, profile("10002", "u10002"));
        ((ViewPager) profile.findViewById(R.id.viewPager)).setCurrentItem(1);
        View page = profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFreshFragment).findFirst().get().getView();
        waitUntil(() -> withText(page, "加载失败，点击重试") != null);
        System.setProperty("miyin.server", server.url());
        withText(page, "加载失败，点击重试").performClick();
        waitUntil(() -> profile.findViewById(R.id.fresh_fragment_recyclerview) != null);
        clickRow(profile.findViewById(R.id.fresh_fragment_recyclerview), "u10002", R.id.item_dynamic_iv_gift);
        assertTrue(latestPopup() == null || !latestPopup().isShowing());
    }

    /** A gift on a post's detail page, opened as the feed opens it. */
    @Test
    public void giftFromDynamicDetail() throws Exception {
        login("13900000002", "123456");
        DynamicDetailsActivity detail = start(DynamicDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class)
                        .putExtra("position", 1).putExtra("dynamicid", "1"));
        // the post, which the gift goes to, has to be shown first
        waitUntil(() -> visibleTexts(detail.getWindow().getDecorView()).contains("今天天气真好，出去走走～"));
        PopupWindow gifts = openGifts(() -> click(detail, R.id.store_layout));
        pickGift(gifts, "香吻");
        waitForAnimation(gifts);
        assertEquals("730", coins("u10006"));
        assertEquals("326.45", wallet("u10001"));
        waitForGiftNote("1");
    }

    /** A gift on the video page, opened from the 视频 tab's first video (小美's). */
    @Test
    public void giftFromVideoPage() throws Exception {
        Activity main = main("13900000002");
        click(main, R.id.tv_tab_video);
        GridView videos = (GridView) find(main.getWindow().getDecorView(), v -> v.getId() == R.id.home_list_recycler && v.isShown());
        waitUntil(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).performClick();
        Activity page = startNext();
        RecyclerView list = page.findViewById(R.id.rv_video_detail);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        PopupWindow gifts = openGifts(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gift).performClick());
        pickGift(gifts, "香吻");
        waitForAnimation(gifts);
        assertEquals("730", coins("u10006"));
        assertEquals("326.45", wallet("u10001"));
    }

    /** A gift during a call (ChatEndActivity starts it): the receiver is the peer; too few coins prompt a recharge. */
    @Test
    public void giftDuringCall() throws Exception {
        login("13900000002", "123456");
        start(ChatEndActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatEndActivity.class)
                .putExtra("uuid", "u10001").putExtra("name", "小美"));
        Activity call = startNext();
        PopupWindow gifts = openGifts(() -> click(call, R.id.avchat_gift));
        pickGift(gifts, "香吻");
        waitForAnimation(gifts);
        assertEquals("730", coins("u10006"));
        assertEquals("326.45", wallet("u10001"));

        pickGift(gifts, "游艇");
        assertEquals(MyCoinRechargeActivity.class.getName(), rechargePrompt());
    }

    /** The gift rules: coins, the receiver's share, both inviters' commission; too few coins move nothing. */
    @Test
    public void giftMovesCoinsAndCommission() throws Exception {
        // 小明 (inviter 阿杰) gives 若曦 (inviter 阿杰) 5 × 巧克力 = 150 coins = 15 元
        JSONObject given = call("gift.give", "memberid", "10006", "uuid", "u10006", "dynamicid", "",
                "memberid2", "10002", "uuid2", "u10002", "giftid", "5", "num", "5", "type", "4");
        assertEquals("0", given.getString("errno"));
        assertEquals("600", coins("u10006"));
        assertEquals("98.00", wallet("u10002"));
        assertEquals("2.00", call("get.divide_balance", "uuid", "u10005", "type", "1").getJSONObject("rst").getString("balance"));
        assertEquals("1.00", call("get.divide_balance", "uuid", "u10005", "type", "2").getJSONObject("rst").getString("balance"));

        JSONObject refused = call("gift.give", "uuid", "u10006", "uuid2", "u10002", "giftid", "10", "num", "1");
        assertEquals("2", refused.getString("errno"));
        assertEquals("600", coins("u10006"));
        assertEquals("98.00", wallet("u10002"));
        assertEquals("1", call("gift.give", "uuid", "u10006", "uuid2", "u10006", "giftid", "1").getString("errno"));
    }

    /** Recharge from 我的 → 我的今币: neither WeChat Pay nor Alipay can pay here, so the balance stays. */
    @Test
    public void rechargeEndsUnpaid() throws Exception {
        Activity main = main("13900000002");
        click(main, R.id.tv_tab_mine);
        click(main, R.id.ll_my_coin);
        Activity recharge = startNext();
        TextView balance = recharge.findViewById(R.id.tv_balance);
        GridView packs = recharge.findViewById(R.id.gd_price);
        waitUntil(() -> "750".equals(balance.getText().toString()) && packs.getChildCount() > 0);
        assertTrue(visibleTexts(recharge.getWindow().getDecorView()).containsAll(Arrays.asList("60今币", "¥6")));

        click(recharge, R.id.btn_begin_anchor);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        packs.getChildAt(0).performClick();
        click(recharge, R.id.btn_begin_anchor); // WeChat Pay, the default: no WeChat app takes the request
        waitForRequests();
        assertEquals("750", balance.getText().toString());

        click(recharge, R.id.my_coin_pay_alpay_layout);
        click(recharge, R.id.btn_begin_anchor);
        assertEquals("支付失败", waitForToast());
        assertEquals("750", coins("u10006"));
        assertEquals("750", balance.getText().toString());
    }

    /** The coin ledger, newest first, in 消息 → 我的今币 and on the recharge page's 明细. */
    @Test
    public void coinHistory() throws Exception {
        call("gift.give", "uuid", "u10006", "uuid2", "u10001", "giftid", "4", "num", "1");
        Activity main = main("13900000002");
        click(main, R.id.tv_tab_message);
        click(main, R.id.ll_my_payment);
        Activity history = startNext();
        waitUntil(() -> visibleTexts(history.getWindow().getDecorView()).contains("送出礼物 玫瑰×10"));
        List<String> rows = visibleTexts(history.getWindow().getDecorView());
        assertEquals("送出礼物 香吻×1", rows.get(rows.indexOf("—20") - 2));
        assertTrue(rows.indexOf("送出礼物 香吻×1") < rows.indexOf("送出礼物 玫瑰×10"));
        assertTrue(rows.indexOf("送出礼物 玫瑰×10") < rows.indexOf("送出礼物 香吻×2"));

        click(main, R.id.tv_tab_mine);
        click(main, R.id.ll_my_coin);
        Activity recharge = startNext();
        find(recharge.getWindow().getDecorView(), v -> v instanceof TextView && "明细".contentEquals(((TextView) v).getText())).performClick();
        Activity detail = startNext();
        waitUntil(() -> visibleTexts(detail.getWindow().getDecorView()).contains("送出礼物 香吻×2"));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("送出礼物 香吻×1", "20")));
    }

    /** Without a network: a refresh of either ledger and the recharge page take their loading dialog down. */
    @Test
    public void coinScreensWithoutNetwork() throws Exception {
        Activity main = main("13900000002");
        click(main, R.id.tv_tab_message);
        click(main, R.id.ll_my_payment);
        Activity history = startNext();
        waitUntil(() -> visibleTexts(history.getWindow().getDecorView()).contains("送出礼物 香吻×2"));
        click(main, R.id.tv_tab_mine);
        click(main, R.id.ll_my_coin);
        Activity recharge = startNext();
        waitUntil(() -> !CustomProgress.dialogIshowing());
        withText(recharge.getWindow().getDecorView(), "明细").performClick();
        Activity detail = startNext();
        waitUntil(() -> visibleTexts(detail.getWindow().getDecorView()).contains("送出礼物 香吻×2"));

        server.stop();
        for (Activity ledger : Arrays.asList(history, detail)) {
            pull(ledger.findViewById(R.id.pulltorefresh_ScrollView), 600);
            waitUntil(() -> visibleTexts(ledger.getWindow().getDecorView()).contains("加载失败，点击重试"));
            assertFalse(CustomProgress.dialogIshowing());
        }
        click(main, R.id.ll_my_coin);
        assertEquals(MyCoinRechargeActivity.class, startNext().getClass());
        waitUntil(() -> !CustomProgress.dialogIshowing());
    }
}
