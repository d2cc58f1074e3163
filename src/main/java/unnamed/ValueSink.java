/*
 * Fluent write interface for primitives, byte arrays, byte ranges, buffers and text. Every put
 * returns the sink, so writes chain, as in sink.putInt(1).putLong(2L). Text goes in either as
 * chars through putChars or encoded with a given Charset through putString.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * A sink that takes primitive values, byte arrays and text, each put returning the sink for chaining.
 */
public interface ValueSink {

    ValueSink putByte(byte b);

    ValueSink putByteArray(byte[] bytes);

    ValueSink putByteRange(byte[] bytes, int off, int len);

    ValueSink putByteBuffer(ByteBuffer bytes);

    ValueSink putShort(short s);

    ValueSink putInt(int i);

    ValueSink putLong(long l);

    ValueSink putFloat(float f);

    ValueSink putDouble(double d);

    ValueSink putBoolean(boolean b);

    ValueSink putChar(char c);

    ValueSink putChars(CharSequence charSequence);

    ValueSink putString(CharSequence charSequence, Charset charset);
}
