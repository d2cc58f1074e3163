/*
 * Each case writes a message into a pooled Parcel, rewinds it and reads it into a new message. The
 * three cases are a String object with a bundle, a parcelable object without a bundle, and an
 * empty message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cross-process message comes back from a parcel with its numbers, its serializable or parcelable object and its bundle. */
@RunWith(RobolectricTestRunner.class)
public class ApcMessageTest {

    private static ApcMessage roundTrip(ApcMessage message) {
        Parcel parcel = Parcel.obtain();
        try {
            message.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data, so without the rewind the read
            // would start past everything written.
            parcel.setDataPosition(0);
            // readFromParcel returns the message it filled, which becomes the result here.
            return new ApcMessage().readFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void survivesAParcel() {
        ApcMessage message = new ApcMessage();
        message.what = 3;
        message.arg1 = 10;
        message.arg2 = 20;
        message.obj = "payload";
        message.data = new Bundle();
        message.data.putString("k", "v");
        ApcMessage read = roundTrip(message);
        assertEquals(3, read.what);
        assertEquals(10, read.arg1);
        assertEquals(20, read.arg2);
        assertEquals("payload", read.obj);
        assertEquals("v", read.data.getString("k"));

        ApcMessage parcelable = new ApcMessage();
        parcelable.obj = new Rect(1, 2, 3, 4);
        read = roundTrip(parcelable);
        assertEquals(new Rect(1, 2, 3, 4), read.obj);
        // No bundle was set, and reading does not create one.
        assertNull(read.data);
        // what was never set on this message and reads back as -1.
        assertEquals(-1, read.what);

        read = roundTrip(new ApcMessage());
        assertNull(read.obj);
        assertNull(read.data);
    }
}
