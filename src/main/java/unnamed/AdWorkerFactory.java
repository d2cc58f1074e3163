/*
 * Contract for building a non-null RefreshHeaderComponent from a context and its RefreshLayout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdWorkerFactory {

    @NonNull
    RefreshHeaderComponent createWorker(@NonNull Context context, @NonNull RefreshLayout refreshLayout);

}
