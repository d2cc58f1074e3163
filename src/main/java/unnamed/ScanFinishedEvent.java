package unnamed;

/**
 * EventBus event: the running-app scan has ended.
 */
public class ScanFinishedEvent {
}
