package unnamed;

/**
 * Tells whether the app came to this device by a natural channel (not through an ad), as the attribution
 * judged it.
 */
public final class ChannelChecker {

    /** Receives the judgement. */
    public interface Callback {
        void call(boolean isNatural);
    }

    private ChannelChecker() {
    }

    /** Answers the callback with the attribution's judgement of the channel. */
    public static void check(Callback callback) {
        callback.call(AttributionManager.getInstance().isNatureChannel());
    }
}
