package com.zalbero.miyin.utils.vedio;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The TextureView a video page plays on. MediaPlayerTool draws into its SurfaceTexture.
 */
public class PlayTextureView extends TextureView {

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the view a new, empty SurfaceTexture, so the last frame of the video played here
     * before is not shown again. Before API 26 no detached SurfaceTexture can be made, so the
     * view keeps the one it has (or makes its own when first drawn).
     */
    public void resetTextureView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            resetTextureView(new SurfaceTexture(false));
        }
    }

    /**
     * Shows the given SurfaceTexture, e.g. the one the player is still drawing into. The view
     * releases the texture it had before.
     */
    public void resetTextureView(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null && surfaceTexture != getSurfaceTexture()) {
            setSurfaceTexture(surfaceTexture);
        }
    }
}
