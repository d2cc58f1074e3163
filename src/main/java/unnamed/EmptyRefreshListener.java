/*
 * Gives each RefreshListener callback it declares an empty body. A subclass can then override only
 * the header, footer, state, refresh or load-more events it cares about. The remaining events
 * become no-ops.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class EmptyRefreshListener implements RefreshListener{

    /**
     * The drag flag, percent and pixel offsets are ignored here; override to follow header
     * movement.
     */
    @Override
    public void onHeaderMoving(RefreshHeaderComponent header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderAnimating(RefreshHeaderComponent header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterAnimating(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeaderComponent header, boolean success) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onHeaderReleasing(RefreshHeaderComponent header, int headerHeight, int extendHeight) {

    }

    /**
     * Both the old and the new state are passed, so an override can react to specific transitions.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    /**
     * Nothing happens on refresh unless a subclass overrides this.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Likewise, load-more is ignored by default.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onFooterReleasing(RefreshFooter footer, int footerHeight, int extendHeight) {

    }
}
