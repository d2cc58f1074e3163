/*
 * Raw Function that casts its argument to IntStream, hands it to DoubleStreamOps.processIntStream
 * and returns that same stream; any other type throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;
import java.util.stream.IntStream;

public final class IntStreamPassthrough implements Function {
   public static final IntStreamPassthrough INSTANCE = new IntStreamPassthrough();

   @Override
   public final Object apply(Object o) {
      IntStream stream = (IntStream) o;
      DoubleStreamOps.processIntStream(stream);
      return stream;
   }
}
