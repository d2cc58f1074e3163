/*
 * Draws a downward-pointing arrow that fills the drawable bounds, using the inherited paint. It
 * rebuilds the path only when the bounds size changes and reuses the cached path otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * 箭头指示器
 */
public class ArrowIndicatorDrawable extends PlaceholderDrawable {

    private int cachedWidth = 0;
    private int cachedHeight = 0;
    private Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // 首先所在视图宽高发生变化才去计算新的路径。
        if (cachedWidth != width || cachedHeight != height) {
            // The shaft width scales with the bounds width using integer math: width 225 gives 30,
            // and width 100 gives 3000/225 = 13.
            int squareWidth = 30 * width / 225;//按 225 的基准宽度缩放
            path.reset();
            // For squareWidth 30, r is about 21.2 and r2 about 42.4; these two values set where
            // the shaft meets each arrowhead wing.
            float r = (float) (Math.sin(Math.PI / 4) * squareWidth);//装饰物直角三角形的短直角边（斜对称轴方向，下同）
            float r2 = (float) (squareWidth / Math.sin(Math.PI / 4)); //  斜边长
            path.moveTo(width / 2, height);  // 从底部中点开始画线
            path.lineTo(0, height / 2);
            path.lineTo(r, height / 2 - r);
            path.lineTo(width / 2 - squareWidth / 2, height - r2 - squareWidth / 2);
            path.lineTo(width / 2 - squareWidth / 2, 0);
            path.lineTo(width / 2 + squareWidth / 2, 0);
            path.lineTo(width / 2 + squareWidth / 2, height - r2 - squareWidth / 2);
            path.lineTo(width - r, height / 2 - r);
            path.lineTo(width, height / 2);
            path.close();
            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(path, paint);
    }

}
