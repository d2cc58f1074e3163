/*
 * Builds an uncaught-exception handler that logs the failing thread and exception at SEVERE level
 * and then ends the process with status 1 through Runtime.exit. If the logging itself throws, both
 * messages are printed to stderr before exiting.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

@GwtIncompatible
public final class ExceptionHandlers {
    private ExceptionHandlers() {
    }

    public static Thread.UncaughtExceptionHandler createExceptionHandler() {
        // Binds the handler to the real process Runtime.
        return new ShutdownOnExceptionHandler(Runtime.getRuntime());
    }

    @VisibleForTesting
    public static final class ShutdownOnExceptionHandler implements Thread.UncaughtExceptionHandler {

        private static final Logger logger = Logger.getLogger(
                ShutdownOnExceptionHandler.class.getName());
        private final Runtime runtime;

        /**
         * The Runtime is passed in, so exit calls can be observed with a substitute object.
         */
        public ShutdownOnExceptionHandler(Runtime runtime) {
            this.runtime = runtime;
        }

        @Override
        public void uncaughtException(
                Thread t,
                Throwable e) {
            try {
                logger.log(
                        Level.SEVERE,
                        String.format(Locale.ROOT, "Caught an exception in %s.  Shutting down.", t),
                        e);
            } catch (Throwable errorInLogging) {
                try {
                    System.err.println(e.getMessage());
                    System.err.println(errorInLogging.getMessage());
                } finally {
                    // In a finally block, so the exit still happens if printing to stderr throws.
                    runtime.exit(1);
                }
                return;
            }
            runtime.exit(1);
        }
    }
}
