package com.zalbero.miyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbero.miyin.activity.HotGroupActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.SearchActivity;
import com.zalbero.miyin.activity.common.CommonWebActivity;
import com.zalbero.miyin.bean.AnchorBean;
import com.zalbero.miyin.fragment.HotGroupFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.MiyinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Anchors on the home tabs, the home banner, search and the rankings. */
public class HomeAnchorsTest extends AppTestCase {

    /** Signs in and returns the home tab (MainFragment) of MainActivity once its level tabs are built. */
    private Fragment home(String phone) throws Exception {
        login(phone, "123456");
        Activity main = startNext();
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("home");
        ViewPager pager = home.getView().findViewById(R.id.view_pager_home);
        waitUntil(() -> pager.getAdapter() != null);
        return home;
    }

    /** The list of home tab i (0 关注, 1 推荐, 2.. the levels), once it has finished loading. */
    private RecyclerView tab(Fragment home, int i) {
        ViewPager pager = home.getView().findViewById(R.id.view_pager_home);
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (String.valueOf(i).equals(f.getArguments().getString("position"))) {
                // An empty tab shows 暂无数据 in place of its list.
                waitUntil(() -> f.getView().findViewById(R.id.home_list_recycler) == null
                        || ((RecyclerView) f.getView().findViewById(R.id.home_list_recycler)).getAdapter().getItemCount() > 0);
                return f.getView().findViewById(R.id.home_list_recycler);
            }
        }
        throw new AssertionError("no tab " + i);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> rows(RecyclerView list) {
        return ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData();
    }

    /**
     * The row shown for adapter position i (the banner is position 0 of 推荐). The banner may come after the
     * first rows were laid out and then sits above them, so rows are found by position, not by child index.
     */
    private View row(RecyclerView list, int i) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String name(Object row) {
        return ((AnchorBean.RstBean) row).getNickname();
    }


    /** Runs what is due in the next moments: layout passes and animations. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A new anchor (charm 0, so level 新秀) made through the server's own calls. */
    private void newAnchor(String phone, String name) throws IOException {
        register(phone);
        JSONObject me = call("login.login", "mobile", phone, "password", "e10adc3949ba59abbe56e057f20f883e").getJSONObject("rst");
        JSONObject reply = call("user.anchor", "memberid", me.getString("uid"), "uuid", me.getString("uuid"), "mobile", phone,
                "nickname", name, "height", "165", "weight", "48", "constellation", "3361", "region1", "110000",
                "region2", "110100", "intro", "hi", "imgs", "[{\"url\":\"/var/upload/image/logo.png\"}]");
        assertEquals(reply.toJSONString(), "0", reply.getString("errno"));
    }

    /** Tabs 关注, 推荐 and one per charm level; rows show the anchor; a tap opens the profile. */
    @Test
    public void homeTabsListAnchorsAndATapOpensTheProfile() throws Exception {
        Fragment home = home("13900000001");
        assertEquals(Arrays.asList("关注", "推荐", "新秀", "人气", "红人", "明星", "巨星"),
                visibleTexts(home.getView().findViewById(R.id.magic_indicator)));
        RecyclerView recommended = tab(home, 1);
        waitUntil(() -> recommended.getAdapter().getItemCount() == 4); // the banner and three anchors
        assertEquals(Arrays.asList("若曦", "小美", "诗诗"), Arrays.asList(name(rows(recommended).get(0)),
                name(rows(recommended).get(1)), name(rows(recommended).get(2))));
        assertEquals(Arrays.asList("若曦", "红人", "慢慢来，比较快", "在线", "25今币/分钟"),
                visibleTexts(row(recommended, 1)));

        row(recommended, 2).performClick(); // below the banner and 若曦
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u10001", next.getStringExtra("uuid"));
        assertEquals("10001", next.getStringExtra("memberid"));
        assertEquals("1", next.getStringExtra("online"));

        RecyclerView followed = tab(home, 0); // 阿杰 follows 小美 and 若曦
        assertEquals(Arrays.asList("若曦", "小美"), Arrays.asList(name(rows(followed).get(0)), name(rows(followed).get(1))));

        RecyclerView top = tab(home, 4); // 红人: 若曦 alone, offline 诗诗 is 明星
        assertEquals("若曦", name(rows(top).get(0)));
        assertEquals(1, rows(top).size());
        assertEquals(Arrays.asList("诗诗", "明星", "忙碌中，留言必回", "离线", "30今币/分钟"),
                visibleTexts(row(tab(home, 5), 0)));
    }

    /**
     * 关注 of a user who follows nobody is empty; a level tab pages by ten with load-more, tells when
     * there is no more, and a pull-down starts again from the first page.
     */
    @Test
    public void levelTabLoadsMorePagesAndRefreshes() throws Exception {
        for (int i = 0; i < 10; i++) {
            newAnchor("1370000000" + i, "新主播" + i);
        }
        register("13700000099");
        Fragment home = home("13700000099");
        tab(home, 0); // a new user follows nobody
        assertTrue(visibleTexts(home.getView()).contains("暂无数据"));

        RecyclerView fresh = tab(home, 2); // 新秀: 甜甜 and the ten new anchors
        View refresh = (View) fresh.getParent();
        assertEquals(10, rows(fresh).size());
        fresh.scrollToPosition(9);
        settle();
        pull(refresh, -600);
        waitUntil(() -> rows(fresh).size() == 11);

        fresh.scrollToPosition(10);
        settle();
        ShadowToast.reset();
        pull(refresh, -600);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

        newAnchor("13700000010", "新主播10");
        fresh.scrollToPosition(0);
        settle();
        pull(refresh, 600);
        waitUntil(() -> rows(fresh).size() == 10);
        fresh.scrollToPosition(9);
        settle();
        pull(refresh, -600); // the page after the refreshed first is the second
        waitUntil(() -> rows(fresh).size() == 12);
    }

    /**
     * With the network gone a load-more keeps the anchors shown and, once it is back, the next
     * load-more brings the page that failed; a failed refresh's retry shows the first page once.
     */
    @Test
    public void levelTabAfterFailedLoads() throws Exception {
        for (int i = 0; i < 10; i++) {
            newAnchor("1370000000" + i, "新主播" + i);
        }
        register("13700000099");
        Fragment home = home("13700000099");
        RecyclerView fresh = tab(home, 2); // 新秀: 甜甜 and the ten new anchors
        View refresh = (View) fresh.getParent();
        assertEquals(10, rows(fresh).size());
        fresh.scrollToPosition(9);
        settle();
        System.setProperty("miyin.server", "http://127.0.0.1:1"); // no server answers there
        ShadowToast.reset();
        pull(refresh, -600);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(fresh.isShown());
        System.setProperty("miyin.server", server.url());
        pull(refresh, -600);
        waitUntil(() -> rows(fresh).size() == 11);

        fresh.scrollToPosition(0);
        settle();
        System.setProperty("miyin.server", "http://127.0.0.1:1");
        pull(refresh, 600);
        waitUntil(() -> withText(home.getView(), "加载失败，点击重试") != null);
        System.setProperty("miyin.server", server.url());
        withText(home.getView(), "加载失败，点击重试").performClick();
        waitUntil(fresh::isShown);
        waitForRequests();
        assertEquals(10, rows(fresh).size());
    }

    /** The 推荐 tab's banner opens a web page (type 1) or the rankings (type 99); type 0 does nothing. */
    @Test
    public void bannerOpensTheWebPageOrTheRankings() throws Exception {
        Fragment home = home("13900000001");
        RecyclerView recommended = tab(home, 1);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) recommended.getAdapter()).getHeaderLayout() != null);
        recommended.scrollToPosition(0); // the banner, above the first rows when they were shown before it came
        settle();
        ViewGroup banner = (ViewGroup) ((BaseQuickAdapter<?, ?>) recommended.getAdapter()).getHeaderLayout().getChildAt(0);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());

        clickBanner(pages, 1);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新人福利", web.getStringExtra("title"));
        String url = web.getStringExtra("url");
        CommonWebActivity page = (CommonWebActivity) start(CommonWebActivity.class, web);
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("新人福利"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
        // The page the server gives at that address.
        String html = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + url.substring(url.indexOf("/api.php"))).build()).execute().body().string();
        assertTrue(html, html.contains("新用户注册即可参与首充活动"));

        clickBanner(pages, 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        clickBanner(pages, 0);
        assertEquals(HotGroupActivity.class, startNext().getClass());
    }

    private void clickBanner(ViewPager pages, int page) {
        pages.setCurrentItem(page, false);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 200);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    /** Each keystroke searches anchors by name or id; a tap opens the profile; nothing found shows 暂无数据. */
    @Test
    public void searchFindsAnchorsByNameOrId() throws Exception {
        Fragment home = home("13900000001");
        home.getView().findViewById(R.id.iv_search).performClick();
        SearchActivity search = (SearchActivity) startNext();
        RecyclerView list = search.findViewById(R.id.recycle);

        type(search, R.id.search_edittext, "小"); // 小美 is an anchor, 小明 is not
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("小美", "喜欢唱歌和旅行，陪你聊天解闷~"), visibleTexts(list.getChildAt(0)));
        type(search, R.id.search_edittext, "10002");
        waitUntil(() -> name(rows(list).get(0)).equals("若曦"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u10002", next.getStringExtra("uuid"));

        type(search, R.id.search_edittext, "无此人");
        waitUntil(() -> visibleTexts(search.getWindow().getDecorView()).contains("暂无数据"));
        type(search, R.id.search_edittext, "");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A reply for text no longer in the box is dropped: the box cleared while 小 is searched stays empty. */
    @Test
    public void searchKeepsToTheTextInTheBox() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycle);
        type(search, R.id.search_edittext, "小");
        type(search, R.id.search_edittext, "");
        waitForRequests();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static List<String> podium(Fragment page) {
        View v = page.getView();
        return Arrays.asList(text(v, R.id.tv_name_01), text(v, R.id.tv_info_01), text(v, R.id.tv_name_02),
                text(v, R.id.tv_name_03));
    }

    private static String text(View v, int id) {
        View t = v.findViewById(id);
        return ((View) t.getParent()).getVisibility() == View.VISIBLE ? ((TextView) t).getText().toString() : "";
    }

    private HotGroupFragment ranking(HotGroupActivity act, int i) {
        return (HotGroupFragment) act.getSupportFragmentManager().getFragments().get(i);
    }

    /**
     * 魅力榜 ranks anchors by coins received, 金主榜 users by coins spent, for the day, week or month;
     * the first three stand on the podium, the rest follow from NO.4; a non-anchor gets a toast.
     */
    @Test
    public void rankingsByPeriodAndTheToastForANonAnchor() throws Exception {
        // 阿杰 gives 甜甜 a lollipop (5 coins): a fourth anchor in the week's charm ranking.
        call("gift.give", "memberid", "10005", "uuid", "u10005", "memberid2", "10003", "uuid2", "u10003", "giftid", "2", "num", "1");
        HotGroupActivity act = start(HotGroupActivity.class);
        HotGroupFragment charm = ranking(act, 0), rich = ranking(act, 1);
        waitUntil(() -> podium(charm).get(0).length() > 0 && podium(rich).get(0).length() > 0);
        // Today: 小美 got 109 coins of gifts, 甜甜 5.
        assertEquals(Arrays.asList("小美", "109", "甜甜", ""), podium(charm));
        assertEquals(Arrays.asList("阿杰", "104", "小明", ""), podium(rich));

        charm.getView().findViewById(R.id.rb_week).performClick();
        waitUntil(() -> podium(charm).get(2).equals("若曦"));
        assertEquals(Arrays.asList("小美", "109", "若曦", "诗诗"), podium(charm));
        RecyclerView list = charm.getView().findViewById(R.id.recycle);
        assertEquals(Arrays.asList("NO.4", "甜甜", "新秀", "5"), visibleTexts(list.getChildAt(1)));

        charm.getView().findViewById(R.id.ll_coutainer1).performClick();
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent profile = shadowOf(act).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u10001", profile.getBundleExtra("bundle").getString("uuid"));

        rich.getView().findViewById(R.id.ll_coutainer1).performClick();
        assertEquals("对方不是主播", waitForToast());
    }

    /** After a failed load, choosing another period loads it, and a podium of up to three is shown. */
    @Test
    public void afterAFailedLoadAnotherPeriodShowsItsRanking() throws Exception {
        server.stop();
        HotGroupActivity act = start(HotGroupActivity.class);
        HotGroupFragment charm = ranking(act, 0);
        waitUntil(() -> visibleTexts(charm.getView()).contains("加载失败，点击重试"));

        server = MiyinServer.start(0, "stubs/server/data.json");
        System.setProperty("miyin.server", server.url());
        charm.getView().findViewById(R.id.rb_week).performClick();
        waitUntil(() -> visibleTexts(charm.getView()).contains("诗诗"));
        assertTrue(visibleTexts(charm.getView()).containsAll(Arrays.asList("小美", "若曦", "诗诗")));
        assertTrue(!visibleTexts(charm.getView()).contains("加载失败，点击重试"));
    }
}
