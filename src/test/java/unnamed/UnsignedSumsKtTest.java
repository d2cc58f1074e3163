/*
 * Builds Kotlin sequences of unsigned values from Java by boxing raw primitives through each value
 * class's box-impl method, then passes the sequences to the sum functions. The results come back
 * as raw signed Java values, so each expectation is the signed bit pattern of the unsigned sum.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.UShort;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.junit.Test;

/** The sums of unsigned sequences: bytes and shorts add up as unsigned ints without wrapping at their own width, ints wrap at 2^32, longs at 2^64. */
public class UnsignedSumsKtTest {

    @SuppressWarnings("unchecked")
    private static <T> Sequence<T> of(Class<T> type, Class<?> raw, Object... values) throws Exception {
        // Kotlin unsigned types are inline value classes whose static box-impl wraps the raw
        // primitive; that is how a Java test gets boxed elements into a Sequence.
        Method box = type.getMethod("box-impl", raw);
        Object[] boxed = new Object[values.length];
        for (int i = 0; i < values.length; i++) boxed[i] = box.invoke(null, values[i]);
        return (Sequence<T>) SequencesKt.sequenceOf(boxed);
    }

    @Test
    public void addsUnsignedValues() throws Exception {
        // (byte) 0xFF is 255 unsigned, so 200 + 255 = 455, which is beyond the byte range.
        assertEquals(455, UnsignedSumsKtKt.sumOfUByte(of(UByte.class, byte.class, (byte) 200, (byte) 0xFF)));
        // 65535 + 65535 + 1 = 131071, which is kept whole as an int.
        assertEquals(65_536 + 65_535, UnsignedSumsKtKt.sumOfUShort(of(UShort.class, short.class, (short) 0xFFFF, (short) 0xFFFF, (short) 1)));
        // 4294967295 + 2 = 4294967297, which wraps modulo 2^32 to 1.
        assertEquals(1, UnsignedSumsKtKt.sumOfUInt(of(UInt.class, int.class, 0xFFFF_FFFF, 2)));
        // (2^63 - 1) * 2 = 2^64 - 2, whose signed long form is -2.
        assertEquals(-2L, UnsignedSumsKtKt.sumOfULong(of(ULong.class, long.class, Long.MAX_VALUE, Long.MAX_VALUE)));
        // An empty sequence sums to 0.
        assertEquals(0, UnsignedSumsKtKt.sumOfUInt(of(UInt.class, int.class)));
    }
}
