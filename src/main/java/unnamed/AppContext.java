/*
 * Groups the three pluggable interfaces of the download engine; the class itself only namespaces
 * them and cannot be instantiated.
 */
package unnamed;

import java.io.IOException;

/**
 * The parts of the download engine that an app may give its own: where the download records are kept, how a
 * connection to a URL is made, and how a download's id is computed.
 */
public final class AppContext {

    private AppContext() {
    }

    /** Makes the store of the download records. */
    public interface StoreMaker {
        DownloadStore create();
    }

    /** Opens a connection to a URL. */
    public interface ConnectionFactory {
        /**
         * May throw IOException when the connection cannot be opened.
         */
        HttpConnection2 createConnection(String url) throws IOException;
    }

    /** Computes the id of a download from its URL and path. */
    public interface IdGenerator {
        /**
         * Takes the same inputs as computeHash plus an index.
         */
        int computeHashWithIndex(int index, String url, String path, boolean pathAsDirectory);

        int computeHash(String url, String path, boolean pathAsDirectory);
    }
}
