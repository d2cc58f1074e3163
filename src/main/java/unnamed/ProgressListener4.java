/*
 * Callback reporting a task's pause and done flags together with the file size.
 */
package unnamed;

public interface ProgressListener4 {

    /**
     * 进度变化
     */
    void onStateChanged(boolean pause, boolean done, long fileSize);
}
