/*
 * Checks that HostSpec accepts IP literals and domains under a known public suffix and prints them
 * in a normal form. IPv6 literals are compressed and put in brackets whether or not they came
 * bracketed, domain names are lower-cased, and specs that differ only in case are equal. Ports,
 * unknown suffixes and illegal characters are refused, and parse reports a refusal as a
 * ParseException naming the host.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.text.ParseException;

/** A host specifier is an IP literal or a domain under a public suffix, written in its normal form. */
public class HostSpecTest {

    @Test
    public void normalisesIpLiteralsAndDomains() throws ParseException {
        assertEquals("192.168.0.1", HostSpec.parse("192.168.0.1").toString());
        assertEquals("[::1]", HostSpec.parse("[0:0:0:0:0:0:0:1]").toString());
        assertEquals("[::1]", HostSpec.parse("::1").toString());
        assertEquals("www.example.co.uk", HostSpec.parse("WWW.Example.co.uk").toString());
        assertEquals(HostSpec.parse("example.com"), HostSpec.parse("EXAMPLE.com"));
    }

    @Test
    public void refusesPortsAndNamesWithoutAPublicSuffix() {
        assertFalse(HostSpec.isValid("example.com:80"));
        assertFalse(HostSpec.isValid("intranet.localdomainx"));
        assertFalse(HostSpec.isValid("bad!name.com"));
        assertTrue(HostSpec.isValid("mail.google.com"));
        try {
            HostSpec.parse("localhost");
            fail("accepted a name without a public suffix");
        } catch (ParseException e) {
            assertEquals("Invalid host specifier: localhost", e.getMessage());
            // The underlying IllegalArgumentException is kept as the cause.
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
