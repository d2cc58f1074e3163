/*
 * Single-method interface; implementers return the length of their wait in milliseconds.
 */
package unnamed;

/**
 * Something that waits a span of time before it acts: gives the span, in milliseconds.
 */
public interface Stopwatch {

    long getElapsedMillis();
}
