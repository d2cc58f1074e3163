/*
 * Checks that a host string is either an IP literal or a domain name with a recognized public
 * suffix, and rejects any port. parseUnchecked does the checking and signals failure with
 * IllegalArgumentException. parse turns that failure into a ParseException at offset 0 with the
 * original as its cause, and isValid turns it into false. Instances hold the normalized text, and
 * equality, hashing and toString use only that text.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.net.HostAndPort;
import com.google.common.net.InetAddresses;

import java.net.InetAddress;
import java.text.ParseException;

@Beta
@GwtIncompatible
public final class HostSpec {

    private final String host;

    private HostSpec(String host) {
        this.host = host;
    }

    public static HostSpec parse(String host) throws ParseException {
        try {
            return parseUnchecked(host);
        } catch (IllegalArgumentException e) {
            ParseException parseException =
                    new ParseException("Invalid host specifier: " + host, 0);
            parseException.initCause(e);
            throw parseException;
        }
    }

    public static HostSpec parseUnchecked(String host) {
        HostAndPort parsedHost = HostAndPort.fromString(host);
        // HostAndPort separates any port, so input such as "example.com:80" fails this check.
        Preconditions.checkArgument(!parsedHost.hasPort());
        host = parsedHost.getHost();

        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddresses.forString(host);
        } catch (IllegalArgumentException e) {
            // not an IP literal, treated as a domain name below
        }

        if (inetAddress != null) {
            // toUriString writes the address in canonical form and brackets IPv6, so "[::1]" and
            // "::1" both give "[::1]".
            return new HostSpec(InetAddresses.toUriString(inetAddress));
        }

        DomainName domain = DomainName.from(host);

        if (domain.hasPublicSuffix()) {
            return new HostSpec(domain.toString());
        }

        throw new IllegalArgumentException(
                "Domain name does not have a recognized public suffix: " + host);
    }

    public static boolean isValid(String host) {
        try {
            parseUnchecked(host);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HostSpec) {
            HostSpec that = (HostSpec) other;
            return this.host.equals(that.host);
        }
        return false;
    }


    @Override
    public int hashCode() {
        return host.hashCode();
    }


    @Override
    public String toString() {
        return host;
    }

}
