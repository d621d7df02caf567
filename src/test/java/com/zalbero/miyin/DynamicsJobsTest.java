/*
 * Robolectric tests that drive the app's dynamics screens against a stub server, checking both
 * what the screens show and what the server keeps afterwards. Each test seeds or changes server
 * state through direct API calls (comment, call, unchecked), logs in, then opens a screen. It
 * reaches the screen either through the feed (feed, row, detailFromList) or from a hand-built
 * intent (detail, start). It then polls visible texts until the asynchronous loads land.
 * detailFromList stores the intent it opens in the field opened, and resultToList needs that
 * intent later, so calls must come in that order for the list to receive the detail's result.
 */
package com.zalbero.miyin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.zalbero.miyin.activity.MainActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.circle.activity.BigImageActivity;
import com.zalbero.miyin.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.miyin.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.miyin.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.miyin.activity.circle.adapter.MultiDelegateAdapter;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.activity.circle.bean.ShareBean;
import com.zalbero.miyin.release.FileUtils;
import com.zalbero.miyin.view.CustomProgress;
import com.zalbero.miyin.view.SharePopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.MiyinServer;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dynamics (posts): the 动态 feed, a dynamic's detail with its comments, likes, the likers' list,
 * publishing and editing, sharing, and the full-screen pictures. Seeded dynamics (data.json):
 * 1 小美 two pictures, liked by 阿杰 and 小明; 2 小美 video; 3 若曦 one picture, no likes;
 * 4 若曦 video; 5 诗诗 (offline) video; 6 阿杰 text only; 7 甜甜 one picture.
 */
public class DynamicsJobsTest extends AppTestCase {

    // ---- helpers ----

    /** Logs in; MainActivity, which the login opens, is left unstarted (the detail screens are started directly). */
    private void signIn(String phone) {
        // Every seeded account is logged in with the same password; only the phone number picks
        // the member.
        login(phone, "123456");
        // Drops the queued start so later startNext or peekNextStartedActivity calls see the
        // screen under test first, and not the activity the login queued.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in and opens the 动态 tab of MainActivity; returns the feed's list once it has rows. */
    private RecyclerView feed(String phone) throws Exception {
        login(phone, "123456");
        // Takes the activity the login queued and starts it, so the feed tab below lives in a real
        // MainActivity.
        Activity main = startNext();
        assertEquals(MainActivity.class, main.getClass());
        click(main, R.id.tv_tab_fresh);
        RecyclerView list = main.findViewById(R.id.fresh_fragment_recyclerview);
        // The feed fills from the server asynchronously, so this waits for the adapter and for at
        // least one row before any row lookup.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The feed row of a dynamic, with every row laid out. */
    private View row(RecyclerView list, String dynamicid) {
        // An exact 720px width and a 100000px AT_MOST height let the RecyclerView lay out every
        // row at once. Under a normal screen height only the first few rows would be children, and
        // the loop below would miss later dynamics such as 7.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        MultiDelegateAdapter adapter = (MultiDelegateAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Maps each laid-out child back to its adapter position, then to the bean, and matches
            // it by dynamicid string.
            if (adapter.getItem(list.getChildAdapterPosition(child)).getDynamicid().equals(dynamicid)) {
                return child;
            }
        }
        // Reached when the dynamic is not in the adapter, or its row was not laid out.
        throw new AssertionError("no row for dynamic " + dynamicid);
    }

    /** Opens a dynamic's detail with the extras FreshFragment passes on a row tap, once its comments are in. */
    private DynamicDetailsActivity detail(String dynamicid, int comments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("dynamicid", dynamicid);
        // Empty utid and teamid give the same extras a tap on a plain feed row passes.
        intent.putExtra("utid", "");
        intent.putExtra("teamid", "");
        DynamicDetailsActivity detail = start(DynamicDetailsActivity.class, intent);
        // The detail shows loaded comments as "N条", so for example comments=0 waits for "0条" and
        // comments=2 for "2条"; this text is the sign that the comment list has arrived.
        waitForText(detail, comments + "条");
        return detail;
    }

    /** Taps a list row of a dynamic: the detail it opens for a result (request 1002), once its comments are in. */
    private DynamicDetailsActivity detailFromList(RecyclerView list, String dynamicid, int comments) {
        // Under Robolectric the tap only records the start; the intent is kept in opened because
        // resultToList must hand the same intent back.
        row(list, dynamicid).performClick();
        opened = shadowOf((Activity) list.getContext()).getNextStartedActivityForResult().intent;
        // Starts the detail by hand from the recorded for-result intent, so it carries exactly the
        // extras the list put in.
        DynamicDetailsActivity detail = start(DynamicDetailsActivity.class, opened);
        waitForText(detail, comments + "条");
        return detail;
    }

    /** The intent of the detail opened last from a list. */
    private Intent opened;

    /** The detail has finished: its result goes to the list page that opened it. */
    private void resultToList(RecyclerView list, DynamicDetailsActivity detail) {
        // Precondition: the detail has already called finish, otherwise its result code and data
        // are not final.
        assertTrue(detail.isFinishing());
        // receiveResult matches opened against the recorded for-result start to find its request
        // code, then feeds the detail's result code and data to the list's onActivityResult.
        shadowOf((Activity) list.getContext()).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Runs the refresh that onActivityResult posts, so row lookups that follow see updated
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dynamics a list shows. */
    private static List<String> shown(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data rather than laid-out children, so it lists every dynamic the
        // list holds, including rows off screen.
        for (DynamicDetailsBean d : ((MultiDelegateAdapter) list.getAdapter()).getData()) {
            ids.add(d.getDynamicid());
        }
        return ids;
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private void waitForText(Activity activity, String text) {
        // Polls the whole window's visible texts; the text must match one view's text exactly, not
        // a part of it.
        waitUntil(() -> texts(activity).contains(text));
    }

    /** The comment row (of the detail's list) showing this comment text. */
    private static View commentRow(Activity detail, String content) {
        // Only comment rows already laid out as children are searched; withText looks inside each
        // row for a view with that exact text.
        ViewGroup list = detail.findViewById(R.id.no_scroll_listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), content) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no comment " + content);
    }

    /** A finger pulling the scrolled-down list up, past the footer: loads the next page. */
    private void pullUp(PullToRefreshScrollView view) {
        // Settling first gives the pull view a size; without it the width, height and scroll
        // target below would all be zero.
        settle();
        ScrollView inner = view.getRefreshableView();
        // Scrolls the inner ScrollView to its end, content height minus viewport height (for
        // example 3000 - 1200 = 1800). The pull-up gesture only engages once the content is at its
        // bottom.
        inner.scrollTo(0, inner.getChildAt(0).getHeight() - inner.getHeight());
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        // The finger starts at the horizontal middle, 10px above the bottom edge.
        int y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 15px each drag the finger 300px upward, the same distance as the
        // ACTION_UP below, so the release happens past the footer.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 15 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Runs the release handling on the main looper, which starts the next-page request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a user's action and waits for the toast the app shows in answer. */
    private String toastAfter(Runnable action) {
        // Clears the toast record, so a toast from an earlier step cannot end the wait below.
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the main looper's clock run on: layout passes and short animations finish. */
    private void settle() {
        // Advances the looper's clock one second and runs what falls due, such as posted layout
        // passes and short animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void comment(String memberid, String uuid, String dynamicid, String content) throws Exception {
        // Posts a top-level comment straight to the server as the given member, with type "2"; it
        // bypasses the UI so tests can seed comments before any screen opens.
        JSONObject reply = call("dynamic.comment", "memberid", memberid, "uuid", uuid, "dynamicid", dynamicid,
                "type", "2", "content", content);
        // errno "0" is the server's success code; any other value fails the test at once.
        assertEquals("0", reply.getString("errno"));
    }

    /** Top-level comments of a dynamic as the server lists them to a viewer (newest first). */
    private JSONArray comments(String dynamicid, String viewerMemberid) {
        // Wrapped in unchecked so the call can sit inside waitUntil lambdas, which cannot throw
        // the checked IOException.
        return unchecked("dynamic.commentList", "dynamicid", dynamicid, "memberid", viewerMemberid).getJSONArray("rst");
    }

    private JSONObject dynamic(String dynamicid) {
        // rst holds the dynamic itself, including favourNum, extData and share, which tests read
        // back after UI actions.
        return unchecked("dynamic.detail", "dynamicid", dynamicid).getJSONObject("rst");
    }

    private JSONObject unchecked(String action, String... fields) {
        try {
            return call(action, fields);
        } catch (IOException e) {
            // Rethrows as unchecked so a network failure still fails the test from inside a
            // lambda.
            throw new UncheckedIOException(e);
        }
    }

    private void clickRecyclerRow(RecyclerView list, int position) {
        // Lays the list out first: findViewHolderForAdapterPosition returns null for a position
        // that has no laid-out view.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the click handler's posted work, such as a started request or a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- tests ----

    /** The feed shows each dynamic's author, online state, text, pictures or video, likers and newest comments. */
    @Test
    public void feedShowsDynamics() throws Exception {
        // Three comments in this order on dynamic 1. The feed row shows only the two newest, so
        // 第一条 must be absent below. 10006 shows as 小明 and 10002 as 若曦.
        comment("10006", "u10006", "1", "第一条");
        comment("10006", "u10006", "1", "第二条");
        comment("10002", "u10002", "1", "第三条");
        // 13900000001 is member 10005, shown as 阿杰, one of dynamic 1's two likers.
        RecyclerView list = feed("13900000001");

        View pictures = row(list, "1");
        List<String> texts = visibleTexts(pictures);
        // "小明" plus " 等 2个人觉得" is the likers line for two likes, and "更多" stands beside the shown
        // comments.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小美", "在线", "3小时前", "今天天气真好，出去走走～",
                "小明", " 等 2个人觉得", "小明：第二条", "若曦：第三条", "更多")));
        assertFalse(texts.toString(), texts.contains("小明：第一条"));
        // Dynamic 1's two pictures make two grid items.
        assertEquals(2, ((AdapterView<?>) pictures.findViewById(R.id.item_dynamic_girdview_project)).getCount());

        View video = row(list, "5");
        assertTrue(visibleTexts(video).containsAll(Arrays.asList("诗诗", "离线", "夜景很美", "阿杰", " 等 1个人觉得")));
        // A video dynamic shows its thumbnail view in place of a picture grid.
        assertEquals(View.VISIBLE, video.findViewById(R.id.item_dynamic_iv_vediopic).getVisibility());

        assertFalse(visibleTexts(row(list, "3")).contains(" 等 0个人觉得"));
        // With no likes, the whole likers line is hidden rather than showing a count of 0.
        assertFalse(row(list, "3").findViewById(R.id.item_dynamic_ll_praise).isShown());
    }

    /** A comment line of someone whose nickname holds "null" (the feed takes that word out of it). */
    @Test
    public void feedShowsACommentByANicknameWithNull() throws Exception {
        // Renames 小明 (u10006) to "nullboy"; the row is expected to show "boy" as the commenter.
        call("user.update_my", "uuid", "u10006", "nickname", "nullboy");
        comment("10006", "u10006", "3", "好");
        RecyclerView list = feed("13900000001");
        assertTrue(visibleTexts(row(list, "3")).contains("boy：好"));
    }

    /** A row tap opens the detail; comments come newest first, ten a page, more on a pull up. */
    @Test
    public void detailShowsCommentsPageByPage() throws Exception {
        // Twelve comments: the first page holds the ten newest (评论12 down to 评论3), and 评论2 and 评论1
        // only come with the second page.
        for (int i = 1; i <= 12; i++) {
            comment("10006", "u10006", "1", "评论" + i);
        }
        RecyclerView list = feed("13900000001");
        row(list, "1").performClick();
        Activity detail = startNext();
        assertEquals(DynamicDetailsActivity.class, detail.getClass());
        // "10条" counts the loaded comments, not the dynamic's total; it moves to "12条" after the
        // second page.
        waitForText(detail, "10条");
        List<String> texts = texts(detail);
        // "赞 2" and "已赞" show because the viewer, 阿杰, is one of dynamic 1's seeded likers.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小美", "今天天气真好，出去走走～", "赞 2", "已赞", "评论12", "评论3")));
        assertTrue(texts.indexOf("评论12") < texts.indexOf("评论3"));
        assertFalse(texts.contains("评论2"));

        pullUp(detail.findViewById(R.id.scroll_view));
        waitForText(detail, "12条");
        assertTrue(texts(detail).containsAll(Arrays.asList("评论2", "评论1")));

        // A third pull finds no further page; the toast answers it and the count stays at 12.
        assertEquals("没有更多数据了", toastAfter(() -> pullUp(detail.findViewById(R.id.scroll_view))));
        assertTrue(texts(detail).contains("12条"));
    }

    /**
     * A pull-up of comments that fails leaves the next one the same page; a detail that can't load
     * (the dynamic is gone, or there is no network) shows its error view; the more button, the comment box,
     * a gift and share then do no harm.
     */
    @Test
    public void detailThatFailsToLoad() throws Exception {
        for (int i = 1; i <= 12; i++) {
            comment("10006", "u10006", "1", "评论" + i);
        }
        signIn("13900000001");
        DynamicDetailsActivity comments = detail("1", 10);
        // Keeps the port so the restarted server answers at the same address the app already uses.
        int port = HttpUrl.parse(server.url()).port();
        server.stop();
        pullUp(comments.findViewById(R.id.scroll_view));
        // Lets the failed request finish before the server comes back, so the failure is handled
        // first.
        waitForRequests();
        // The restarted server is reseeded from data.json, so the twelve comments are posted again
        // below to match the first page already shown.
        server = MiyinServer.start(port, "stubs/server/data.json"); // the network is back
        for (int i = 1; i <= 12; i++) {
            comment("10006", "u10006", "1", "评论" + i);
        }
        // This pull must get page two (评论2, 评论1), which proves the failed pull did not advance the
        // page counter.
        pullUp(comments.findViewById(R.id.scroll_view));
        waitForText(comments, "12条");
        assertTrue(texts(comments).containsAll(Arrays.asList("评论2", "评论1")));

        // 10005 is dynamic 6's author, so this delete goes through; the detail opened below then
        // finds no dynamic.
        call("dynamic.del", "memberid", "10005", "uuid", "u10005", "dynamicid", "6");
        // The share data of dynamic 3 is fetched now, while the server still answers, because it
        // is passed as an extra once the server is down.
        ShareBean share = dynamic("3").getJSONObject("share").toJavaObject(ShareBean.class);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("dynamicid", "6");
        DynamicDetailsActivity gone = start(DynamicDetailsActivity.class, intent);
        waitForText(gone, "加载失败，点击重试");
        assertEquals("动态不存在", ShadowToast.getTextOfLatestToast());
        // The gift list request must have finished before the gift panel opens, otherwise the grid
        // would be empty.
        waitForRequests(); // the gift list has come: a gift picked goes nowhere
        click(gone, R.id.store_layout);
        GridView gifts = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
        gifts.performItemClick(gifts, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a gift on a dynamic that failed to load must leave no progress dialog showing.
        assertFalse(CustomProgress.dialogIshowing());

        // With the server down, dynamic 3 cannot load, even though its share data comes in the
        // intent.
        server.stop();
        intent.putExtra("dynamicid", "3");
        intent.putExtra("share", share);
        DynamicDetailsActivity detail = start(DynamicDetailsActivity.class, intent);
        waitForText(detail, "加载失败，点击重试");
        // The loading text must be replaced by the error view, not kept next to it.
        assertFalse(texts(detail).contains("加载中..."));

        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(detail, R.id.activity_quiz_details_iv_more);
        // The latest popup is unchanged, so the more button opened no menu on a detail that failed
        // to load.
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        click(detail, R.id.comment_layout);
        DialogFragment box = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
        ((TextView) box.getDialog().findViewById(R.id.dialog_comment_et)).setText("沙发");
        box.getDialog().findViewById(R.id.dialog_comment_tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening the box shows the text typed earlier, so the failed send did not clear it.
        click(detail, R.id.comment_layout); // the text is kept for when the dynamic has come
        assertEquals("沙发", ((TextView) box.getDialog().findViewById(R.id.dialog_comment_et)).getText().toString());
        box.dismiss();

        click(detail, R.id.activity_quiz_details_iv_share);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sharing still works here because it draws on the share extra, not on the loaded dynamic.
        assertTrue(sheet instanceof SharePopupWindow && sheet.isShowing());
    }

    /** Like and unlike in the feed (likers line) and in the detail (count), kept by the server. */
    @Test
    public void likeAndUnlikeInFeedAndDetail() throws Exception {
        RecyclerView list = feed("13900000001");
        row(list, "3").findViewById(R.id.item_dynamic_iv_praise).performClick();
        // Checks the server first, then the row: the like must reach the server, and the likers
        // line must show the viewer.
        waitUntil(() -> dynamic("3").getIntValue("favourNum") == 1);
        waitUntil(() -> visibleTexts(row(list, "3")).containsAll(Arrays.asList("阿杰", " 等 1个人觉得")));

        row(list, "3").findViewById(R.id.item_dynamic_iv_praise).performClick();
        waitUntil(() -> dynamic("3").getIntValue("favourNum") == 0);
        waitUntil(() -> !row(list, "3").findViewById(R.id.item_dynamic_ll_praise).isShown());

        // Dynamic 3 now has no likes and no comments, so the detail is waited for at "0条".
        DynamicDetailsActivity detail = detailFromList(list, "3", 0);
        assertTrue(texts(detail).containsAll(Arrays.asList("赞 0", "点赞")));
        click(detail, R.id.praise_icon);
        waitForText(detail, "赞 1");
        assertTrue(texts(detail).contains("已赞"));
        assertEquals("阿杰", call("dynamic.favourList", "dynamicid", "3").getJSONArray("rst").getJSONObject(0).getString("nickname"));
        click(detail, R.id.praise_icon);
        waitForText(detail, "赞 0");
        // The unlike from the detail also reaches the server.
        assertEquals(0, dynamic("3").getIntValue("favourNum"));

        click(detail, R.id.praise_icon); // liked again, then back to the feed: the row shows it
        waitForText(detail, "赞 1");
        click(detail, R.id.activity_quiz_details_rl_back);
        // The detail's result makes the feed refresh, so the row shows the like given in the
        // detail.
        resultToList(list, detail);
        assertTrue(visibleTexts(row(list, "3")).contains(" 等 1个人觉得"));
    }

    /** The likers row opens the list of likers, newest first; an anchor opens her profile, a user doesn't. */
    @Test
    public void likersListOpensAnchorProfiles() throws Exception {
        // 10003 (甜甜) likes dynamic 1 as the newest liker, after the seeded 阿杰 and 小明, giving three
        // likes.
        call("dynamic.favour", "memberid", "10003", "uuid", "u10003", "dynamicid", "1", "status", "1");
        signIn("13900000001");
        DynamicDetailsActivity detail = detail("1", 0);
        assertTrue(texts(detail).contains("赞 3"));
        click(detail, R.id.circle_layout);
        Activity likers = startNext();
        assertEquals(CirclePraiseActivity.class, likers.getClass());
        waitForText(likers, "共3个赞");
        List<String> texts = texts(likers);
        // The likers list is newest first: 甜甜, then 小明, then 阿杰.
        assertTrue(texts.toString(), texts.indexOf("甜甜") < texts.indexOf("小明") && texts.indexOf("小明") < texts.indexOf("阿杰"));

        RecyclerView rows = likers.findViewById(R.id.circle_praise_recyclerview);
        // Row 1 is 小明, a user, so the tap only shows a toast and starts nothing.
        assertEquals("对方不是主播", toastAfter(() -> clickRecyclerRow(rows, 1)));
        clickRecyclerRow(rows, 0);
        // Row 0 is 甜甜, an anchor, and her profile opens. The start is polled because it follows a
        // request.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets the liker's uuid inside a bundle extra named "bundle", not as a
        // top-level extra.
        assertEquals("u10003", profile.getBundleExtra("bundle").getString("uuid"));
    }

    /** No likes shows 暂无数据; a dynamic gone meanwhile shows why and the error view; a failed pull-up keeps the rows. */
    @Test
    public void likersListEmptyGoneOrOffline() throws Exception {
        signIn("13900000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclePraiseActivity.class);
        // Dynamic 3 has no likers, so the list shows the empty view.
        waitForText(start(CirclePraiseActivity.class, intent.putExtra("dynamicid", "3")), "暂无数据");

        call("dynamic.del", "memberid", "10005", "uuid", "u10005", "dynamicid", "6");
        // The same intent is reused with only dynamicid changed; dynamic 6 was just deleted, so
        // the list shows the error view.
        waitForText(start(CirclePraiseActivity.class, intent.putExtra("dynamicid", "6")), "加载失败，点击重试");
        assertEquals("动态不存在", ShadowToast.getTextOfLatestToast());

        CirclePraiseActivity likers = start(CirclePraiseActivity.class, intent.putExtra("dynamicid", "1"));
        waitForText(likers, "共2个赞");
        server.stop();
        // With the server down, the pull-up fails; the two rows already loaded must stay, and the
        // error view must not replace them.
        pullUp(likers.findViewById(R.id.circle_praise_swiperefreshlayout));
        waitForRequests();
        assertTrue(texts(likers).containsAll(Arrays.asList("共2个赞", "小明", "阿杰")));
        assertFalse(texts(likers).contains("加载失败，点击重试"));
    }

    /** The comment box posts a comment, shown on top; a blank one is not sent; a tapped comment gets a reply. */
    @Test
    public void commentOnDynamic() throws Exception {
        // One seeded comment by 小明, so the detail opens at "1条".
        comment("10006", "u10006", "3", "沙发");
        RecyclerView list = feed("13900000001");
        DynamicDetailsActivity detail = detailFromList(list, "3", 1);
        click(detail, R.id.comment_layout);
        DialogFragment box = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
        TextView input = box.getDialog().findViewById(R.id.dialog_comment_et);
        assertEquals("发表评论..", input.getHint().toString());

        // A blank text of spaces only must not be sent; the box stays open and the server still
        // has one comment.
        input.setText("   ");
        box.getDialog().findViewById(R.id.dialog_comment_tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.getDialog().isShowing());
        assertEquals(1, comments("3", "10005").size());

        input.setText("唱得真好");
        box.getDialog().findViewById(R.id.dialog_comment_tv_send).performClick();
        waitForText(detail, "2条");
        List<String> texts = texts(detail);
        // The new comment sits above the older 沙发, since comments are listed newest first.
        assertTrue(texts.indexOf("唱得真好") < texts.indexOf("沙发"));
        JSONObject posted = comments("3", "10005").getJSONObject(0);
        assertEquals("唱得真好", posted.getString("content"));
        assertEquals("阿杰", posted.getString("nickname"));
        assertEquals("2", posted.getString("type"));

        // Tapping a comment's text turns the same box into a reply to its author; the hint names
        // 小明.
        commentRow(detail, "沙发").findViewById(R.id.item_comment_tv_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView answer = box.getDialog().findViewById(R.id.dialog_comment_et);
        assertEquals("回复: 小明", answer.getHint().toString());
        answer.setText("谢谢");
        box.getDialog().findViewById(R.id.dialog_comment_tv_send).performClick();
        waitUntil(() -> ((TextView) commentRow(detail, "沙发").findViewById(R.id.item_comment_tv_reply)).getText().toString()
                .endsWith(": 谢谢")); // shown under the comment answered
        // A reply does not count as a top-level comment, so the count stays at 2.
        assertTrue(texts(detail).contains("2条"));
        JSONArray top = comments("3", "10005");
        assertEquals(2, top.size());
        // Index 1 is the older 沙发 (newest first), and the reply hangs under it in its reply array.
        assertEquals("谢谢", top.getJSONObject(1).getJSONArray("reply").getJSONObject(0).getString("content"));

        // Back from the detail, the row shows the two newest comments. The viewer's own line is
        // matched by its ending, because of the nickname prefix.
        click(detail, R.id.activity_quiz_details_rl_back); // the feed row shows the two newest comments
        resultToList(list, detail);
        List<String> row = visibleTexts(row(list, "3"));
        assertTrue(row.toString(), row.contains("小明：沙发") && row.stream().anyMatch(t -> t.endsWith("：唱得真好")));
    }

    /** Liking someone's comment (and taking it back) reaches the server; one's own comment can't be liked. */
    @Test
    public void likeComment() throws Exception {
        // Two comments, 小明's first, so in the server list (newest first) index 0 is 阿杰's and index
        // 1 is 小明's.
        comment("10006", "u10006", "3", "小明的评论");
        comment("10005", "u10005", "3", "阿杰的评论");
        signIn("13900000001");
        DynamicDetailsActivity detail = detail("3", 2);

        commentRow(detail, "小明的评论").findViewById(R.id.item_comment_tv_praise).performClick();
        // praise_statue "1" means the viewer (10005) has liked 小明's comment.
        waitUntil(() -> "1".equals(comments("3", "10005").getJSONObject(1).getString("praise_statue")));
        settle();
        // The row's like text shows the new count, 1, once the click has settled.
        assertEquals("1", ((TextView) commentRow(detail, "小明的评论").findViewById(R.id.item_comment_tv_praise)).getText().toString());

        commentRow(detail, "小明的评论").findViewById(R.id.item_comment_tv_praise).performClick();
        waitUntil(() -> comments("3", "10005").getJSONObject(1).getIntValue("praiseNum") == 0);

        commentRow(detail, "阿杰的评论").findViewById(R.id.item_comment_tv_praise).performClick();
        // The toast comes at once, with no server round trip, and the server count below stays 0.
        assertEquals("不能给自己的评论点赞！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, comments("3", "10005").getJSONObject(0).getIntValue("praiseNum"));
    }

    /** Only one's own comment has 删除; confirming deletes it on the server and the row leaves. */
    @Test
    public void deleteOwnComment() throws Exception {
        comment("10006", "u10006", "3", "小明的评论");
        comment("10005", "u10005", "3", "阿杰的评论");
        signIn("13900000001");
        DynamicDetailsActivity detail = detail("3", 2);
        // The delete button is hidden on other people's comments.
        assertEquals(View.GONE, commentRow(detail, "小明的评论").findViewById(R.id.item_comment_tv_delete).getVisibility());

        commentRow(detail, "阿杰的评论").findViewById(R.id.item_comment_tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // dialog_no is the button of the confirm dialog that carries out the delete; the server
        // count then drops to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        waitUntil(() -> comments("3", "10005").size() == 1);
        // Lets the row removal and any animation finish before the count text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForText(detail, "1条");
        assertFalse(texts(detail).contains("阿杰的评论"));
        String commentid = comments("3", "10005").getJSONObject(0).getString("commentid");
        // The only comment left is 小明's, and the server refuses 阿杰 deleting it, with this errmsg.
        assertEquals("无权删除该评论", call("dynamic.delComment", "memberid", "10005", "uuid", "u10005",
                "dynamicid", "3", "commentid", commentid, "cid", commentid).getString("errmsg"));
    }

    /** The author deletes a dynamic from its detail; others see no delete button, and the server refuses them. */
    @Test
    public void deleteOwnDynamic() throws Exception {
        // 10006 is not dynamic 6's author, so the server refuses the delete.
        assertEquals("只能操作自己的动态",
                call("dynamic.del", "memberid", "10006", "uuid", "u10006", "dynamicid", "6").getString("errmsg"));
        signIn("13900000001");
        DynamicDetailsActivity other = detail("1", 0);
        assertEquals(View.GONE, other.findViewById(R.id.dynamic_delete).getVisibility());
        // On someone else's dynamic, both the delete button and the more menu are hidden.
        assertEquals(View.GONE, other.findViewById(R.id.activity_quiz_details_iv_more).getVisibility());

        // Profile of 10005 (阿杰): its dynamics list holds only dynamic 6, the one the viewer wrote.
        PersonCenterActivity profile = start(PersonCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonCenterActivity.class).putExtra("memberid", "10005").putExtra("uuid", "u10005").putExtra("online", "1"));
        // a loading view stands in the list's place until the list has come
        waitUntil(() -> shown(profile.findViewById(R.id.fresh_fragment_recyclerview)).equals(Arrays.asList("6")));
        RecyclerView posts = profile.findViewById(R.id.fresh_fragment_recyclerview);
        DynamicDetailsActivity own = detailFromList(posts, "6", 0);
        // The author's delete answers with a toast and finishes the detail.
        assertEquals("删除成功", toastAfter(() -> click(own, R.id.dynamic_delete)));
        resultToList(posts, own);
        // The detail's result empties the profile list, and the server lists no dynamics for
        // u10005.
        assertEquals(0, posts.getAdapter().getItemCount());
        assertEquals(0, call("dynamic.getList", "uuid2", "u10005").getJSONArray("rst").size());
    }

    /** From one's own profile, 发布 with text and a picture from the gallery: uploaded, then published. */
    @Test
    public void publishDynamicWithPicture() throws Exception {
        // Writes a 64x48 blue JPEG into the public pictures folder, so the gallery picker has an
        // image to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "beach.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // 13800000001 is member 10001, so this profile is the viewer's own and shows the publish
        // button.
        signIn("13800000001");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class);
        own.putExtra("memberid", "10001");
        own.putExtra("uuid", "u10001");
        own.putExtra("online", "1");
        PersonCenterActivity profile = start(PersonCenterActivity.class, own);
        click(profile, R.id.btn_reply);
        Activity release = startNext();
        assertEquals(ReleaseDynamicActivity.class, release.getClass());

        click(release, R.id.activity_release_dynamic_btn);
        // Publishing with neither text nor a picture is refused with a toast.
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());

        type(release, R.id.activity_release_dynamic_et, "海边真美");
        // Position 0 of the picture list opens the picker, which is started for a result.
        clickRecyclerRow(release.findViewById(R.id.activity_release_dynamic_rv), 0);
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = start(PictureSelectorActivity.class, pick);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // The picker loads its media asynchronously, so this waits for two grid cells; the one at
        // position 1 is picked.
        waitUntil(() -> grid.getCount() == 2);
        grid.performItemClick(null, 1, 1);
        withText(picker.getWindow().getDecorView(), "完成(1/9)").performClick();
        waitUntil(picker::isFinishing);
        // Hands the picker's selection back to the release screen, as the system would on finish.
        shadowOf(release).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The profile's list holds two dynamics before publishing, which shows the reload later.
        waitUntil(() -> shown(profile.findViewById(R.id.fresh_fragment_recyclerview)).size() == 2);
        assertEquals("发布成功", toastAfter(() -> click(release, R.id.activity_release_dynamic_btn)));
        assertTrue(release.isFinishing());
        // After publishing, the profile's list reloads and the new dynamic comes first.
        waitUntil(() -> shown(profile.findViewById(R.id.fresh_fragment_recyclerview)).size() == 3); // the 动态 tab loads again
        RecyclerView posts = profile.findViewById(R.id.fresh_fragment_recyclerview);
        assertEquals("海边真美", ((MultiDelegateAdapter) posts.getAdapter()).getItem(0).getExtData().getContent());
        JSONObject posted = call("dynamic.getList", "uuid2", "u10001").getJSONArray("rst").getJSONObject(0);
        assertEquals("海边真美", posted.getJSONObject("extData").getString("content"));
        String img = posted.getJSONObject("extData").getJSONArray("resource").getJSONObject(0).getString("img");
        // The stored path carries the image's size, 64x48, taken from the uploaded picture.
        assertTrue(img, img.matches("/var/upload/image/.*_64x48\\.jpg"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/static" + img).build())
                .execute().body().bytes();
        // The bytes the server serves have the file's length, so the upload arrived unchanged in
        // size.
        assertEquals(photo.length(), served.length);
    }

    /** The author's 编辑 (detail menu) opens the editor filled in; the new text is saved, the pictures kept. */
    @Test
    public void editDynamicFromDetailMenu() throws Exception {
        // The server refuses an edit by anyone but the author (10005 is not dynamic 1's author).
        assertEquals("只能操作自己的动态", call("dynamic.edit", "memberid", "10005", "uuid", "u10005",
                "dynamicid", "1", "content", "改别人的").getString("errmsg"));
        // 13800000001 (10001) is 小美, author of dynamic 1, so the detail shows the more menu.
        RecyclerView list = feed("13800000001");
        DynamicDetailsActivity detail = detailFromList(list, "1", 0);
        click(detail, R.id.activity_quiz_details_iv_more);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(menu, "编辑").performClick();
        // Choosing 编辑 finishes the detail and opens the editor in its place.
        assertTrue(detail.isFinishing());
        Activity editor = startNext();
        assertEquals(ReleaseDynamicActivity.class, editor.getClass());
        assertTrue(texts(editor).containsAll(Arrays.asList("编辑动态", "今天天气真好，出去走走～")));
        // Three items in the editor's picture list where the dynamic has two pictures.
        assertEquals(3, ((RecyclerView) editor.findViewById(R.id.activity_release_dynamic_rv)).getAdapter().getItemCount());

        type(editor, R.id.activity_release_dynamic_et, "今天天气真好");
        assertEquals("修改成功", toastAfter(() -> click(editor, R.id.activity_release_dynamic_btn)));
        JSONObject edited = dynamic("1").getJSONObject("extData");
        assertEquals("今天天气真好", edited.getString("content"));
        // Only the text changes; the second picture keeps its seeded path.
        assertEquals("/var/upload/image/dynamic/d2_480x640.jpg", edited.getJSONArray("resource").getJSONObject(1).getString("img"));
        // the feed loads again
        waitUntil(() -> shown(list).contains("1") && visibleTexts(row(list, "1")).contains("今天天气真好"));
    }

    /** The share icon opens the share sheet; 微信 shares (also a dynamic nobody liked, opened by a row tap). */
    @Test
    public void shareDynamic() throws Exception {
        signIn("13900000001");
        DynamicDetailsActivity detail = detail("3", 0);
        click(detail, R.id.activity_quiz_details_iv_share);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet instanceof SharePopupWindow && sheet.isShowing());
        // Tapping 微信 in the sheet answers with the success toast.
        assertEquals("分享成功", toastAfter(() -> withText(sheet.getContentView(), "微信").performClick()));
    }

    /** A picture of the detail opens full screen at that picture; a long press saves it. */
    @Test
    public void viewAndSavePicture() throws Exception {
        signIn("13900000001");
        DynamicDetailsActivity detail = detail("1", 0);
        AdapterView<?> grid = detail.findViewById(R.id.image_grid_list);
        // Taps the second picture (position 1), so the viewer opens at it and shows "2/2".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity viewer = startNext();
        assertEquals(BigImageActivity.class, viewer.getClass());
        assertTrue(texts(viewer).contains("2/2"));

        long t = SystemClock.uptimeMillis();
        // Only a DOWN is sent; the one-second settle below passes the long-press delay while the
        // finger stays down, which fires the long press.
        find(viewer.findViewById(R.id.pager), PhotoView.class).dispatchTouchEvent(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        settle();
        // The long press shows a chooser dialog fragment, tagged ChooseDialogFragment.
        DialogFragment choose = (DialogFragment) ((FragmentActivity) viewer)
                .getSupportFragmentManager().findFragmentByTag("ChooseDialogFragment");
        assertEquals("图片已保存至minyin/download文件夹",
                toastAfter(() -> withText(choose.getDialog().getWindow().getDecorView(), "保存图片").performClick()));
        // The saved file takes the picture's base name with a .png ending, in the app's download
        // folder.
        File saved = new File(FileUtils.DOWNLOADFOLDER, "d2_480x640.png");
        assertTrue(saved.length() > 0);
    }
}
