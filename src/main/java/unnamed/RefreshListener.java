/*
 * One listener for all of a layout's callbacks. The header and the footer each get matching
 * moving, releasing, animating and finish calls, and the layout-wide calls carry the layout
 * itself.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Everything a pull-to-refresh layout reports: header and footer moves, releases and finishes, state changes, refresh and
 * load-more requests.
 */
public interface RefreshListener {

    void onHeaderMoving(RefreshHeaderComponent header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleasing(RefreshHeaderComponent header, int headerHeight, int extendHeight);

    void onHeaderAnimating(RefreshHeaderComponent header, int headerHeight, int extendHeight);

    /**
     * success tells whether the work the header showed ended well.
     */
    void onHeaderFinish(RefreshHeaderComponent header, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterReleasing(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterAnimating(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * Gets both the previous and the new RefreshState, so a listener can react to particular
     * transitions.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * The layout is passed in, so the listener can act on it without keeping its own reference.
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
