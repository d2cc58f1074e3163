/*
 * Shows the device's current static wallpaper as a live wallpaper. On creation the service reads
 * the system wallpaper bitmap from WallpaperManager and writes it to a cache file, as PNG when the
 * drawable's alpha is not 255 and as JPEG otherwise; a WallpaperRenderer is started only when
 * ActivityChecker rejects this service. Each engine draws once its surface exists and is visible:
 * it locks the canvas on the calling thread, decodes a bitmap on a background thread, then unlocks
 * and posts the canvas on the main thread. The engine's drawing flag, shared by those three steps,
 * keeps at most one draw in flight per engine.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvaria.cleaner.R;

import java.io.File;
import java.util.concurrent.Future;

import unnamed.ActivityChecker;
import unnamed.ActivityHelper;
import unnamed.EventTracker2;
import unnamed.MainHandler;
import unnamed.SizeFormatter;
import unnamed.StringLookup;
import unnamed.WallpaperRenderer;
import unnamed.WallpaperSetter;

public class ResetWallpaperService extends WallpaperService {
    /**
     * Started in onCreate only when ActivityChecker rejects the service; onDestroy and the
     * engine's onSurfaceDestroyed both stop and null it, so every user checks for null first.
     */
    private WallpaperRenderer cacheWorker;
    /**
     * Last bitmap taken from WallpaperManager; loadBitmap falls back to it when neither Glide load
     * succeeds.
     */
    private Bitmap wallpaperBitmap;
    /**
     * Chooses the encoding in saveBitmap and the file suffix in getCachePath.
     */
    private boolean hasAlpha;
    /**
     * Built on the first getCachePath call and reused after that.
     */
    private String cachePath;

    public ResetWallpaperService() {
    }

    /**
     * Transparency survives only in the PNG case, because JPEG has no alpha channel.
     */
    private void saveBitmap() {
        SizeFormatter.writeBitmap(this.wallpaperBitmap, this.getCachePath(), this.hasAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    /**
     * Prefers the external cache directory and falls back to the internal one when
     * getExternalCacheDir returns null, such as when external storage is unavailable.
     */
    public String getCachePath() {
        if (this.cachePath == null) {
            File externalCacheDir = this.getExternalCacheDir();
            if (externalCacheDir == null) {
                externalCacheDir = this.getCacheDir();
            }

            File file = new File(externalCacheDir, StringLookup.decodeText(""));
            // Creates only this one subdirectory level; the cache root itself comes from the
            // platform.
            if (!file.exists()) {
                file.mkdir();
            }

            // hasAlpha is read only on this first call, so a later change to it leaves the
            // returned path unchanged.
            this.cachePath = file.getAbsolutePath() + StringLookup.decodeText("") + StringLookup.decodeText(this.hasAlpha ? "" : "");
        }

        return this.cachePath;
    }

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable type, or null, leaves both fields
     * as they were and saves nothing.
     */
    public void loadWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(ActivityHelper.getContext());
        Drawable drawable = manager.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            this.wallpaperBitmap = ((BitmapDrawable) drawable).getBitmap();
            // Alpha 255 is fully opaque; any lower value is treated as needing transparency.
            this.hasAlpha = drawable.getAlpha() != 255;
            MainHandler.runOnMainThread(() -> {
                ResetWallpaperService.this.saveBitmap();
            });
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the system can request an engine, so the in-memory fallback is set before
        // any draw whenever the wallpaper is a BitmapDrawable.
        this.loadWallpaper();
        if (!ActivityChecker.isActivityAllowed(this)) {
            this.cacheWorker = new WallpaperRenderer();
            this.cacheWorker.start();
        }

        EventTracker2.logEvent(StringLookup.decodeText(""));
    }

    @Override
    public Engine onCreateEngine() {
        return this.new WallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after stop keeps onSurfaceDestroyed from stopping the same worker a second time.
        if (this.cacheWorker != null) {
            this.cacheWorker.stop();
            this.cacheWorker = null;
        }

    }

    public class WallpaperEngine extends Engine {
        /**
         * A draw needs both visible and surfaceReady to be true.
         */
        private boolean visible = false;
        private boolean surfaceReady = false;
        /**
         * Zero means not yet known; filled from the first locked canvas and kept afterwards.
         */
        private int surfaceWidth;
        private int surfaceHeight;
        /**
         * True from the background handoff until releaseCanvas runs on the main thread.
         */
        private boolean drawing;

        private WallpaperEngine() {
        }

        /**
         * Does nothing until both flags hold; for example, a surface change that arrives before
         * the engine becomes visible draws nothing, and the draw happens on the later
         * onVisibilityChanged(true).
         */
        private void tryDraw() {
            if (this.visible && this.surfaceReady) {
                try {
                    SurfaceHolder surfaceHolder = this.getSurfaceHolder();
                    Canvas canvas = surfaceHolder.lockCanvas();
                    // lockCanvas returns null when the surface is not valid.
                    if (canvas == null) {
                        return;
                    }

                    if (this.surfaceWidth == 0) {
                        this.surfaceWidth = canvas.getWidth();
                    }

                    if (this.surfaceHeight == 0) {
                        this.surfaceHeight = canvas.getHeight();
                    }

                    // The bitmap is loaded and drawn in the background; the canvas is posted afterwards.
                    if (!this.drawing) {
                        this.drawing = true;
                        // The locked canvas crosses to the background thread, and drawToCanvas
                        // posts its release back to the main thread.
                        MainHandler.runOnBackgroundThread(() -> {
                            this.drawToCanvas(canvas, surfaceHolder);
                        });
                    }
                } catch (Exception exception) {
                    // Failures are only logged, so a failed attempt just waits for the next
                    // surface or visibility event.
                    Log.d(StringLookup.decodeText(""), StringLookup.decodeText("") + exception.getMessage());
                }

            }
        }

        /**
         * Tries, in order, the bundled preview image (preview engines only), the cached wallpaper
         * file, and the in-memory bitmap; if all are null it reloads the wallpaper for a later
         * draw and returns null. The future.get calls block, which is why this runs on a
         * background thread.
         */
        private Bitmap loadBitmap(int width, int height) {
            Future future;
            Bitmap bitmap = null;
            // Immediate priority, center crop where the decoder allows it, and only the unmodified
            // source data cached on disk.
            RequestOptions options = (new RequestOptions()).priority(Priority.IMMEDIATE).optionalCenterCrop().diskCacheStrategy(DiskCacheStrategy.DATA);
            if (this.isPreview()) {
                future = Glide.with(ResetWallpaperService.this.getApplicationContext()).asBitmap().load(R.drawable.bg_wall_preview_1).apply(options).submit(width, height);

                try {
                    bitmap = (Bitmap) future.get();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            if (bitmap == null) {
                future = Glide.with(ResetWallpaperService.this.getApplicationContext()).asBitmap().load(new File(ResetWallpaperService.this.getCachePath())).apply(options).submit(width, height);

                try {
                    bitmap = (Bitmap) future.get();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            if (bitmap == null) {
                bitmap = ResetWallpaperService.this.wallpaperBitmap;
            }

            // Nothing is drawn from this reload now; it only refills the fallback for the next
            // call.
            if (bitmap == null) {
                ResetWallpaperService.this.loadWallpaper();
            }

            return bitmap;
        }

        /**
         * The bitmap is drawn unscaled at the top-left corner, so any part larger than the canvas
         * is cut off.
         */
        private void drawToCanvas(Canvas canvas, SurfaceHolder surfaceHolder) {
            Bitmap bitmap = this.loadBitmap(this.surfaceWidth, this.surfaceHeight);
            if (bitmap != null && !bitmap.isRecycled()) {
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            } else {
                // Opaque black in ARGB, drawn when there is no usable bitmap.
                canvas.drawColor(-16777216);
            }

            MainHandler.runOnMainThread(() -> {
                this.releaseCanvas(surfaceHolder, canvas);
            });
        }

        /**
         * The canvas is posted only while the surface still exists; drawing is cleared either way
         * so the next tryDraw can start a new draw.
         */
        private void releaseCanvas(SurfaceHolder surfaceHolder, Canvas canvas) {
            if (this.surfaceReady) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }

            this.drawing = false;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Stored width and height stay at their first values, so a resized surface still gets
            // a bitmap requested at the old size.
            this.tryDraw();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Set on creation; onSurfaceChanged, which follows, makes the first draw attempt.
            this.surfaceReady = true;
            if (this.isPreview()) {
                EventTracker2.logEventWithSource(StringLookup.decodeText(""), WallpaperSetter.pendingSource);
            }

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.surfaceReady = false;
            // Stops the worker when any engine's surface goes away, not only when the service
            // ends.
            if (ResetWallpaperService.this.cacheWorker != null) {
                ResetWallpaperService.this.cacheWorker.stop();
                ResetWallpaperService.this.cacheWorker = null;
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Called on hide as well, where tryDraw returns at once; only preview engines pause or
            // resume the worker.
            this.tryDraw();
            if (this.isPreview() && ResetWallpaperService.this.cacheWorker != null) {
                if (visible) {
                    ResetWallpaperService.this.cacheWorker.resume();
                } else {
                    ResetWallpaperService.this.cacheWorker.pause();
                }
            }

        }
    }
}
