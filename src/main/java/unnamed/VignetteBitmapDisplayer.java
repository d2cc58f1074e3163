/*
 * Displays bitmaps as rounded drawables with a darkened rim. display accepts only an
 * ImageViewAware target and wraps the bitmap in a VignetteDrawable. Each time that drawable's
 * bounds change, it rebuilds a radial gradient and composes it over the inherited bitmap shader.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 暗角效果BitmapDisplayer
 */
public class VignetteBitmapDisplayer extends RoundedBitmapDisplayer {
    public VignetteBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
        super(cornerRadiusPixels, marginPixels);
    }

    @Override
    public void display(Bitmap bitmap, ImageAwareView imageAwareView, LoadedFrom loadedFrom) {
        if (imageAwareView instanceof ImageViewAware) {
            imageAwareView.setImageDrawable(new VignetteDrawable(bitmap, radius, margin));
        } else {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
    }

    public static class VignetteDrawable extends RoundedBitmapDisplayer.RoundedBitmapDrawable {
        public VignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            super(bitmap, cornerRadius, margin);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The gradient stays transparent from the center out to 70% of its radius, then fades
            // to roughly half-opacity black at the edge.
            float[] stops = new float[]{0, 0.7f, 1.0f};
            int[] colors = new int[]{0x00000000, 0x00000000, 0x7f000000};
            // Center y is divided by 0.7 and the matrix below scales y by 0.7, so the center lands
            // back on the rect's center and the circle is flattened into an ellipse. For a rect
            // from (0,0) to (200,100), center y 50 becomes 71.4 and scales back to 50; the radius
            // is 130 across and 91 down.
            RadialGradient radialGradient = new RadialGradient(drawRect.centerX(), drawRect.centerY() * 1f / 0.7f, drawRect.centerX() * 1.3f
                    , colors, stops, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(1, 0.7f);
            radialGradient.setLocalMatrix(matrix);
            // SRC_OVER layers the vignette on top of the inherited bitmap shader, so both draw
            // with a single paint.
            paint.setShader(new ComposeShader(shader, radialGradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}
