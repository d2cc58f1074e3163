/*
 * Paints a placeholder onto a TextureView's surface as soon as that surface becomes available,
 * handing the drawing to a PlaceholderDrawListener; every other callback does nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import pl.droidsonroids.gif.GifTextureView;

public class GifSurfaceListener implements TextureView.SurfaceTextureListener {

    private final GifTextureView.PlaceholderDrawListener gifDrawer;

    public GifSurfaceListener(GifTextureView.PlaceholderDrawListener gifDrawer) {
        this.gifDrawer = gifDrawer;
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A temporary Surface wraps the texture so its canvas can be locked, drawn on, posted and
        // released; releasing it frees only this wrapper.
        Surface s = new Surface(surface);
        Canvas canvas = s.lockCanvas(null);
        gifDrawer.onDrawPlaceholder(canvas);
        s.unlockCanvasAndPost(canvas);
        s.release();
    }
    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height){}
    /**
     * Returning false leaves releasing the SurfaceTexture to its owner, as the TextureView
     * listener contract defines.
     */
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface){ return false; }
    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface){}
}
