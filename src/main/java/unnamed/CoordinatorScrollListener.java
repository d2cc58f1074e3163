/*
 * Callback for app bar moves, carrying two flags that say whether pull-to-refresh and load-more
 * may run now.
 */
package unnamed;

/**
 * Told when the app bar of a coordinator layout moves: whether the content may be pulled down to refresh (the bar
 * is fully open) and whether it may be pushed up to load more (the bar is fully collapsed).
 */
public interface CoordinatorScrollListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
