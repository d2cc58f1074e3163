/*
 * Static-only holder whose nested Callbacks class passes a change notice to one Observer2 by
 * calling its onChanged.
 */
package unnamed;

/**
 * Where the store's observers are told of a change.
 */
public final class ObserverHost {

    private ObserverHost() {
    }

    public static final class Callbacks {

        private Callbacks() {
        }

        /** Tells {@code observer} that the store changed. */
        public static void notifyObserver(Observer2 observer) {
            // A null observer throws NullPointerException here.
            observer.onChanged();
        }
    }
}
