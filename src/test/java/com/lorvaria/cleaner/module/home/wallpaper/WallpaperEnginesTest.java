/*
 * Tests the reset and live wallpaper services by binding each one through its IWallpaperService
 * binder and attaching an engine as the system host would. The test then reads what the engine
 * drew from the shadow canvas of its surface. A WallpaperManager shadow hands out the test's 108 x
 * 192 bitmap as the system wallpaper drawable, so every wallpaper frame shows up in the canvas
 * description as "Bitmap (108 x 192)". The helpers run in order: attach returns the engine,
 * awaitFrame idles until the engine's drawing flag clears, and surfaceCanvas gives the canvas
 * whose description gains one line per drawn bitmap.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import unnamed.DensityUtils;

/** Both wallpaper engines, attached the way the system attaches them: through the service's binder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperEnginesTest.WallpaperPicture.class)
public class WallpaperEnginesTest {

    /** The system's wallpaper picture, which Robolectric's WallpaperManager does not hand out as a drawable. */
    @Implements(WallpaperManager.class)
    public static class WallpaperPicture extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Wraps whatever bitmap the shadow stores for FLAG_SYSTEM, which is the one
            // setWallpaper puts there before each test.
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its 108 x 192 size tells wallpaper frames apart from the 1080 x 1920 preview picture in the
     * canvas descriptions.
     */
    private final Bitmap picture = Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888);

    @Before
    public void setWallpaper() throws Exception {
        Utils.init(app); // the service reaches the wallpaper through utilcode, which may hold an earlier test's application
        // The shadow keeps this bitmap under FLAG_SYSTEM, where WallpaperPicture.getDrawable reads
        // it back.
        WallpaperManager.getInstance(app).setBitmap(picture);
    }

    /** Attaches an engine of the service as the wallpaper host does, and returns it. */
    private static WallpaperService.Engine attach(WallpaperService service, boolean preview) throws Exception {
        // Binding with the SERVICE_INTERFACE action yields the service's binder, and asInterface
        // wraps it as the host-side IWallpaperService.
        IWallpaperService binder = IWallpaperService.Stub.asInterface(
                service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        // A one-element array lets the anonymous connection hand the engine out, because a
        // captured local must stay effectively final.
        IWallpaperEngine[] attached = new IWallpaperEngine[1];
        // Only attachEngine matters here; the other callbacks do nothing. The engine is attached
        // at a requested size of 1080 x 1920, with the preview flag passed through.
        binder.attach(new IWallpaperConnection.Stub() {
            @Override public void attachEngine(IWallpaperEngine engine, int displayId) { attached[0] = engine; }
            @Override public void engineShown(IWallpaperEngine engine) { }
            @Override public android.os.ParcelFileDescriptor setWallpaper(String name) { return null; }
            @Override public void onWallpaperColorsChanged(android.app.WallpaperColors colors, int displayId) { }
            @Override public void onLocalWallpaperColorsChanged(android.graphics.RectF area,
                    android.app.WallpaperColors colors, int displayId) { }
        }, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920, new Rect(), 0,
                WallpaperManager.FLAG_SYSTEM, null);
        // The service creates and attaches the engine in a message on the main looper, so
        // attachEngine has been called only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(attached[0]);
        // The binder-side engine is a wrapper, and its mEngine field holds the service's own
        // Engine instance.
        return ReflectionHelpers.getField(attached[0], "mEngine");
    }

    private static Canvas surfaceCanvas(WallpaperService.Engine engine) {
        // The shadow surface keeps the canvas it handed out, so every frame drawn on the surface
        // adds to the same description.
        return ReflectionHelpers.getField(shadowOf(engine.getSurfaceHolder().getSurface()), "canvas");
    }

    /** Waits for the frame that the reset engine draws off the main thread and then posts. */
    private static void awaitFrame(WallpaperService.Engine engine) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about 10 s in all. Sleeping lets the drawing thread
        // finish, and idling runs the frame it posts. If the flag never clears, the loop simply
        // ends and the next assertion fails.
        for (int i = 0; i < 1000 && ReflectionHelpers.<Boolean>getField(engine, "drawing"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resetEngineDrawsAFrameEachTimeItIsShownAndStopsItsRendererWithTheSurface() throws Exception {
        // setupService creates the service and runs its onCreate before the binder is asked for.
        ResetWallpaperService service = Robolectric.setupService(ResetWallpaperService.class);
        WallpaperService.Engine engine = attach(service, true);
        awaitFrame(engine);
        ShadowCanvas frames = shadowOf(surfaceCanvas(engine));
        String frame = "Bitmap (108 x 192)";
        // One wallpaper bitmap drawn at attach gives a one-line description.
        assertEquals(frame, frames.getDescription());

        // Hiding and then showing the engine draws one more frame, which adds a second identical
        // line.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        awaitFrame(engine);
        assertEquals(frame + "\n" + frame, frames.getDescription());

        // The service holds a cacheWorker while the surface exists. Destroying the surface clears
        // it, and a later show then draws nothing, so the description keeps its two lines.
        assertNotNull(ReflectionHelpers.getField(service, "cacheWorker"));
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertNull(ReflectionHelpers.getField(service, "cacheWorker"));
        engine.onVisibilityChanged(true);
        assertEquals(frame + "\n" + frame, frames.getDescription());
    }

    @Test
    public void resetEngineInPreviewDrawsThePreviewPicture() throws Exception {
        // The service is attached in preview mode.
        WallpaperService.Engine engine = attach(Robolectric.setupService(ResetWallpaperService.class), true);
        awaitFrame(engine);
        // Robolectric's surface canvas has no size: the engine is given the size it was attached with
        ReflectionHelpers.setField(engine, "surfaceWidth", 1080);
        ReflectionHelpers.setField(engine, "surfaceHeight", 1920);
        // Showing again with the surface size set draws a preview frame.
        engine.onVisibilityChanged(true);
        awaitFrame(engine);
        String frames = shadowOf(surfaceCanvas(engine)).getDescription(); // the wallpaper, then the preview picture cropped to fill
        // Passing the description as the message prints it in full on failure, and startsWith lets
        // the matrix-drawn line carry whatever follows it.
        assertTrue(frames, frames.startsWith("Bitmap (108 x 192)\nBitmap (1080 x 1920)\nBitmap transformed by Matrix"));
    }

    @Test
    public void liveEngineDrawsTheWallpaperUnderItsBallAndATapOnTheBallOpensTheBoostAnimation() throws Exception {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        // Attached as a live wallpaper, not a preview; the cast works because the live service's
        // engine is a LiveEngine.
        LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) attach(service, false);
        // The ball itself stops on a hidden string (its score threshold), after the wallpaper is drawn.
        assertEquals("Bitmap (108 x 192)", shadowOf(surfaceCanvas(engine)).getDescription());

        Rect ball = engine.ballRect;
        // The ball's top edge sits 200 dp, converted with the system density, above the bottom of
        // the screen.
        assertEquals(ScreenUtils.getScreenHeight() - DensityUtils.dpToPxWithSystemDensity(200.0F), ball.top);
        // A down and up 100 px left of the ball, at its vertical centre, lies outside ballRect and
        // starts no activity.
        touch(engine, MotionEvent.ACTION_DOWN, ball.left - 100, ball.centerY());
        touch(engine, MotionEvent.ACTION_UP, ball.left - 100, ball.centerY());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same tap at the ball's centre starts WallpaperAnimActivity; getNextStartedActivity
        // takes the start out of the shadow's queue.
        touch(engine, MotionEvent.ACTION_DOWN, ball.centerX(), ball.centerY());
        touch(engine, MotionEvent.ACTION_UP, ball.centerX(), ball.centerY());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperAnimActivity.class.getName(), started.getComponent().getClassName());
    }

    private static void touch(WallpaperService.Engine engine, int action, float x, float y) {
        // Down time and event time are the same instant, and the meta state is 0, so each event is
        // a fresh single-pointer touch.
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
