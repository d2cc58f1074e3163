/*
 * Each check takes the content view and answers for a single direction.
 */
package unnamed;

import android.view.View;

/**
 * Decides whether a pull-to-refresh layout's content can still scroll up or down.
 */
public interface ScrollBoundaryChecker {

    boolean canScrollUp(View view);

    boolean canScrollDown(View view);
}
