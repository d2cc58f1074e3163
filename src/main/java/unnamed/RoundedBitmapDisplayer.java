/*
 * Shows a loaded bitmap in an ImageView as a drawable with rounded corners and an optional inset
 * margin. display wraps the bitmap in RoundedBitmapDrawable, which paints it through a
 * BitmapShader as a single rounded rectangle. Each bounds change maps the bitmap's inset area onto
 * the inset bounds, stretching the image to fill them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class RoundedBitmapDisplayer implements BitmapDisplayer {

    public final int radius;
    public final int margin;

    public static class RoundedBitmapDrawable extends Drawable {
        public final float cornerRadius;
        public final int roundMargin;
        /**
         * Source area in bitmap pixels, inset by the margin on every side: a 200x100 bitmap with
         * margin 10 gives (10,10)-(190,90).
         */
        public final RectF imageRect;
        public final RectF drawRect = new RectF();
        public final BitmapShader shader;
        public final Paint paint;

        public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            this.cornerRadius = (float) cornerRadius;
            this.roundMargin = margin;
            // CLAMP extends edge pixels past the bitmap, so any part of drawRect outside the
            // mapped image shows edge colour instead of tiling.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.shader = bitmapShader;
            this.imageRect = new RectF((float) this.roundMargin, (float) this.roundMargin, (float) (bitmap.getWidth() - this.roundMargin), (float) (bitmap.getHeight() - this.roundMargin));
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setShader(this.shader);
            this.paint.setFilterBitmap(true);
            this.paint.setDither(true);
        }

        @Override
        public void draw(Canvas canvas) {
            // drawRect stays empty until onBoundsChange runs, so nothing visible is drawn before
            // bounds are set.
            canvas.drawRoundRect(this.drawRect, this.cornerRadius, this.cornerRadius, this.paint);
        }

        @Override
        public void onBoundsChange(Rect rect) {
            super.onBoundsChange(rect);
            // Uses only the bounds' width and height. Bounds 100x50 with margin 10 give drawRect
            // (10,10)-(90,40). With the 200x100 example, FILL scales x by 80/180 and y by 30/80
            // separately, so the aspect ratio is not kept.
            this.drawRect.set((float) this.roundMargin, (float) this.roundMargin, (float) (rect.width() - this.roundMargin), (float) (rect.height() - this.roundMargin));
            Matrix matrix = new Matrix();
            matrix.setRectToRect(this.imageRect, this.drawRect, Matrix.ScaleToFit.FILL);
            this.shader.setLocalMatrix(matrix);
        }

        @Override
        public void setAlpha(int alpha) {
            this.paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    public void display(Bitmap bitmap, ImageAwareView imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAwareView throws
        // IllegalArgumentException.
        if (imageAware instanceof ImageViewAware) {
            imageAware.setImageDrawable(new RoundedBitmapDrawable(bitmap, this.radius, this.margin));
            return;
        }
        throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    }

    /**
     * Uses a margin of 0, so the rounded image fills the whole bounds.
     */
    public RoundedBitmapDisplayer(int radius) {
        this(radius, 0);
    }

    public RoundedBitmapDisplayer(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }
}
