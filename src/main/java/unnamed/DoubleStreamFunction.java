package unnamed;

import java.util.function.Function;
import java.util.stream.DoubleStream;

public final class DoubleStreamFunction implements Function {
    public static final DoubleStreamFunction INSTANCE = new DoubleStreamFunction();

    // Passes the stream to DoubleStreamOps and returns the same stream.
    @Override
    public final Object apply(Object o) {
        DoubleStream doubleStream = (DoubleStream) o;
        DoubleStreamOps.handleStream(doubleStream);
        return doubleStream;
    }
}
