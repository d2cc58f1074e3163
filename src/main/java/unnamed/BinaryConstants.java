package unnamed;

public class BinaryConstants {

	// 32-byte key placeholder
	public static byte[] encodedBytes = new byte[32];
}
