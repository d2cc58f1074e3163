package unnamed;

/**
 * A callback with no arguments, run when the work it was given to is done.
 */
public interface Callback3 {

    void onCallback();
}
