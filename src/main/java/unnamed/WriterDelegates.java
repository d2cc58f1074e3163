/*
 * Static helpers that each pass one value to the matching put method of a ValueWriter and return
 * the ValueSink it gives back. Nothing is checked or converted here, so null and range handling
 * are left to the writer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class WriterDelegates {
  
  public static ValueSink writeInt(ValueWriter writer, int value) {
    return writer.putInt(value);
  }
  
  public static ValueSink writeBoolean(ValueWriter writer, boolean value) {
    return writer.putBoolean(value);
  }
  
  public static ValueSink writeByte(ValueWriter writer, byte value) {
    return writer.putByte(value);
  }
  
  public static ValueSink writeBytes(ValueWriter writer, ByteBuffer byteBuffer) {
    return writer.putByteBuffer(byteBuffer);
  }
  
  public static ValueSink writeBytesArray(ValueWriter writer, byte[] value) {
    return writer.putByteArray(value);
  }
  
  public static ValueSink writeChar(ValueWriter writer, char value) {
    return writer.putChar(value);
  }
  
  /**
   * offset and length go through unchanged, so the writer decides what happens with a range
   * outside the array.
   */
  public static ValueSink writeBytesRange(ValueWriter writer, byte[] value, int offset, int length) {
    return writer.putByteRange(value, offset, length);
  }
  
  public static ValueSink writeDouble(ValueWriter writer, double value) {
    return writer.putDouble(value);
  }
  
  public static ValueSink writeFloat(ValueWriter writer, float value) {
    return writer.putFloat(value);
  }
  
  public static ValueSink writeLong(ValueWriter writer, long value) {
    return writer.putLong(value);
  }
  
  public static ValueSink writeShort(ValueWriter writer, short value) {
    return writer.putShort(value);
  }
  
  /**
   * The charset is handed to putString along with the characters.
   */
  public static ValueSink writeStringWithCharset(ValueWriter writer, CharSequence cs, Charset charset) {
    return writer.putString(cs, charset);
  }
  
  /**
   * Unlike writeStringWithCharset, no charset is passed; putChars receives the characters alone.
   */
  public static ValueSink writeText(ValueWriter writer, CharSequence cs) {
    return writer.putChars(cs);
  }
}
