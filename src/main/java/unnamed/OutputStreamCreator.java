package unnamed;

/**
 * Maker of the output streams a download writes to, given to a fetcher by its builder and handed back with the
 * progress; a fetcher with one set downloads in one piece unless the streams can seek.
 */
public interface OutputStreamCreator {
}
