/*
 * Reports whether the task may run, and is told when it starts and when it stops.
 */
package unnamed;

/**
 * Keeps an ad task's running state: whether it may run now, and its start and stop.
 */
public interface LifecycleHandler {

    boolean isActive();

    void onStart();

    void onStop();
}
