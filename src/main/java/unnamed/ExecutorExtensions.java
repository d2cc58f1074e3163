package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ExecutorExtensions {
    // Static forms of the executor's submit methods, taking the executor as first argument
    public static Future submit(ListeningExecutor executor, Runnable runnable) {
        return executor.submit(runnable);
    }
    public static Future submit(ListeningExecutor executor, Runnable runnable, Object result) {
        return executor.submit(runnable,result);
    }
    public static Future submit(ListeningExecutor executor, Callable callable) {
        return executor.submit(callable);
    }
}
