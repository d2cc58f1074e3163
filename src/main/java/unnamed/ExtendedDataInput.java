/*
 * DataInput whose methods are redeclared without IOException, so implementations cannot throw
 * checked I/O errors and callers need no try/catch. The read methods are marked so their return
 * value may be ignored, letting a read be used just to advance past bytes; readFully and skipBytes
 * carry no such mark.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.DataInput;

@GwtIncompatible
public interface ExtendedDataInput extends DataInput {
    @Override
    @CanIgnoreReturnValue
    boolean readBoolean();

    @Override
    @CanIgnoreReturnValue
    byte readByte();

    @Override
    @CanIgnoreReturnValue
    int readUnsignedByte();

    @Override
    @CanIgnoreReturnValue
    short readShort();

    @Override
    @CanIgnoreReturnValue
    int readUnsignedShort();

    @Override
    @CanIgnoreReturnValue
    char readChar();

    @Override
    @CanIgnoreReturnValue
    int readInt();

    @Override
    @CanIgnoreReturnValue
    long readLong();

    @Override
    @CanIgnoreReturnValue
    float readFloat();

    @Override
    @CanIgnoreReturnValue
    double readDouble();

    @Override
    @CanIgnoreReturnValue
    String readLine();

    @Override
    @CanIgnoreReturnValue
    String readUTF();

    @Override
    void readFully(byte[] b);

    @Override
    void readFully(byte[] b, int off, int len);

    @Override
    int skipBytes(int n);
}
