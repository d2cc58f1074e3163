/*
 * The setter returns the layout itself, so calls can be chained.
 */
package unnamed;

/**
 * A pull-to-refresh layout as its headers, footers and listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableNestedScroll(boolean enabled);
}
