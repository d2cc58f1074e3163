/*
 * Receives bytes in chunks through processBytes, which may throw IOException, then exposes a
 * result of type T.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;

@GwtIncompatible
@Beta
public interface ByteProcessor<T> {
    @CanIgnoreReturnValue
    boolean processBytes(byte[] buf, int off, int len) throws IOException;

    T getResult();
}
