/*
 * Builds compact file names by hashing a string's default-charset bytes with MD5 and printing the
 * digest in base 36.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher implements FileNameGenerator {
    private static final String ALGORITHM = "MD5";
    private static final int RADIX = 36;

    /**
     * Returns the 16-byte digest, or logs and returns null if the runtime has no MD5 provider.
     */
    private byte[] md5Digest(byte[] input) {
        MessageDigest digester;
        try {
            digester = MessageDigest.getInstance(ALGORITHM);
            digester.update(input);
            return digester.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger3.logError(e);
            return null;
        }

    }

    /**
     * BigInteger reads the digest as signed two's complement, so a leading byte of 0x80 or more
     * gives a negative value that abs makes positive. For example, the single byte 0xFF reads as
     * -1 and prints as "1". Leading zeros vanish, so the result length varies.
     */
    @Override
    public String hash(final String value) {
        byte[] md5 = md5Digest(value.getBytes());
        return new BigInteger(md5).abs().toString(RADIX);
    }
}
