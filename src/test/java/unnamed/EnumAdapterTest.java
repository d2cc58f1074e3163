/*
 * Defines an enum with values 1 and 300, whose static fromValue maps a value back to a constant or
 * null, and a second enum without fromValue. The tests round-trip constants through EnumAdapter,
 * check the error for a value with no constant, and check that adapters are equal by enum class.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The protobuf enum adapter writes an enum constant as the varint of its value and reads it back through fromValue; an unknown value is refused. */
public class EnumAdapterTest {

    public enum Mode implements ValueProvider4 {
        FAST(1), DEEP(300);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Searches values() in a loop and returns null for a value that no constant has, which the
         * adapter turns into an exception.
         */
        public static Mode fromValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) return mode;
            }
            return null;
        }
    }

    public enum Other implements ValueProvider4 {
        ONE;

        @Override
        public int getValue() {
            return 1;
        }
    }

    @Test
    public void writesAndReadsTheConstantsValue() throws Exception {
        EnumAdapter<Mode> adapter = new EnumAdapter<>(Mode.class);
        byte[] bytes = adapter.encode(Mode.DEEP);
        // 300 takes two varint bytes: its low seven bits, 44, with the continue bit set give 0xac,
        // and 300 >> 7 = 2 gives 0x02.
        assertArrayEquals(new byte[]{(byte) 0xac, 0x02}, bytes);
        assertEquals(2, adapter.encodedSize(Mode.DEEP));
        assertSame(Mode.DEEP, adapter.decode(bytes));
        assertSame(Mode.FAST, adapter.decode(new byte[]{1}));

        try {
            // 7 is a valid varint but no constant's value, so fromValue returns null.
            adapter.decode(new byte[]{7});
            fail("unknown value read");
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown enum tag 7 for " + Mode.class.getName(), expected.getMessage());
        }
        assertEquals(new EnumAdapter<>(Mode.class), adapter);
        // Adapters are equal by enum class, not by the values their constants share.
        assertNotEquals(new EnumAdapter<>(Other.class), adapter);
    }

    /**
     * Other has no fromValue, so decoding fails with AssertionError rather than
     * IllegalArgumentException.
     */
    @Test(expected = AssertionError.class)
    public void anEnumWithoutFromValueCannotBeRead() throws Exception {
        new EnumAdapter<>(Other.class).decode(new byte[]{1});
    }
}
