package unnamed;

/**
 * The base of the requests a task sends ({@link BaseTaskRequest}).
 */
public class TaskRequest {
}
