/*
 * Decides whether a vertical drag at a touch point inside a view tree finds the views there at an
 * edge. Each AtPoint method first checks the view itself, then descends into the child under the
 * point. Before each recursive call it shifts the shared PointF into child coordinates through
 * isPointInView, and it restores the point afterwards. A child tagged "fixed" under the point ends
 * the search with false. canScrollUp and canScrollDown wrap the platform checks, with manual
 * checks for lists and scrollY below API 14.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

/**
 * 判断某个点坐标处的控件是否可以滑动
 */
public class ScrollChecker {
    /**
     * 判断某个点坐标处的控件是否可以向上滚动
     *
     * @param currentView ViewGroup
     * @param touchPoint  当前手指的坐标点(相对于 currentView 的 left、top)
     * @param shakeEdge   为 true 时，不在子控件范围内也返回 true
     */
    public static boolean canScrollUpAtPoint(@NonNull View currentView, PointF touchPoint, boolean shakeEdge) {
        // 如果可以下滑，且 view 可见
        boolean canScrollDown = canScrollDown(currentView);
        // A visible view that can still scroll down answers false before its children are looked
        // at. An invisible view falls through to the child search.
        if (canScrollDown && currentView.getVisibility() == View.VISIBLE) {
            return false;
        }

        // 判断子控件是否处于滑动范围内
        if (currentView instanceof ViewGroup && touchPoint != null && !ScrollViewUtils.isBlocked(currentView)) {
            ViewGroup currentViewGroup = (ViewGroup) currentView;
            int childCount = currentViewGroup.getChildCount();
            PointF childPoint = new PointF();

            // 判断滑动区域是否包含子控件
            for (int i = 0; i < childCount; i++) {
                // 包含则取出该子控件递归判断
                View childFront = currentViewGroup.getChildAt(i);
                // Children are tried from index 0 upward, and the first one containing the point
                // decides. In the default drawing order that is the lowest child, while
                // canScrollDownAtPoint searches from the last child.
                if (isPointInView(currentViewGroup, childFront, touchPoint.x, touchPoint.y, childPoint)) {
                    if ("fixed".equals(childFront.getTag())) {
                        return false;
                    }
                    // 将坐标偏移到子控件
                    touchPoint.offset(childPoint.x, childPoint.y);
                    boolean result = canScrollUpAtPoint(childFront, touchPoint, shakeEdge);
                    // 还原坐标
                    touchPoint.offset(-childPoint.x, -childPoint.y);
                    // Only the first child hit is recursed into; when no child contains the point,
                    // the fallback after the loop decides.
                    return result;
                }
            }
        }

        // 不在子控件范围内的处理
        return shakeEdge || canScrollUp(currentView);
    }

    /**
     * Mirror of canScrollUpAtPoint without shakeEdge and without the isBlocked check. A visible
     * view that can scroll up answers false, the topmost child under the point decides, and a
     * point over no child, or a view that is not a ViewGroup, gives true.
     */
    public static boolean canScrollDownAtPoint(@NonNull View currentView, PointF touchPoint) {
        // 如果可以向上滚动 并且 自身可见
        if (canScrollUp(currentView) && currentView.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (currentView instanceof ViewGroup && touchPoint != null) {
            // 从顶层判断，如果顶层包含，则先交给顶层判断
            ViewGroup currentViewGroup = (ViewGroup) currentView;
            int childCount = currentViewGroup.getChildCount();
            PointF childPoint = new PointF();
            // Counts down from childCount to 1 and reads index i - 1, so the last child is tried
            // first; with zero children the loop body never runs.
            for (int i = childCount; i > 0; i--) {
                View childFront = currentViewGroup.getChildAt(i - 1);
                if (isPointInView(currentViewGroup, childFront, touchPoint.x, touchPoint.y, childPoint)) {
                    if ("fixed".equals(childFront.getTag())) {
                        return false;
                    }

                    // 将坐标偏移过去
                    touchPoint.offset(childPoint.x, childPoint.y);

                    // 交给顶层的控件递归判断
                    boolean result = canScrollDownAtPoint(childFront, touchPoint);
                    // 还原坐标
                    touchPoint.offset(-childPoint.x, -childPoint.y);
                    return result;
                }
            }
        }
        // Reached for a view that cannot scroll up, or is not visible, and has no visible child
        // under the point.
        return true;
    }


    /**
     * 判断控件是否可以继续向下滚动
     *
     * @param currentView ViewGroup
     */
    public static boolean canScrollDown(@NonNull View currentView) {
        // View.canScrollVertically exists from API 14, so older levels check lists and plain views
        // by hand.
        if (Build.VERSION.SDK_INT < 14) {
            if (currentView instanceof AbsListView) {
                ViewGroup currentViewGroup = (ViewGroup) currentView;
                AbsListView listAbsView = (AbsListView) currentView;
                int childCount = currentViewGroup.getChildCount();

                // An empty list cannot scroll down. Otherwise it can, unless the last visible
                // position reaches childCount - 1 and that child's bottom is at most the bottom
                // padding.
                return !(childCount <= 0 || (listAbsView.getLastVisiblePosition() >= (childCount - 1) && currentViewGroup.getChildAt(childCount - 1).getBottom() <= currentView.getPaddingBottom()));
            } else {
                // A plain view counts as able to scroll down only while its scrollY is negative.
                return (currentView.getScrollY() < 0);
            }
        } else {
            // Direction 1 asks whether the content can move to show more below; canScrollUp passes
            // -1 for content above.
            return currentView.canScrollVertically(1);
        }
    }

    /**
     * 判断控件是否可以继续向上滚动
     *
     * @param currentView ViewGroup
     */
    public static boolean canScrollUp(@NonNull View currentView) {
        if (Build.VERSION.SDK_INT < 14) {
            if (currentView instanceof AbsListView) {
                ViewGroup currentViewGroup = (ViewGroup) currentView;
                AbsListView listAbsView = (AbsListView) currentView;
                // A list can scroll up when it has children and is not at its top. Being at the
                // top means the first visible position is 0 or less and the first child's top is
                // at or below the top padding.
                return (currentViewGroup.getChildCount() > 0
                        && !(listAbsView.getFirstVisiblePosition() <= 0
                        && currentViewGroup.getChildAt(0).getTop() >= currentView.getPaddingTop()));
            } else {
                return (currentView.getScrollY() > 0);
            }
        } else {
            return currentView.canScrollVertically(-1);
        }
    }

    /**
     * @param touchPointX 触摸点相对 currentView 的横坐标
     * @param touchPointY 触摸点相对 currentView 的纵坐标
     * @return 触摸点是否在 swipeView 的范围内
     */
    public static boolean isPointInView(@NonNull View currentView, @NonNull View swipeView, float touchPointX, float touchPointY, PointF childPoint) {
        // 当前控件不可见
        if (swipeView.getVisibility() != View.VISIBLE) {
            // An invisible or gone child never receives the point, whatever its bounds.
            return false;
        }

        // Works on a copy, so the caller's coordinates stay unchanged. Adding the parent's scroll
        // and subtracting the child's left and top turns parent coordinates into child
        // coordinates. For example, touch (30, 40) with parent scroll (0, 200) and a child at left
        // 0, top 220 gives (30, 20).
        float[] viewPoint = new float[]{touchPointX, touchPointY};
        // 转换为子控件内的坐标
        viewPoint[0] += (currentView.getScrollX() - swipeView.getLeft());
        viewPoint[1] += (currentView.getScrollY() - swipeView.getTop());

        //子view中的坐标小于0,相当于事件不在这里,在布局外部
        boolean isReceiver = viewPoint[0] >= 0 && viewPoint[1] >= 0 && viewPoint[0] < swipeView.getWidth() && viewPoint[1] < swipeView.getHeight();

        // 获取差距值
        if (isReceiver && childPoint != null) {
            // childPoint gets the shift, child coordinates minus parent coordinates, that callers
            // add before recursing. On a miss it is left untouched, so its value holds only after
            // a true result.
            childPoint.set(viewPoint[0] - touchPointX, viewPoint[1] - touchPointY);
        }

        return isReceiver;
    }
}
