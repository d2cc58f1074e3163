package unnamed;

import android.widget.Adapter;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class RxAdapter
{
    private RxAdapter()
    {
        throw new AssertionError("No instances.");
    }

    /**
     * Create an observable which emits on {@code adapter} data change events.
     */
    @CheckResult
    @NonNull
    public static <T extends Adapter> ValueObservable<T> dataChanges(@NonNull T adapter)
    {
        RxPreconditions.checkNotNull(adapter, "adapter == null");
        return new AdapterDataObservable<T>(adapter);
    }

}
