/*
 * EventDispatcher preset with an executor from ExecutorFactory.create() as its third argument. The
 * constructors differ only in the identifier, which defaults to "default", and in the dispatch
 * policy, which defaults to EventDispatcher.DefaultPolicy.INSTANCE.
 */
package unnamed;

import com.google.common.annotations.Beta;

import java.util.concurrent.Executor;

@Beta
public class DefaultDispatcher extends EventDispatcher {
    public DefaultDispatcher(String identifier, Executor executor) {
        super(identifier, executor, ExecutorFactory.create(), EventDispatcher.DefaultPolicy.INSTANCE);
    }

    public DefaultDispatcher(Executor executor, DispatchPolicy policy) {
        super("default", executor, ExecutorFactory.create(), policy);
    }

    public DefaultDispatcher(Executor executor) {
        super("default", executor, ExecutorFactory.create(), EventDispatcher.DefaultPolicy.INSTANCE);
    }
}
