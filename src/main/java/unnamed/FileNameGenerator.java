/*
 * Turns a cache key into the name of the file that stores it.
 */
package unnamed;

/**
 * Makes the file name under which a cache keeps the content of a key (an image URI).
 */
public interface FileNameGenerator {

    String hash(String value);
}
