package com.zalbero.miyin.utils.vedio;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.zalbero.miyin.utils.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The one video player of the app, over android.media.MediaPlayer. It draws into the
 * SurfaceTexture of the current PlayTextureView, starts as soon as it is prepared and, while
 * playing, reports the position to the VideoListener through a Handler.
 * Flow: reset, initMediaPLayer, setDataSource, setPlayTextureView, setSurfaceTexture, prepare,
 * setVideoListener. reset() tells the listener onStop and forgets it.
 */
public class MediaPlayerTool {

    private static final String TAG = "MediaPlayerTool";
    // How often the play position is reported.
    private static final int PROGRESS_INTERVAL = 500;

    private static MediaPlayerTool instance;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean hasDataSource;
    private float volume = 1f;
    private VideoListener videoListener;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private TextureView playTextureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (videoListener != null) {
                    videoListener.onPlayProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    // Playback failed: the page goes back to its cover.
    private final Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(progressRunnable);
            prepared = false;
            if (videoListener != null) {
                videoListener.onStop();
            }
        }
    };

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
            // The view made its own texture on its first draw.
            if (st != surfaceTexture) {
                setSurfaceTexture(st);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
            // The view is detached and releases the texture; stop drawing into it.
            if (st == surfaceTexture) {
                releaseSurface();
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture st) {
        }
    };

    private MediaPlayerTool() {
    }

    public static synchronized MediaPlayerTool getInstance() {
        if (instance == null) {
            instance = new MediaPlayerTool();
        }
        return instance;
    }

    /**
     * Makes a new player (releasing the old one) and hooks up its callbacks. Must be called on
     * the main thread, where the callbacks then arrive.
     */
    public void initMediaPLayer() {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(volume, volume);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (videoListener != null) {
                    videoListener.onPrepared();
                }
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressRunnable);
                if (videoListener != null) {
                    videoListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (videoListener != null) {
                    videoListener.onBufferProgress(percent);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    // Callers only read the size, so no IMediaPlayer is handed over.
                    onVideoSizeChangedListener.onVideoSizeChanged(null, width, height, 1, 1);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e(TAG, "error " + what + " " + extra);
                failRunnable.run();
                return true;
            }
        });
    }

    public void setDataSource(String url) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setDataSource(url);
            hasDataSource = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "setDataSource " + url + ": " + e);
        }
    }

    /**
     * Prepares in the background; onPrepared then starts playing. Without a usable source the
     * listener gets onStop.
     */
    public void prepare() {
        if (mediaPlayer == null) {
            return;
        }
        if (!hasDataSource) {
            handler.post(failRunnable);
            return;
        }
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "prepare: " + e);
            handler.post(failRunnable);
        }
    }

    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        if (videoListener != null) {
            videoListener.onStart();
        }
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Stops and releases the player. The listener gets onStop and is dropped.
     */
    public void reset() {
        VideoListener listener = videoListener;
        videoListener = null;
        releasePlayer();
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Releases everything, including the references to the screen's views and listeners.
     */
    public void onDestroy() {
        videoListener = null;
        onVideoSizeChangedListener = null;
        releasePlayer();
        if (playTextureView != null) {
            playTextureView.setSurfaceTextureListener(null);
            playTextureView = null;
        }
        releaseSurface();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * Length in ms, 0 until prepared.
     */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    /**
     * MediaPlayer applies a video's rotation tag to the SurfaceTexture itself, so the view never
     * has to be turned (and onRotationInfo is not called).
     */
    public float getRotation() {
        return 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setOnVideoSizeChangeListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    /**
     * The view the video shows in. Its SurfaceTexture is followed from now on.
     */
    public void setPlayTextureView(PlayTextureView textureView) {
        if (playTextureView != null && playTextureView != textureView) {
            playTextureView.setSurfaceTextureListener(null);
        }
        playTextureView = textureView;
        textureView.setSurfaceTextureListener(surfaceTextureListener);
    }

    /**
     * Draws into this texture. Null is ignored: a view without a texture yet reports it once it
     * has one.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) {
            return;
        }
        releaseSurface();
        this.surfaceTexture = surfaceTexture;
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * The texture the player draws into, to hand back to a view; null if there is none.
     */
    public SurfaceTexture getAvailableSurfaceTexture() {
        return surfaceTexture;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(failRunnable);
        prepared = false;
        hasDataSource = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void releaseSurface() {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        surfaceTexture = null;
    }

    public interface VideoListener {
        void onPrepared();

        void onStart();

        void onRotationInfo(int rotation);

        void onStop();

        void onCompletion();

        // Play position in ms.
        void onPlayProgress(long time);

        // Buffered share of the video, 0-100.
        void onBufferProgress(int progress);
    }
}
