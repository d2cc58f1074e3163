/*
 * A subclass supplies openStream. read and readLines each open a fresh reader, consume it and
 * close it in a finally block, so every call stands alone and the source can be read again.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A readable source of characters (a file, a URL read with a charset): each {@link #openStream()} opens a new reader;
 * {@link #read()} reads it all, {@link #readLines} hands each line to a callback.
 */
public abstract class TextSource {

    public abstract Reader openStream() throws IOException;

    /** The whole text. */
    public String read() throws IOException {
        Reader reader = openStream();
        try {
            StringBuilder text = new StringBuilder();
            // The text is read in 2048-char chunks, and n is the number of chars actually filled,
            // so only buffer[0, n) is appended.
            char[] buffer = new char[2048];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        } finally {
            reader.close();
        }
    }

    /** Hands each line to {@code callback} until it returns false or the text ends; returns its result. */
    public <T> T readLines(LineCallback<T> callback) throws IOException {
        BufferedReader reader = new BufferedReader(openStream());
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // A false return ends the loop early, and getResult is still returned afterwards.
                if (!callback.processLine(line)) {
                    break;
                }
            }
            return callback.getResult();
        } finally {
            reader.close();
        }
    }
}
