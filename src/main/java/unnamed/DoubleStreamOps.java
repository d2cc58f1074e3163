/*
 * Three identity functions, one per primitive stream type, that return the stream they are given
 * unchanged, so a flattening step can pass them as its mapper; nothing here consumes or closes a
 * stream.
 */
package unnamed;

import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

/**
 * The bodies of the stream functions that flatten streams of primitive streams: each gives the stream back as it is.
 */
public final class DoubleStreamOps {

    private DoubleStreamOps() {
    }

    public static DoubleStream handleStream(DoubleStream stream) {
        return stream;
    }

    public static LongStream validate(LongStream stream) {
        return stream;
    }

    public static IntStream processIntStream(IntStream stream) {
        return stream;
    }
}
