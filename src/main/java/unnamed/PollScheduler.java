package unnamed;

/**
 * The scheduler whose handler messages a PollMessageCallback answers.
 */
public class PollScheduler {
}
