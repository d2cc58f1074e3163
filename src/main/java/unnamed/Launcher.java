/*
 * Declares a Launcher started by start(), and the builder interfaces that lead to one. Each put
 * method on Store returns a builder. ListenerBuilder chains setDuration before withListener
 * returns the Launcher, and DelayBuilder chains setDelay before setInterpolator returns it; the
 * DelayBuilder path needs API 21.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public interface Launcher {

    void start();

    /** 构建器，链式调用 **/
    interface ListenerBuilder {
        @NonNull
        ListenerBuilder setDuration(long duration);
        @NonNull
        Launcher withListener(@Nullable CompletionCallback callback);
    }

    /** 构建器，链式调用 **/
    interface DelayBuilder {
        @NonNull
        DelayBuilder setDelay(long delay);
        @NonNull
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        Launcher setInterpolator(@Nullable Interpolator2 interpolator);
    }

    /**
     * putValue and commit return nothing. putObject, putString and putStringWithTag continue
     * through a ListenerBuilder and putStringAsync through a DelayBuilder, while setCallback
     * returns a Launcher directly.
     */
    interface Store {
        boolean contains(@NonNull String key);

        boolean isEmpty();

        void clear();

        void clearAll();

        void putValue(@NonNull String key, @NonNull Value value);

        @NonNull
        ListenerBuilder putObject(@NonNull String key, @Nullable Options options);

        @NonNull
        ListenerBuilder putString(@NonNull String key, @NonNull String value);

        @NonNull
        ListenerBuilder putStringWithTag(@NonNull String key, @NonNull String value, @NonNull String tag);

        void commit();

        @NonNull
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        DelayBuilder putStringAsync(@NonNull String key, @NonNull String value);

        void registerObserver(Observer2 object);

        @Deprecated
        void registerErrorCallback(@NonNull String optionsPattern, @NonNull ErrorCallback callback);

        void unregisterErrorCallback(@NonNull ErrorCallback callback);

        @NonNull
        Launcher setCallback(@Nullable Callback3 callback);
    }
}
