package unnamed;

/**
 * A set of download tasks that {@link DownloadFacade#createQueueSet()} hands out, to be run as one queue.
 */
public class QueueSet {
}
