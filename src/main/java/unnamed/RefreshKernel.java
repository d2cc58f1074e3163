/*
 * Gives a header access to the layout that owns it through getRefreshLayout.
 */
package unnamed;

/**
 * The pull-to-refresh layout's side given to a header once it is set up: it hands out the layout.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
