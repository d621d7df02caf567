/*
 * Robolectric tests that drive the wallet, withdrawal and promotion screens against a local test
 * server. Each test opens a screen from the 我的 page, follows every started activity with
 * startNext, and waits for texts to appear rather than sleeping. Results are then checked again by
 * calling server actions directly with call, so both the UI and the stored balances are tested.
 * The server field is shared with the base class. One test stops and restarts that server and
 * points the app at the new URL through the miyin.server property. The @After step waits for any
 * loading dialog to close before the next test.
 */
package com.zalbero.miyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalbero.miyin.activity.CashMoneyActivity;
import com.zalbero.miyin.activity.common.MyWalletActivity;
import com.zalbero.miyin.view.SharePopupWindow;
import com.zalbero.miyin.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import server.MiyinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet, withdrawal, promotion. 小美 (13800000001) holds 325.45 元 of earnings; 阿杰 (13900000001,
 * agent, layer 3) invited 小明 (user) and 若曦 (anchor) and holds 150.75 元 of referral income.
 */
public class WalletPromotionTest extends AppTestCase {

    /** Lets the screens finish their requests: a loading dialog still up would outlive this test. */
    @After
    public void settle() {
        // Polls CustomProgress's static showing flag until it is false. JUnit runs this after
        // failing tests too, so a test that stops early still leaves no dialog behind.
        waitUntil(() -> !CustomProgress.dialogIshowing());
    }

    /**
     * Gathers the texts visible under the activity's window root. Each call reads the screen
     * again, so a list kept from an earlier call goes stale as the screen loads.
     */
    private static List<String> texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Waits until every given text is among the visible ones. Position and order are not checked,
     * and a text that appears twice counts once.
     */
    private void waitForTexts(Activity a, String... texts) {
        waitUntil(() -> texts(a).containsAll(Arrays.asList(texts)));
    }

    /**
     * Sends a server action with only the uuid and returns its "rst" object. It serves both the
     * wallet balance and the referral (divide) balance actions.
     */
    private JSONObject balance(String action, String uuid) throws IOException {
        return call(action, "uuid", uuid).getJSONObject("rst");
    }

    /** Starts the screen the app asked for last and keeps its controller, to come back to it later. */
    private ActivityController<MyWalletActivity> startWallet() {
        // getNextStartedActivity removes the queued intent, so startNext must not have consumed
        // the wallet intent first. setup() takes the screen through create, start and resume, and
        // the kept controller can later replay pause and resume.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MyWalletActivity.class, next).setup();
    }

    /** Fills in the payout account and submits; returns the toast. */
    private String submit(CashMoneyActivity cash, String account, String name, String phone) {
        // All three fields are filled before the click, so the form's empty-field checks pass. The
        // server's answer then arrives as the toast, which waitForToast blocks on.
        type(cash, R.id.edt_account, account);
        type(cash, R.id.edt_name, name);
        type(cash, R.id.edt_phone, phone);
        click(cash, R.id.btn_insure);
        return waitForToast();
    }

    /** 我的 → 我的钱包 shows the earnings and what can be withdrawn; 明细 lists them, newest first. */
    @Test
    public void walletAndDetails() throws Exception {
        Activity main = mine("13800000001");
        click(main, R.id.ll_mine_wallet);
        Activity wallet = startNext();
        // The total (325.45) and the withdrawable part (300.0) are shown separately; each
        // withdrawal of 100 lowers both.
        waitForTexts(wallet, "我的钱包", "325.45", "300.0");

        // The 明细 entry is found by its text, not by an id.
        withText(wallet.getWindow().getDecorView(), "明细").performClick();
        Activity detail = startNext();
        waitForTexts(detail, "收到礼物 钻戒×1", "+4.95", "收到礼物 玫瑰×10", "+0.50");
        // The diamond-ring gift must come above the ten-roses gift, that is, newest first.
        assertTrue(texts(detail).indexOf("收到礼物 钻戒×1") < texts(detail).indexOf("收到礼物 玫瑰×10"));
    }

    /** Withdraw 100 from the wallet; the balance goes down and the next form comes prefilled. */
    @Test
    public void withdrawFromWallet() throws Exception {
        Activity main = mine("13800000001");
        click(main, R.id.ll_mine_wallet);
        // startWallet is used instead of startNext so the controller survives for the pause and
        // resume below.
        ActivityController<MyWalletActivity> controller = startWallet();
        MyWalletActivity wallet = controller.get();
        waitForTexts(wallet, "325.45", "300.0");

        // 100 is the smallest accepted amount (see withdrawalChecks) and fits within the 300.0
        // that can be withdrawn.
        type(wallet, R.id.edt_money, "100");
        click(wallet, R.id.tv_submit);
        CashMoneyActivity cash = (CashMoneyActivity) startNext();
        assertEquals("提现申请已提交，请等待审核", submit(cash, "xiaomei@alipay.example", "小美", "13800000001"));
        // A successful submit closes the form.
        assertTrue(cash.isFinishing());
        // Pausing and resuming makes the wallet load again: 325.45 − 100 = 225.45 and 300.0 − 100
        // = 200.0.
        controller.pause().resume();
        waitForTexts(wallet, "225.45", "200.0");

        // Nothing is typed this time, so this relies on the amount field still holding 100 from
        // the first round.
        click(wallet, R.id.tv_submit);
        CashMoneyActivity again = (CashMoneyActivity) startNext();
        // The second form fills in the account saved with the first withdrawal. The test waits for
        // that before submitting without typing anything.
        waitUntil(() -> "xiaomei@alipay.example".equals(((TextView) again.findViewById(R.id.edt_account)).getText().toString()));
        click(again, R.id.btn_insure);
        assertEquals("提现申请已提交，请等待审核", waitForToast());
        // After two withdrawals of 100, the server holds 325.45 − 200 = 125.45.
        assertEquals("125.45", balance("user.wallet_getBalance", "u10001").getString("balance"));
    }

    /** The withdrawal checks: the amount on the wallet screen, the account form, and the server's own refusals. */
    @Test
    public void withdrawalChecks() throws Exception {
        Activity main = mine("13800000001");
        click(main, R.id.ll_mine_wallet);
        Activity wallet = startNext();
        waitForTexts(wallet, "300.0");
        // An empty amount and a lone "." are both treated as no amount. These checks run on the
        // device, so each toast is read at once without waiting.
        click(wallet, R.id.tv_submit);
        assertEquals("输入提现的金额", ShadowToast.getTextOfLatestToast());
        type(wallet, R.id.edt_money, ".");
        click(wallet, R.id.tv_submit);
        assertEquals("输入提现的金额", ShadowToast.getTextOfLatestToast());
        // 400 is over the 300.0 that can be withdrawn, and 99 is under the 100 minimum.
        type(wallet, R.id.edt_money, "400");
        click(wallet, R.id.tv_submit);
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        type(wallet, R.id.edt_money, "99");
        click(wallet, R.id.tv_submit);
        assertEquals("提现金额最少为100元", ShadowToast.getTextOfLatestToast());
        // None of the refused amounts opened the account form; peek leaves the queue untouched.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);

        type(wallet, R.id.edt_money, "100");
        click(wallet, R.id.tv_submit);
        CashMoneyActivity cash = (CashMoneyActivity) startNext();
        // The form checks account, then name, then phone, reports only the first empty one, and
        // stays open.
        click(cash, R.id.btn_insure);
        assertEquals("请填写账户名", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.edt_account, "xiaomei");
        click(cash, R.id.btn_insure);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.edt_name, "小美");
        click(cash, R.id.btn_insure);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(cash.isFinishing());

        // The server's own checks, called directly. With no saved payout account, it refuses
        // before it looks at the amount.
        assertEquals("请先填写提现账户", call("user.save_withdraw", "uuid", "u10001", "money", "100", "from", "1").getString("errmsg"));
        // Saves a payout account so the next refusals concern the amount. 99.99 shows that the
        // minimum is compared on the decimal value.
        call("user.update_my", "uuid", "u10001", "account_type", "2", "account_number", "wx", "account_name", "小美");
        assertEquals("提现金额最少为100元", call("user.save_withdraw", "uuid", "u10001", "money", "99.99", "from", "1").getString("errmsg"));
        assertEquals("可提现余额不足", call("user.save_withdraw", "uuid", "u10001", "money", "400", "from", "1").getString("errmsg"));
        // from "2" draws on the referral income (none for 小美), not on the wallet
        assertEquals("可提现余额不足", call("user.save_withdraw", "uuid", "u10001", "money", "100", "from", "2").getString("errmsg"));
        // None of the refused requests changed the balance.
        assertEquals("325.45", balance("user.wallet_getBalance", "u10001").getString("balance"));
    }

    /** 我的 → 用户推广 / 主播推广 show the referral income of that kind, which grows with each spend. */
    @Test
    public void promotionDashboards() throws Exception {
        Activity main = mine("13900000001");
        click(main, R.id.ll_custom_spread);
        Activity users = startNext();
        waitForTexts(users, "用户推广", "用户推广累计收入总额", "0.50");

        // A gift from u10006 to u10001 raises 阿杰's user-promotion total from 0.50 to 0.70.
        call("gift.give", "uuid", "u10006", "uuid2", "u10001", "giftid", "4", "num", "1");
        // The dashboard is opened again from 我的 to read the new total.
        click(main, R.id.ll_custom_spread);
        waitForTexts(startNext(), "0.70");
        click(main, R.id.ll_anchor_spread);
        waitForTexts(startNext(), "主播推广", "主播推广累计收入总额", "0.25");
    }

    /** 去推广 shares the invite link; whoever signs up on its page becomes 阿杰's first level. */
    @Test
    public void inviteLink() throws Exception {
        Activity main = mine("13900000001");
        click(main, R.id.ll_custom_spread);
        Activity spread = startNext();
        click(spread, R.id.tv_tuiguang);
        // The latest popup is the share window; its private url field is read by reflection to get
        // the invite link.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        Field field = SharePopupWindow.class.getDeclaredField("url");
        field.setAccessible(true);
        String link = (String) field.get(share);
        // Picking 微信 closes the popup.
        withText(share.getContentView(), "微信").performClick();
        assertFalse(share.isShowing());

        // the page behind the link, reached as the app reaches its server
        String page = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(link).build())
                .execute().body().string();
        // The page names the inviter and carries 阿杰's uuid, u10005, in a form value.
        assertTrue(page, page.contains("阿杰 邀请你加入星河") && page.contains("value=\"u10005\""));
        // A code must be sent first so server.smsCode has one to give back.
        call("login.send_pcode", "mobile", "13700000009");
        // Posts the sign-up form the page would send, with u10005 as inviter.
        FormBody form = new FormBody.Builder().add("inviter", "u10005").add("mobile", "13700000009")
                .add("smsCode", server.smsCode("13700000009")).add("password", "123456").build();
        // The regex drops everything from the first "?", so a link like
        // index.php?m=default.login_share&uuid=u10005 becomes index.php?m=default.register on the
        // same host.
        String done = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(link.replaceAll("\\?.*", "?m=default.register")).post(form).build()).execute().body().string();
        assertTrue(done, done.contains("注册成功"));
        // count_first is 2: the new sign-up plus the one first-level member already there, 小明.
        assertEquals("2", call("user.divide_member", "uuid", "u10005", "type", "1").getJSONObject("rst").getString("count_first"));
    }

    /** 推广记录 has a tab per level (阿杰's layer is 3); anchor promotion lists the anchors, untabbed. */
    @Test
    public void referralRecords() throws Exception {
        // Registers 13700000008 with u10006 as inviter, which places it at 阿杰's second level.
        call("login.send_pcode", "mobile", "13700000008");
        call("login.register", "username", "13700000008", "mobile", "13700000008", "inviter", "u10006",
                "password", "e14fcd72fc01736928c70c08a0328de5", "smsCode", server.smsCode("13700000008"));
        Activity main = mine("13900000001");
        click(main, R.id.ll_custom_spread);
        Activity spread = startNext();
        click(spread, R.id.tv_tuiguang_record);
        Activity record = startNext();
        // Each tab title carries its count: one first-level member, the new second-level one, and
        // none at the third level.
        waitForTexts(record, "一级(1)", "二级(1)", "三级(0)", "小明", "0.50");
        TabLayout tabs = record.findViewById(R.id.tab_device);
        // Selecting a tab loads that level's list; 小明, a first-level member, must not remain.
        tabs.getTabAt(1).select();
        waitForTexts(record, "用户0008");
        assertFalse(texts(record).contains("小明"));
        tabs.getTabAt(2).select();
        waitForTexts(record, "暂无数据");
        tabs.getTabAt(0).select(); // the list comes back in place of the empty view
        waitForTexts(record, "小明");
        assertFalse(texts(record).contains("暂无数据"));

        click(main, R.id.ll_anchor_spread);
        click(startNext(), R.id.tv_tuiguang_record);
        Activity anchors = startNext();
        waitForTexts(anchors, "若曦", "0.25");
        // The anchor list hides the level tabs.
        assertFalse(anchors.findViewById(R.id.tab_device).isShown());
    }

    /** 分成明细 lists each commission with whom it came from, the amount it came from and the cut. */
    @Test
    public void commissionDetails() throws Exception {
        // Gift 5 from u10006 gives 阿杰 a 0.30 cut of 3.00, which becomes the newest row.
        call("gift.give", "uuid", "u10006", "uuid2", "u10001", "giftid", "5", "num", "1");
        Activity main = mine("13900000001");
        click(main, R.id.ll_custom_spread);
        click(startNext(), R.id.tv_jiangli_detail);
        Activity detail = startNext();
        // Each row shows the source amount next to the cut, ten percent in every case: 3.00→0.30,
        // 1.00→0.10, 4.00→0.40.
        waitForTexts(detail, "分成明细", "3.00", "0.30", "1.00", "0.10", "4.00", "0.40");
        List<String> rows = texts(detail);
        // In the flat text list, the payer's name sits two entries before the amount, which ties
        // 3.00 to 小明.
        assertEquals("小明", rows.get(rows.indexOf("3.00") - 2));
        // newest first: this gift, 玫瑰×10 five hours ago, 香吻×2 four days ago
        assertTrue(rows.indexOf("0.30") < rows.indexOf("0.10") && rows.indexOf("0.10") < rows.indexOf("0.40"));
    }

    /** Without a network: 推广记录 and 分成明细 offer a retry, which loads once the network is back. */
    @Test
    public void promotionListsWithoutNetwork() throws Exception {
        Activity main = mine("13900000001");
        click(main, R.id.ll_custom_spread);
        Activity spread = startNext();
        // The dashboard must finish loading before the server goes away.
        waitForTexts(spread, "0.50");
        // With the server stopped, both lists opened next must fail and show the retry text.
        server.stop();
        click(spread, R.id.tv_tuiguang_record);
        Activity record = startNext();
        waitForTexts(record, "加载失败，点击重试");
        click(spread, R.id.tv_jiangli_detail);
        Activity detail = startNext();
        waitForTexts(detail, "加载失败，点击重试");

        // A new server from the same seed data. miyin.server is set to its url because the new one
        // may listen at a different address.
        server = MiyinServer.start(0, "stubs/server/data.json");
        System.setProperty("miyin.server", server.url());
        // The retry text itself is the clickable element.
        withText(record.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        waitForTexts(record, "一级(1)", "小明");
        withText(detail.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        waitForTexts(detail, "小明", "0.40");
    }

    /** 提现 on the promotion page opens 奖励总额; its withdrawal draws on the referral income. */
    @Test
    public void promotionRewards() throws Exception {
        Activity main = mine("13900000001");
        click(main, R.id.ll_custom_spread);
        // 提现 here opens MyWalletActivity again, this time titled 奖励总额 and showing the referral
        // income.
        click(startNext(), R.id.tv_cash_money);
        ActivityController<MyWalletActivity> controller = startWallet();
        MyWalletActivity rewards = controller.get();
        // 150.75 is the referral income and 100.0 is the part that can be withdrawn.
        waitForTexts(rewards, "奖励总额", "150.75", "100.0");

        withText(rewards.getWindow().getDecorView(), "明细").performClick();
        Activity detail = startNext();
        waitForTexts(detail, "主播推广分成 若曦", "+0.25", "用户推广分成 小明", "+0.40");

        type(rewards, R.id.edt_money, "100");
        click(rewards, R.id.tv_submit);
        CashMoneyActivity cash = (CashMoneyActivity) startNext();
        // Tab 1 picks the second account type; the server then reports account_type 2.
        TabLayout tabs = cash.findViewById(R.id.tab_title);
        tabs.getTabAt(1).select();
        assertEquals("提现申请已提交，请等待审核", submit(cash, "ajie_wx", "阿杰", "13900000001"));
        // 150.75 − 100 = 50.75 of referral income remains. The wallet stays at 0.00, so the money
        // came from the referral side.
        assertEquals("50.75", balance("get.divide_balance", "u10005").getString("balance"));
        assertEquals("0.00", balance("user.wallet_getBalance", "u10005").getString("balance"));
        assertEquals("2", call("user.withdraw", "uuid", "u10005").getJSONObject("rst").getString("account_type"));
        controller.pause().resume();
        // After reloading, the withdrawable amount is 100.0 − 100 = 0.0.
        waitForTexts(rewards, "50.75", "0.0");
    }

    /** The text of the QR code in the picture. */
    private static String qrText(Bitmap picture) throws Exception {
        // Copies the ARGB pixels row by row, with stride w, into one array for ZXing's luminance
        // source.
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns luminance into black and white. decode throws if it finds no QR
        // code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** 我的 → 我的二维码 shows the card with the invite link's QR code; 保存图片 saves it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCard() throws Exception {
        // NATIVE graphics mode makes the bitmaps hold real pixels that can be decoded.
        Activity main = mine("13900000001");
        // Clicks again on each poll until an activity start is queued; peek leaves the start for
        // startNext.
        waitUntil(() -> {
            click(main, R.id.ll_mine_barcode);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity card = startNext();
        waitForTexts(card, "我的二维码", "阿杰");
        ImageView code = card.findViewById(R.id.iv_barcode_top);
        waitUntil(() -> ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 48); // the 48 px avatar placeholder until the code has come
        String link = "https://www.app-host.example/index.php?m=default.login_share&uuid=u10005";
        // The code must carry 阿杰's invite link exactly.
        assertEquals(link, qrText(((BitmapDrawable) code.getDrawable()).getBitmap()));

        // Clicking the code opens a chooser dialog whose second row is 保存图片.
        click(card, R.id.iv_barcode_top);
        Dialog options = ShadowDialog.getLatestDialog();
        RecyclerView list = options.findViewById(R.id.dialog_fragment_choose_layout_rv);
        assertEquals(Arrays.asList("编辑背景图", "保存图片", "取消"), visibleTexts(options.getWindow().getDecorView()));
        list.getChildAt(1).performClick();
        // Runs the queued main-thread work so the save and its toast finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
        // Exactly one file must be saved under jinxi in external storage, and it must decode back
        // to the same link.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "jinxi").listFiles();
        assertEquals(1, saved.length);
        try (InputStream in = new FileInputStream(saved[0])) {
            assertEquals(link, qrText(BitmapFactory.decodeStream(in)));
        }
    }
}
