/*
 * Each test builds a stream with a small starting capacity and checks both its capacity and what
 * toByteArray returns, so array growth and the count of written bytes are seen separately.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.ByteBuffer;

/** The byte stream takes the bytes left in a buffer into its own array (growing it when they don't fit) and lets its array be read or swapped for one of the same size. */
public class ExposedByteArrayStreamTest {

    @Test
    public void takesBytesFromABufferGrowingWhenFull() throws Exception {
        ExposedByteArrayStream stream = new ExposedByteArrayStream(4);
        stream.writeBuffer(ByteBuffer.wrap(new byte[]{1, 2, 3}));
        // Three bytes fit the starting four, so the array is not grown.
        assertEquals(4, stream.getCapacity());
        assertEquals(1, stream.getBuffer()[0]);

        ByteBuffer more = ByteBuffer.wrap(new byte[]{4, 5, 6, 7});
        // Three more make six, past the capacity of four, so the array grows; only three of the
        // buffer's four bytes are taken, leaving one.
        stream.writeBufferPart(more, 3);
        assertTrue(stream.getCapacity() >= 6);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, stream.toByteArray());
        assertEquals(1, more.remaining());

        stream.writeBufferPart(more, 1);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7}, stream.toByteArray());

        ByteBuffer partlyRead = ByteBuffer.wrap(new byte[]{0, 8, 9});
        // Moves the position past the 0, so only 8 and 9 are taken.
        partlyRead.get();
        stream.writeBuffer(partlyRead);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, stream.toByteArray());
    }

    @Test
    public void swapsItsArrayOnlyForOneOfTheSameSize() throws Exception {
        ExposedByteArrayStream stream = new ExposedByteArrayStream(3);
        stream.write(new byte[]{9, 9});
        assertFalse(stream.replaceBuffer(null));
        // A different length, 4 against 3, is refused like null.
        assertFalse(stream.replaceBuffer(new byte[4]));
        byte[] replacement = {1, 2, 3};
        assertTrue(stream.replaceBuffer(replacement));
        assertSame(replacement, stream.getBuffer());
        // The count of two written bytes is kept, so only the first two bytes of the new array are
        // returned.
        assertArrayEquals(new byte[]{1, 2}, stream.toByteArray());
    }
}
