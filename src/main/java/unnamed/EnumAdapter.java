/*
 * Adapts enum-like types that expose an int through ValueProvider4 to Wire's protocol buffer
 * adapter. Encoding writes that int as a varint. Decoding reads a varint and maps it back by
 * reflectively calling the type's fromValue(int), which is looked up on the first decode and then
 * cached. Equality and hash code depend only on the wrapped type, so two adapters for the same
 * type compare equal.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class EnumAdapter<E extends ValueProvider4> extends ProtoAdapter<E> {
    private final Class<E> enumType;
    /**
     * Null until getFromValueMethod first runs; after that it holds the reflected fromValue(int)
     * method.
     */
    private Method fromValueMethod;

    public EnumAdapter(Class<E> type) {
        super(FieldEncoding.VARINT, type);
        this.enumType = type;
    }

    private Method getFromValueMethod() {
        if (this.fromValueMethod != null) {
            return this.fromValueMethod;
        } else {
            try {
                this.fromValueMethod = this.enumType.getMethod("fromValue", Integer.TYPE);
                return this.fromValueMethod;
            } catch (NoSuchMethodException e) {
                // A type without a public fromValue(int) is reported as an AssertionError, a
                // programming error, rather than as bad input.
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public E decode(ProtoReader reader) throws IOException {
        int value = reader.readVarint32();

        ValueProvider4 constant;
        try {
            // The method is invoked with a null receiver, so fromValue has to be static.
            constant = (ValueProvider4) this.getFromValueMethod().invoke(null, value);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }

        // A null from fromValue means the tag is unknown. For example, tag 7 on a type with no
        // constant for 7 ends in IllegalArgumentException "Unknown enum tag 7 for " plus the type
        // name.
        if (constant == null) {
            // ProtoAdapter.EnumConstantNotFoundException (an IllegalArgumentException) can only be made inside wire
            throw new IllegalArgumentException("Unknown enum tag " + value + " for " + this.enumType.getName());
        } else {
            return (E) constant;
        }
    }

    @Override
    public void encode(ProtoWriter writer, E value) throws IOException {
        writer.writeVarint32(value.getValue());
    }

    @Override
    public int encodedSize(E value) {
        // Sized by the unsigned 32-bit varint rule, to match writeVarint32 in encode: a value of 1
        // takes one byte and 300 takes two.
        return ProtoAdapter.UINT32.encodedSize(value.getValue());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EnumAdapter && ((EnumAdapter) other).enumType == this.enumType;
    }

    @Override
    public int hashCode() {
        return this.enumType.hashCode();
    }
}
