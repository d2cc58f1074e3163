/*
 * A single start method for parts that begin their work on request.
 */
package unnamed;

/**
 * Something that can be started.
 */
public interface Controllable {

    void start();
}
