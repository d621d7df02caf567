package com.zalbero.miyin;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.zalbero.miyin.activity.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ShortVideosTest extends AppTestCase {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void videos() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 540);
            ReflectionHelpers.setField(shadow, "videoHeight", 960);
            players.add(shadow);
        });
    }

    @Test
    public void explore() throws Exception {
        login("13900000001", "123456");
        Activity main = startNext();
        click(main, R.id.tv_tab_video);
        Fragment video = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("video");
        ViewPager pager = video.getView().findViewById(R.id.view_pager_home);
        waitUntil(() -> visibleTexts(pager).size() > 3);
        Thread.sleep(300);
        waitUntil(() -> true);
        System.out.println("texts: " + visibleTexts(pager));
        GridView grid = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView g = pager.getChildAt(i).findViewById(R.id.home_list_recycler);
            System.out.println("page " + i + " count " + (g == null ? -1 : g.getAdapter().getCount()) + " children " + (g == null ? -1 : g.getChildCount()));
        }
        View page = pager.getChildAt(0);
        grid = page.findViewById(R.id.home_list_recycler);
        grid.getChildAt(0).performClick();
        VideoDetailsActivity details = (VideoDetailsActivity) startNext();
        waitUntil(() -> players.size() > 0 && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        System.out.println("source " + players.get(players.size() - 1).getDataSource());
        Thread.sleep(300);
        waitUntil(() -> true);
        System.out.println("texts: " + visibleTexts(details.getWindow().getDecorView()));
        RecyclerView rv = details.findViewById(R.id.rv_video_detail);
        rv.smoothScrollToPosition(1);
        waitUntil(() -> players.size() > 1 && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        Thread.sleep(300);
        waitUntil(() -> true);
        System.out.println("players " + players.size());
        System.out.println("texts: " + visibleTexts(details.getWindow().getDecorView()));
    }
}
