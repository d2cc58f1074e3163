/*
 * Checks how DomainName.from lowercases a name and drops its trailing dot, where it finds the
 * public suffix and the name one label below it, and which strings isValid turns down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A domain name is checked, normalised and split at its public suffix. */
public class DomainNameTest {

    @Test
    public void findsThePublicSuffixAndTheDomainUnderIt() {
        DomainName name = DomainName.from("WWW.Example.co.uk.");
        assertEquals("www.example.co.uk", name.toString());
        assertEquals("co.uk", name.publicSuffix().toString());
        // topPublicSuffix gives the public suffix plus one more label; here that equals parent
        // because www is the only label above it.
        assertEquals("example.co.uk", name.topPublicSuffix().toString());
        assertEquals("example.co.uk", name.parent().toString());
        assertTrue(DomainName.from("co.uk").isTopPublicSuffix());
        // A last label that is not in the suffix list gives null, not an empty suffix.
        assertNull(DomainName.from("intranet.localdomainx").publicSuffix());
    }

    @Test
    public void rejectsMalformedNames() {
        assertTrue(DomainName.isValid("a-b_c.example.com"));
        assertFalse(DomainName.isValid("-start.com"));
        assertFalse(DomainName.isValid("end-.com"));
        assertFalse(DomainName.isValid("a..com"));
        assertFalse(DomainName.isValid("example.123"));
        assertFalse(DomainName.isValid("bad!char.com"));
        // A single 64-letter label is rejected even though every character in it is allowed.
        assertFalse(DomainName.isValid(new String(new char[64]).replace('\0', 'a') + ".com"));
    }
}
