/*
 * Adapts TextureView's surface listener so subclasses implement only two hooks, one when the
 * SurfaceTexture becomes available and one when it is destroyed; size changes and frame updates
 * are ignored.
 */
package com.valsavia.musicclipds;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public abstract class SurfaceTextureHandler implements TextureView.SurfaceTextureListener{
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        onSurfaceDestroyed(surface);
        // Returning true lets TextureView release the SurfaceTexture after this call, so
        // subclasses must stop using it inside onSurfaceDestroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        onSurfaceAvailable(surface);
    }

    protected abstract void onSurfaceDestroyed(SurfaceTexture surface);
    protected abstract void onSurfaceAvailable(SurfaceTexture surface);
}
