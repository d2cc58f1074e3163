/*
 * Lets watchers dismiss the lock screen that is currently shown through close.
 */
package unnamed;

/**
 * The shown lock screen as its watchers see it: it can be closed (when the home or recent-apps key is pressed).
 */
public interface ScreenLockController2 {

    void close();
}
