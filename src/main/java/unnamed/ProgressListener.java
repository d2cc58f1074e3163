/*
 * Callback reporting progress as a completed amount out of a total.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long completed, long total);
}
