/*
 * Pins the hasher's output for two keys, so any change to the digest, the sign handling or the
 * radix appears as a different string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A cache file is named by the MD5 of its key, read as a signed number, made positive and written in base 36. */
public class Md5HasherTest {

    @Test
    public void namesAKeyByItsDigestInBase36() {
        Md5Hasher hasher = new Md5Hasher();
        assertEquals("6moyehyn9cnsharx819mdu366", hasher.hash("abc"));
        assertEquals("6sem3fe5l51k9l5hcbvirbpv5", hasher.hash("photo.jpg"));
    }
}
