/*
 * Turns strings and files into hex digests with MessageDigest, using the algorithm named by a
 * decoded constant. md5 hashes a string's default-charset bytes and renders each byte through
 * byteToHex, which concatenates two entries of HEX_PAIRS. fileMd5 instead memory-maps the whole
 * file and formats the digest with String.format. Both print any failure and return null.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileHasher {

    /**
     * Indexed by a 4-bit value, so it needs exactly 16 entries; byteToHex concatenates two of them
     * per byte.
     */
    private static final String[] HEX_PAIRS = {StringLookup.decodeText("AQ=="), StringLookup.decodeText("AA=="), StringLookup.decodeText("Aw=="), StringLookup.decodeText("Ag=="),
            StringLookup.decodeText("BQ=="), StringLookup.decodeText("BA=="), StringLookup.decodeText("Bw=="), StringLookup.decodeText("Bg=="),
            StringLookup.decodeText("CQ=="), StringLookup.decodeText("CA=="), StringLookup.decodeText("UA=="), StringLookup.decodeText("Uw=="),
            StringLookup.decodeText("Ug=="), StringLookup.decodeText("VQ=="), StringLookup.decodeText("VA=="), StringLookup.decodeText("Vw==")};

    public static String md5(String text) {
        String digStr = null;
        try {
            digStr = new String(text);
            MessageDigest digester = MessageDigest.getInstance(StringLookup.decodeText("fHID"));
            byte[] dig = digester.digest(digStr.getBytes());
            digStr = toHex(dig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digStr;
    }

    public static String toHex(byte[] dig) {
        byte b;
        StringBuffer sb = new StringBuffer();
        for (byte item : dig) {
            b = item;
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    private static String byteToHex(byte b) {
        // Java bytes are signed, so adding 256 to a negative value gives the unsigned 0..255
        // range. For example, byte -1 becomes 255, which splits into d1 = 15 and d2 = 15.
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_PAIRS[d1] + HEX_PAIRS[d2];
    }

    public static String fileMd5(File file) {
        String md5 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance(StringLookup.decodeText("fHID"));
            md.update(byteBuffer);
            // Signum 1 makes the digest a non-negative number, and a width of twice the digest
            // length zero-pads it. A 16-byte digest, for example, is formatted with %032x, so
            // leading zero bytes are kept.
            BigInteger bi = new BigInteger(1, md.digest());
            md5 = String.format("%0" + md.getDigestLength() * 2 + "x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return md5;
    }
}
