package unnamed;

import java.util.List;

/**
 * A list of strings whose elements may also be kept and read as {@link ByteString}s, the raw UTF-8 form.
 */
public interface ByteStringList extends List<String> {

    /** Appends the element in its byte form. */
    void addByteString(ByteString element);

    /** The element at the index in its byte form. */
    ByteString getByteString(int index);

    /** The underlying elements (strings, byte strings or byte arrays), read-only. */
    List<?> asUnmodifiableList();

    /** A read-only view of this list. */
    ByteStringList getUnmodifiableView();
}
