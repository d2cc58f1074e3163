/*
 * Marker subtype of Sink for results of type R that adds no members.
 */
package unnamed;

 public  interface ResultSink<R> extends Sink<R> {
}
