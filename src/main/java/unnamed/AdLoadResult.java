package unnamed;

/**
 * The ad plan of a position, as {@link AdEventReporter2#loadConfig} hands it to its callback.
 */
public interface AdLoadResult {
}
