/*
 * Line-by-line reading callback. Once processLine returns false, no further lines are passed, and
 * getResult gives what was gathered.
 */
package unnamed;

import java.io.IOException;

/**
 * Takes the lines of a text one at a time and gives a result at the end.
 *
 * @param <T> the result type
 */
public interface LineCallback<T> {

    /** Takes one line (without its line break); returns false to stop reading. */
    boolean processLine(String line) throws IOException;

    T getResult();
}
