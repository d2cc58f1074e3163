package unnamed;

public interface TaskCallback {
    void onTaskCreated(Event event);

    boolean onTaskPaused(String eventId, BaseEventListener listener);

    boolean onTaskResumed(String eventId, BaseEventListener listener);

    boolean onTaskRemoved(Event event);
}
