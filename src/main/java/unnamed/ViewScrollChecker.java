/*
 * Answers scroll-boundary questions for a view, handing them to delegate when one is set and
 * otherwise to ScrollChecker's point-based checks at point.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class ViewScrollChecker implements ScrollBoundaryChecker {
    /**
     * 控制内部的校验
     */
    public ScrollBoundaryChecker delegate;
    /**
     * 触摸点坐标
     */
    public PointF point;
    /**
     * 传给 canScrollUpAtPoint 的标志
     */
    public boolean inclusive = true;

    @Override
    public boolean canScrollUp(View view) {
        return delegate != null ? delegate.canScrollUp(view) : ScrollChecker.canScrollDownAtPoint(view, point);
    }

    @Override
    public boolean canScrollDown(View view) {
        // inclusive only reaches this fallback; the canScrollUp fallback takes point alone.
        return delegate != null ? delegate.canScrollDown(view) : ScrollChecker.canScrollUpAtPoint(view, point, inclusive);
    }
}
