// Stand-in for ijkplayer's IMediaPlayer: only the video-size listener the app's MediaPlayerTool reports through.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
