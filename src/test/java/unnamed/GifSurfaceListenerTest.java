/*
 * Checks that a GifSurfaceListener draws through the callback given to its constructor exactly
 * once, when the surface first becomes available. Later size changes and frame updates on the same
 * texture must not draw again, and the canvas passed on must not be null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** When the GIF view's surface becomes available, its placeholder is drawn once onto the surface's canvas. */
@RunWith(RobolectricTestRunner.class)
public class GifSurfaceListenerTest {

    @Test
    public void drawsThePlaceholderOnceOnTheNewSurface() {
        List<Canvas> drawn = new ArrayList<>();
        // Each canvas the listener draws on is collected, so the list size shows how often it
        // drew.
        GifSurfaceListener listener = new GifSurfaceListener(drawn::add);
        SurfaceTexture texture = new SurfaceTexture(0);

        listener.onSurfaceTextureAvailable(texture, 10, 10);
        // Neither of these calls may draw; a second entry would fail the size check.
        listener.onSurfaceTextureSizeChanged(texture, 20, 20);
        listener.onSurfaceTextureUpdated(texture);

        assertEquals(1, drawn.size());
        assertNotNull(drawn.get(0));
    }
}
