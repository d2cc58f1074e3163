/*
 * Holder class with no instances. Its nested ProcessingInfo is an immutable value, set once in the
 * constructor and read through getters, that bundles the resume flag, exception and retry count of
 * one status snapshot.
 */
package unnamed;

/**
 * The download's status reporting: {@link ProcessingInfo} carries what a status snapshot needs besides the model.
 */
public final class StatusCallback {

    private StatusCallback() {
    }

    /** Whether the download resumes, its error, and how often it was retried. */
    public static final class ProcessingInfo {
        private final boolean resuming;
        private final Exception exception;
        private final int retryingTimes;

        public ProcessingInfo(boolean resuming, Exception exception, int retryingTimes) {
            this.resuming = resuming;
            this.exception = exception;
            this.retryingTimes = retryingTimes;
        }

        public boolean isResuming() {
            return resuming;
        }

        public Exception getException() {
            return exception;
        }

        public int getRetryingTimes() {
            return retryingTimes;
        }
    }
}
