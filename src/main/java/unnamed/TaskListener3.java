/*
 * Callback for a task's start, completion and cancellation.
 */
package unnamed;

/**
 * 任务监听
 */
public interface TaskListener3 {
    void onStart();
    void onComplete();
    void onCancel();
}
