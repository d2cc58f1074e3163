/*
 * Callback that delivers a ProcessedItem, a package-name list and a banner flag.
 */
package unnamed;

import java.util.List;

public interface ResultListener3 {
    void onResult(ProcessedItem info, List<String> packageNames, boolean hasBanner);
}
