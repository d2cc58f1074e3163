/*
 * Callback that receives one non-null AdItem as a result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback8 {
    void onResult(@NonNull AdItem adItem);
}
