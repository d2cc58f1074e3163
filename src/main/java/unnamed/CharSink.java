package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * A destination of characters that can be opened for writing as many times as needed.
 */
public abstract class CharSink {

    /** Opens a new writer to this sink; the caller closes it. */
    public abstract Writer openWriter() throws IOException;
}
