/*
 * Callbacks keyed by path for start, pause, resume, progress with a byte count, and stop.
 */
package unnamed;

public interface ProgressListener2 {

    void onStart(String path);

    void onPause(String path);

    void onResume(String path);

    void onProgress(String path, int progress, long currentBytes);

    void onStop(String path);
}
