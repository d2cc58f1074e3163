/*
 * Gives access to the data an event carries, as a plain Object.
 */
package unnamed;

/**
 * A connection's result that carries data already read from it.
 */
public interface DataEvent {

    Object getData();
}
