package com.zalbero.miyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.VideoDetailsActivity;
import com.zalbero.miyin.activity.circle.activity.VideoPlayerActivity;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.view.CustomProgress;
import com.zalbero.miyin.video.view.adapter.VideoDetailsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The short video tabs, the full-screen pager with like, report and share, and a post's video. */
public class ShortVideosTest extends AppTestCase {
    private static final String MEDIA = "https://static.app.example/static/var/upload/video/";
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Every video source prepares, as a 540x960 video of 8 seconds whose first frame shows at once. */
    @Before
    public void videos() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(8000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 540);
            ReflectionHelpers.setField(shadow, "videoHeight", 960);
            players.add(shadow);
        });
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The grid of video tab i (0 推荐, 1 周榜, 2 关注) of a signed-in user, once loaded. */
    private GridView videoTab(Activity main, int i) {
        click(main, R.id.tv_tab_video);
        Fragment video = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("video");
        ((ViewPager) video.getView().findViewById(R.id.view_pager_home)).setCurrentItem(i, false);
        for (Fragment f : video.getChildFragmentManager().getFragments()) {
            if (String.valueOf(i).equals(f.getArguments().getString("position"))) {
                waitUntil(() -> grid(f) == null || grid(f).getAdapter().getCount() > 0);
                settle();
                return grid(f);
            }
        }
        throw new AssertionError("no tab " + i);
    }

    private static GridView grid(Fragment f) {
        return f.getView().findViewById(R.id.home_list_recycler);
    }

    /** The full-screen pager on the recommended videos, as a seeded user's 推荐 grid opens it, playing at position. */
    private VideoDetailsActivity watch(String phone, String uid, int position) throws Exception {
        login(phone, "123456");
        JSONObject list = call("dynamic.getList", "page", "1", "isrecommend", "1", "t", "video", "pagesize", "15",
                "memberid", uid, "uuid", "u" + uid);
        List<DynamicDetailsBean> videos = FastJsonUtils.getObjectsList(list.getString("rst"), DynamicDetailsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        intent.putExtra("intent_data_list", new ArrayList<>(videos));
        intent.putExtra("intent_play_position", position);
        VideoDetailsActivity details = start(VideoDetailsActivity.class, intent);
        // Loaded: the page shows the counts of dynamic.detail, which counted this view.
        String seen = String.valueOf(Integer.parseInt(videos.get(position).getSeeNum()) + 1);
        waitUntil(() -> playing() && page(details).tv_watch.getText().toString().equals(seen));
        return details;
    }

    private boolean playing() {
        return !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private static VideoDetailsAdapter.MyViewHolder page(VideoDetailsActivity details) {
        RecyclerView rv = details.findViewById(R.id.rv_video_detail);
        View shown = ((LinearLayoutManager) rv.getLayoutManager()).findViewByPosition(
                ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        return (VideoDetailsAdapter.MyViewHolder) rv.getChildViewHolder(shown);
    }

    /** Like count, view count, share count, author and text of the page on screen. */
    private static List<String> counts(VideoDetailsActivity details) {
        VideoDetailsAdapter.MyViewHolder vh = page(details);
        return Arrays.asList(vh.tv_praise.getText().toString(), vh.tv_watch.getText().toString(),
                vh.tv_share_num.getText().toString(), vh.tv_name.getText().toString(), vh.tv_content.getText().toString());
    }

    /** A post as the server has it, seen by the user with this uid (uuid "u" + uid). */
    private JSONObject detail(String uid, String dynamicid) throws Exception {
        return call("dynamic.detail", "memberid", uid, "uuid", "u" + uid, "dynamicid", dynamicid).getJSONObject("rst");
    }

    /** 推荐, 周榜 and 关注 list videos; a tap opens the full-screen pager on the loaded list. */
    @Test
    public void videoTabsListVideosAndATapOpensThePager() throws Exception {
        login("13900000001", "123456");
        Activity main = startNext();
        assertEquals(Arrays.asList("120", "小美", "今天也要开心鸭", "300", "若曦", "慢慢来，比较快", "80", "诗诗", "忙碌中，留言必回"),
                visibleTexts(videoTab(main, 0)));
        // The week's videos, most liked first; 诗诗's is older than a week.
        assertEquals(Arrays.asList("300", "若曦", "慢慢来，比较快", "120", "小美", "今天也要开心鸭"), visibleTexts(videoTab(main, 1)));
        GridView followed = videoTab(main, 2);
        assertEquals(Arrays.asList("120", "小美", "今天也要开心鸭", "300", "若曦", "慢慢来，比较快"), visibleTexts(followed));

        followed.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("intent_play_position", -1));
        List<?> list = (List<?>) next.getSerializableExtra("intent_data_list");
        assertEquals(2, list.size());
        assertEquals("若曦", ((DynamicDetailsBean) list.get(1)).getNickname());
    }

    /** A user who follows nobody sees 暂无数据 on 关注; loading more past the last video says so. */
    @Test
    public void emptyFollowTabAndNoMoreVideos() throws Exception {
        register("13700000001");
        login("13700000001", "123456");
        Activity main = startNext();
        assertNull(videoTab(main, 2));
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("暂无数据"));

        GridView recommended = videoTab(main, 0);
        View refresh = (View) recommended.getParent();
        recommended.setSelection(2);
        settle();
        ShadowToast.reset();
        pull(refresh, -600);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, recommended.getAdapter().getCount());
    }

    /**
     * The video tabs (and the videos on a profile): with the network gone a load-more keeps the videos shown and,
     * once it is back, the next load-more brings the page that failed.
     */
    @Test
    public void loadMoreAfterAFailedOne() throws Exception {
        for (int i = 0; i < 15; i++) { // 小美 has one video of her own already
            call("dynamic.add", "memberid", "10001", "uuid", "u10001", "content", "新视频" + i, "resource",
                    "[{\"t\":\"2\",\"img\":\"/var/upload/image/dynamic/v1_540x960.jpg\",\"url\":\"/var/upload/video/v9.mp4\"}]");
        }
        login("13900000001", "123456");
        Activity main = startNext();
        GridView week = videoTab(main, 1); // the 17 videos of this week, 15 a page
        assertEquals(15, week.getAdapter().getCount());
        week.setSelection(14);
        settle();
        System.setProperty("miyin.server", "http://127.0.0.1:1"); // no server answers there
        ShadowToast.reset();
        pull((View) week.getParent(), -600);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(week.isShown());
        System.setProperty("miyin.server", server.url());
        pull((View) week.getParent(), -600);
        waitUntil(() -> week.getAdapter().getCount() == 17);

        PersonCenterActivity profile = start(PersonCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonCenterActivity.class).putExtra("memberid", "10001").putExtra("uuid", "u10001").putExtra("online", "1"));
        RecyclerView videos = profile.findViewById(R.id.home_list_recycler);
        waitUntil(() -> videos.getAdapter().getItemCount() == 15);
        settle();
        videos.scrollToPosition(14);
        find(profile.getWindow().getDecorView(), NestedScrollView.class).scrollTo(0, 100000);
        settle();
        System.setProperty("miyin.server", "http://127.0.0.1:1");
        ShadowToast.reset();
        pull(profile.findViewById(R.id.refreshLayout), -600);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(videos.isShown());
        System.setProperty("miyin.server", server.url());
        pull(profile.findViewById(R.id.refreshLayout), -600);
        waitUntil(() -> videos.getAdapter().getItemCount() == 16);
    }

    /**
     * The tapped video plays full-screen with its own counts and top fans; swiping plays the next
     * one with its counts, and a finished video moves on to the next.
     */
    @Test
    public void watchVideosFullScreenSwipingBetweenThem() throws Exception {
        VideoDetailsActivity details = watch("13900000001", "10005", 0);
        assertEquals(DataSource.toDataSource(MEDIA + "v1.mp4"), players.get(players.size() - 1).getDataSource());
        assertEquals(Arrays.asList("1", "121", "0", "@小美", "跳个舞给大家看"), counts(details));
        settle();
        assertEquals(View.GONE, page(details).iv_cover.getVisibility());
        assertEquals(View.VISIBLE, page(details).imgFocused.getVisibility()); // 阿杰 follows 小美
        waitUntil(() -> page(details).recyclerView.getAdapter() != null);
        assertEquals(2, page(details).recyclerView.getAdapter().getItemCount()); // 阿杰 and 小明 gave her gifts

        RecyclerView rv = details.findViewById(R.id.rv_video_detail);
        rv.smoothScrollToPosition(1);
        waitUntil(() -> players.size() == 2 && playing() && counts(details).get(3).equals("@若曦"));
        assertEquals(DataSource.toDataSource(MEDIA + "v2.mp4"), players.get(1).getDataSource());
        waitUntil(() -> counts(details).get(1).equals("301"));
        assertEquals(Arrays.asList("2", "301", "0", "@若曦", "周末快乐"), counts(details));
        waitUntil(() -> page(details).recyclerView.getAdapter() != null);
        assertEquals(1, page(details).recyclerView.getAdapter().getItemCount());

        players.get(1).invokeCompletionListener();
        waitUntil(() -> players.size() == 3 && playing());
        assertEquals(DataSource.toDataSource(MEDIA + "v3.mp4"), players.get(2).getDataSource());
        waitUntil(() -> counts(details).get(1).equals("81"));
        assertEquals("@诗诗", counts(details).get(3));
    }

    /** A post's single video opens alone (ENTERTYPE 101) and starts again when it ends. */
    @Test
    public void aVideoOpenedFromAPostPlaysAgainWhenItEnds() throws Exception {
        JSONObject post = call("dynamic.detail", "dynamicid", "2").getJSONObject("rst");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        intent.putExtra("intent_data_list", new ArrayList<>(Arrays.asList(FastJsonUtils.parseObject(post.toJSONString(), DynamicDetailsBean.class))));
        intent.putExtra("intent_play_position", 0);
        intent.putExtra("ENTERTYPE", "101");
        start(VideoDetailsActivity.class, intent);
        waitUntil(this::playing);
        players.get(0).invokeCompletionListener();
        waitUntil(() -> players.size() == 2 && playing());
        assertEquals(DataSource.toDataSource(MEDIA + "v1.mp4"), players.get(1).getDataSource());
    }

    /** The full-screen video while the server is down: the video plays, the loading dialog goes, and 礼物 without a gift list does nothing. */
    @Test
    public void aVideoPlaysWhileTheServerIsDown() throws Exception {
        Intent intent = single("2");
        server.stop();
        VideoDetailsActivity details = start(VideoDetailsActivity.class, intent);
        waitUntil(this::playing);
        waitForRequests();
        assertFalse(CustomProgress.dialogIshowing());
        page(details).tv_gift.performClick();
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The pager on this post alone, as a profile with one video opens it (no replay). */
    private Intent single(String dynamicid) throws Exception {
        JSONObject post = call("dynamic.detail", "dynamicid", dynamicid).getJSONObject("rst");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        intent.putExtra("intent_data_list", new ArrayList<>(Arrays.asList(FastJsonUtils.parseObject(post.toJSONString(), DynamicDetailsBean.class))));
        intent.putExtra("intent_play_position", 0);
        return intent;
    }

    /** The heart likes and unlikes the video on screen; the count follows and the server keeps it. */
    @Test
    public void likeAndUnlikeAVideo() throws Exception {
        VideoDetailsActivity details = watch("13900000002", "10006", 1); // 小明 already likes 若曦's video
        assertEquals("2", counts(details).get(0));
        page(details).likeButton.performClick();
        waitUntil(() -> counts(details).get(0).equals("1"));
        assertEquals(Arrays.asList("0", "1"), Arrays.asList(detail("10006", "4").getString("isFav"), detail("10006", "4").getString("favourNum")));

        page(details).likeButton.performClick();
        waitUntil(() -> counts(details).get(0).equals("2"));
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(detail("10006", "4").getString("isFav"), detail("10006", "4").getString("favourNum")));
    }

    /** A lone video that has ended still takes a like and a follow on its page. */
    @Test
    public void likeAndFollowOnAVideoThatHasEnded() throws Exception {
        login("13900000002", "123456"); // 小明 likes 若曦's video and does not follow her
        VideoDetailsActivity details = start(VideoDetailsActivity.class, single("4"));
        waitUntil(this::playing);
        waitForRequests();
        players.get(0).invokeCompletionListener();
        settle();
        assertEquals(1, players.size()); // ended, not started again

        page(details).likeButton.performClick();
        waitUntil(() -> counts(details).get(0).equals("1"));
        assertEquals("0", detail("10006", "4").getString("isFav"));
        ShadowToast.reset();
        page(details).imgFocus.performClick();
        waitUntil(() -> page(details).imgFocused.getVisibility() == View.VISIBLE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** More → 举报 → a reason from the server reports the author of the video on screen. */
    @Test
    public void reportTheAuthorOfAVideo() throws Exception {
        VideoDetailsActivity details = watch("13900000001", "10005", 0);
        waitForRequests(); // the reasons the page loads at its start: a dialog opened before them stays empty
        click(details, R.id.img_more);
        clickOption("举报");
        clickOption("欺诈骗钱");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the row with this text in the chooser dialog on screen. */
    private void clickOption(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.dialog_fragment_choose_layout_rv);
        settle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (visibleTexts(rows.getChildAt(i)).contains(text)) {
                ShadowToast.reset();
                rows.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + visibleTexts(rows));
    }

    /** Share → 微信 shares the page of the video on screen; the finished share is counted on the server. */
    @Test
    public void shareAVideo() throws Exception {
        VideoDetailsActivity details = watch("13900000001", "10005", 0);
        ((RecyclerView) details.findViewById(R.id.rv_video_detail)).smoothScrollToPosition(1);
        waitUntil(() -> counts(details).get(1).equals("301")); // 若曦's video, loaded
        page(details).ll_share.performClick();
        ViewGroup sheet = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup row = (ViewGroup) sheet.getChildAt(0);
        assertEquals("微信", ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(0).performClick();
        waitUntil(() -> {
            try {
                return "1".equals(detail("10005", "4").getString("shareNum"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The video cell of a post with several pictures plays that video on its own. */
    @Test
    public void playTheVideoOfAPost() throws Exception {
        call("dynamic.add", "memberid", "10001", "uuid", "u10001", "content", "海边",
                "resource", "[{\"t\":\"1\",\"url\":\"/var/upload/image/dynamic/d1_640x480.jpg\"},"
                        + "{\"t\":\"2\",\"img\":\"/var/upload/image/dynamic/v1_540x960.jpg\",\"url\":\"/var/upload/video/v9.mp4\"}]");
        login("13900000001", "123456");
        Activity main = startNext();
        click(main, R.id.tv_tab_fresh);
        Fragment fresh = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("fresh");
        waitUntil(() -> fresh.getView().findViewById(R.id.item_dynamic_girdview_project) != null);
        settle();
        GridView pictures = fresh.getView().findViewById(R.id.item_dynamic_girdview_project);
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("videoUrl"), next.getStringExtra("videoUrl").endsWith("/static/var/upload/video/v9.mp4"));

        // On mobile data the player asks first; here the device is on Wi-Fi.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoPlayerActivity player = start(VideoPlayerActivity.class, next);
        JZVideoPlayerStandard view = player.findViewById(R.id.activity_video_player_jcvp);
        // The player prepares once its video surface is there, which the device's compositor provides.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 540, 960);
        waitUntil(this::playing);
        settle(); // the first frame shows
        waitUntil(() -> view.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
    }
}
