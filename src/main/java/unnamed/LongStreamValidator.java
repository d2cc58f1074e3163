/*
 * Function that casts its argument to LongStream, runs DoubleStreamOps.validate on it and returns
 * the same stream, so it can sit in a mapping chain.
 */
package unnamed;

import java.util.function.Function;
import java.util.stream.LongStream;

public final /* synthetic */ class LongStreamValidator implements Function {
    /**
     * The class is stateless, so one shared instance serves every caller.
     */
    public static final /* synthetic */ LongStreamValidator INSTANCE = new LongStreamValidator();

    @Override
    public final /* synthetic */ Object apply(Object obj) {
        // Any argument that is not a LongStream fails here with a ClassCastException.
        LongStream longStream = (LongStream) obj;
        DoubleStreamOps.validate(longStream);
        return longStream;
    }
}
