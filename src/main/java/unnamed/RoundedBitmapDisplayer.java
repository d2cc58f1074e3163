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
        public final RectF imageRect;
        public final RectF drawRect = new RectF();
        public final BitmapShader shader;
        public final Paint paint;

        public RoundedBitmapDrawable(Bitmap bitmap, int i, int i2) {
            this.cornerRadius = (float) i;
            this.roundMargin = i2;
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.shader = bitmapShader;
            this.imageRect = new RectF((float) this.roundMargin, (float) this.roundMargin, (float) (bitmap.getWidth() - this.roundMargin), (float) (bitmap.getHeight() - this.roundMargin));
            Paint paint2 = new Paint();
            this.paint = paint2;
            paint2.setAntiAlias(true);
            this.paint.setShader(this.shader);
            this.paint.setFilterBitmap(true);
            this.paint.setDither(true);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(this.drawRect, this.cornerRadius, this.cornerRadius, this.paint);
        }

        @Override
        public void onBoundsChange(Rect rect) {
            super.onBoundsChange(rect);
            this.drawRect.set((float) this.roundMargin, (float) this.roundMargin, (float) (rect.width() - this.roundMargin), (float) (rect.height() - this.roundMargin));
            Matrix matrix = new Matrix();
            matrix.setRectToRect(this.imageRect, this.drawRect, Matrix.ScaleToFit.FILL);
            this.shader.setLocalMatrix(matrix);
        }

        @Override
        public void setAlpha(int i) {
            this.paint.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    public void display(Bitmap bitmap, ImageAwareView imageAware, LoadedFrom loadedFrom) {
        if (imageAware instanceof ImageViewAware) {
            imageAware.setImageDrawable(new RoundedBitmapDrawable(bitmap, this.radius, this.margin));
            return;
        }
        throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    }

    public RoundedBitmapDisplayer(int i) {
        this(i, 0);
    }

    public RoundedBitmapDisplayer(int i, int i2) {
        this.radius = i;
        this.margin = i2;
    }
}
