/*
 * Runs a service's whole lifecycle as one blocking task on its own thread, exposing Guava's
 * Service interface by forwarding every public state call to a private AbstractService. Starting
 * the service submits a task that calls startUp, reports running, calls run2 while the service is
 * still running, then calls shutDown and reports stopped. Stopping only calls triggerShutdown, so
 * run2 has to notice that request and return for the service to terminate. Subclasses supply run2
 * and may override the startUp, shutDown and triggerShutdown hooks, the executor and the name.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.AbstractService;
import com.google.common.util.concurrent.Service;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Beta
@GwtIncompatible
public abstract class BaseService implements Service {

    private static final Logger logger = Logger.getLogger(BaseService.class.getName());
    /**
     * Holds the actual state machine; the final methods below only forward to it, so every state
     * transition happens in one place.
     */
    private final Service delegate =
            new AbstractService() {
                @Override
                public final void doStart() {
                    // getExecutor() is called again on every start, and serviceName() is passed as
                    // a provider rather than as a fixed string.
                    ExecutorUtils.renamingExecutor(BaseService.this.getExecutor(), new ValueProvider<String>() {
                        @Override
                        public String get() {
                            return BaseService.this.serviceName();
                        }
                    }).execute(new Runnable() {
                        // Runs startUp, run2 and shutDown in turn, reporting the result to the state service
                        @Override
                        public void run() {
                            try {
                                BaseService.this.startUp();
                                notifyStarted();
                                // Skips run2 when stopAsync arrived between notifyStarted and this
                                // check; shutDown and notifyStopped below still run.
                                if (isRunning()) {
                                    try {
                                        BaseService.this.run2();
                                    } catch (Throwable e) {
                                        // Cleanup after a run2 failure: an exception from shutDown
                                        // is only logged, so the reported failure cause stays the
                                        // one thrown by run2.
                                        try {
                                            BaseService.this.shutDown();
                                        } catch (Exception shutDownFailure) {
                                            BaseService.getLogger()
                                                    .log(Level.WARNING,
                                                            "Error while attempting to shut down the service after failure.", shutDownFailure);
                                        }
                                        notifyFailed(e);
                                        // Returning here keeps the normal shutDown and
                                        // notifyStopped below from running a second time after the
                                        // failure was reported.
                                        return;
                                    }
                                }
                                BaseService.this.shutDown();
                                notifyStopped();
                            } catch (Throwable e) {
                                // Reached when startUp, shutDown or notifyStopped throws; if
                                // startUp failed, shutDown is never called.
                                notifyFailed(e);
                            }
                        }
                    });
                }

                @Override
                public void doStop() {
                    // Only signals the subclass; termination is reported by the start task once
                    // run2 returns.
                    BaseService.this.triggerShutdown();
                }

                @Override
                public String toString() {
                    return BaseService.this.toString();
                }
            };

    /**
     * Run the service. This method will be called on the service's {@link #getExecutor}.
     *
     */
    public abstract void run2() throws Exception;

    /**
     * Start the service.
     *
     */
    public void startUp() throws Exception {
    }

    /**
     * Stop the service. This is called after {@link #run2()} returns or fails.
     *
     */
    public void shutDown() throws Exception {
    }

    /**
     * Invoked to request the service to stop.
     *
     * <p>By default this method does nothing.
     */
    public void triggerShutdown() {
    }

    /**
     * Returns the {@link Executor} that will be used to run this service. Each task is started on a
     * new thread created with {@link #serviceName()}.
     */
    public Executor getExecutor() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                ExecutorUtils.newThread(serviceName(), command)
                        .start();
            }
        };
    }

    /**
     * Returns the name of this service.
     */
    public String serviceName() {
        return getClass().getSimpleName();
    }

    @CanIgnoreReturnValue
    @Override
    public final Service startAsync() {
        // Returns this rather than the delegate, so callers keep working with the subclass.
        delegate.startAsync();
        return this;
    }

    @CanIgnoreReturnValue
    @Override
    public final Service stopAsync() {
        delegate.stopAsync();
        return this;
    }

    @Override
    public final boolean isRunning() {
        return delegate.isRunning();
    }

    @Override
    public final Service.State state() {
        return delegate.state();
    }

    @Override
    public final void addListener(Service.Listener listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public final Throwable failureCause() {
        return delegate.failureCause();
    }

    @Override
    public final void awaitRunning() {
        delegate.awaitRunning();
    }

    @Override
    public final void awaitRunning(long timeout, TimeUnit unit) throws TimeoutException {
        delegate.awaitRunning(timeout, unit);
    }

    @Override
    public final void awaitTerminated() {
        delegate.awaitTerminated();
    }

    @Override
    public final void awaitTerminated(long timeout, TimeUnit unit) throws TimeoutException {
        delegate.awaitTerminated(timeout, unit);
    }

    @Override
    public String toString() {
        // Reads the state from the delegate, whose own toString calls back here, so both print the
        // same text.
        return serviceName() + " [" + state() + "]";
    }

    public static Logger getLogger() {
        return logger;
    }
}
