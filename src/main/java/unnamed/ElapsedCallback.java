/*
 * Single-method callback handed an elapsed time as a long named second.
 */
package unnamed;

public interface ElapsedCallback {

    void onElapsed(long second);
}
