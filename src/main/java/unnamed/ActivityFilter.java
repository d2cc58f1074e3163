/*
 * Single-method filter deciding whether a given Activity should be handled.
 */
package unnamed;

import android.app.Activity;

public interface ActivityFilter {

    /**
     * 是否允许处理对应的activity
     */
    boolean accept(Activity activity);
}
