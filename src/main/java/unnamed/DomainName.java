/*
 * Parses and validates a domain name, then locates its suffixes in the public suffix tables. The
 * constructor normalizes the text and checks the total length, the part count and each part. It
 * then records two indices into parts: where any listed public suffix starts and where a
 * registry-type suffix starts, each -1 when absent. The query methods compare these indices, and
 * the navigation methods build new validated instances from the trailing parts. Instances are
 * immutable and are equal when their normalized names are equal.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Ascii;
import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.Immutable;
import com.google.thirdparty.publicsuffix.PublicSuffixPatterns;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.List;

/**
 * A syntactically valid domain name, split into its parts, together with the positions of its
 * public suffix and registry suffix.
 */
@Immutable
@Beta
@GwtCompatible
public final class DomainName {

    private static final CharMatcher DOT_MATCHER = CharMatcher.anyOf("");

    private static final Splitter DOT_SPLITTER = Splitter.on('.');

    private static final Joiner DOT_JOINER = Joiner.on('.');

    private static final int MAX_PARTS = 127;

    private static final int MAX_DOMAIN_LENGTH = 253;

    private static final int MAX_PART_LENGTH = 63;

    private static final CharMatcher DASH_UNDERSCORE = CharMatcher.anyOf("-_");

    private static final CharMatcher PART_CHAR_MATCHER =
            CharMatcher.javaLetterOrDigit().or(DASH_UNDERSCORE);

    private static final int ABSENT_INDEX = -1;

    private final String name;

    private final ImmutableList<String> parts;

    /**
     * Index of the first part of the longest suffix that matches any public suffix entry, or
     * ABSENT_INDEX.
     */
    private final int publicSuffixIndex;

    /**
     * Same as publicSuffixIndex, but counts only entries of type REGISTRY.
     */
    private final int registrySuffixIndex;

    public DomainName(String domain) {
        // Lowercases ASCII letters only. One trailing dot is then dropped, so 'Example.COM.' is
        // stored as 'example.com'.
        final String name = Ascii.toLowerCase(DOT_MATCHER.replaceFrom(domain, '.'));
        if (name.endsWith(".")) {
            this.name = name.substring(0, name.length() - 1);
        } else {
            this.name = name;
        }
        // The length is checked on the whole name before splitting. The suffix indices are
        // computed last because they read parts.
        Preconditions.checkArgument(this.name.length() <= MAX_DOMAIN_LENGTH,
                    "Domain name too long: '%s':", this.name);
        parts = ImmutableList.copyOf(DOT_SPLITTER.split(this.name));
        Preconditions.checkArgument(parts.size() <= MAX_PARTS,
                    "Domain has too many parts: '%s'", this.name);
        Preconditions.checkArgument(hasValidParts(parts),
                    "Not a valid domain name: '%s'", this.name);
        publicSuffixIndex = findSuffixIndex(Optional.<PublicSuffixType>absent());
        registrySuffixIndex = findSuffixIndex(Optional.of(PublicSuffixType.REGISTRY));
    }

    /**
     * Returns the name without its first generations parts, re-validated through from. For parts
     * [a, b, co, uk], ancestor(2) is 'co.uk'.
     */
    private DomainName ancestor(int generations) {
        return from(DOT_JOINER.join(parts.subList(generations, parts.size())));
    }

    /**
     * Walks the suffixes from the whole name down to the last part and returns at the first hit,
     * so the longest matching suffix wins. An exact entry of the wanted type returns its own
     * index. An excluded entry returns the index one part shorter. An UNDER-table entry for
     * everything after the first part returns the current index. For example, if the exact table
     * held 'co.uk', 'a.b.co.uk' would return 2.
     */
    private int findSuffixIndex(Optional<PublicSuffixType> desiredType) {
        int partsSize = parts.size();
        for (int i = 0; i < partsSize; i++) {
            String ancestorName = DOT_JOINER.join(parts.subList(i, partsSize));
            if (matchesType(desiredType, Optional.fromNullable(PublicSuffixPatterns.EXACT.get(ancestorName)))) {
                return i;
            } else if (PublicSuffixPatterns.EXCLUDED.containsKey(ancestorName)) {
                return i + 1;

            } else if (isUnderRegistrySuffix(desiredType, ancestorName)) {
                return i;
            }
        }
        return ABSENT_INDEX;
    }

    public static DomainName from(String domain) {
        return new DomainName(Preconditions.checkNotNull(domain));
    }

    /**
     * Only IllegalArgumentException from validation becomes false. A null name still throws
     * NullPointerException from checkNotNull.
     */
    public static boolean isValid(String name) {
        try {
            from(name);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * With no wanted type, any present table entry matches. Otherwise the entry's type must equal
     * the wanted type.
     */
    private static boolean matchesType(Optional<PublicSuffixType> desired, Optional<PublicSuffixType> actual) {
        return desired.isPresent() ? desired.equals(actual) : actual.isPresent();
    }

    private static boolean isUnderRegistrySuffix(Optional<PublicSuffixType> desiredType, String domain) {
        // Splits at the first dot only, so 'x.co.uk' gives ['x', 'co.uk']. A single-part name
        // gives one element and never matches.
        List<String> parts = DOT_SPLITTER.limit(2).splitToList(domain);
        return parts.size() == 2 && matchesType(desiredType,
                Optional.fromNullable(PublicSuffixPatterns.UNDER.get(parts.get(1))));
    }

    /**
     * The last part gets the stricter check. Any empty, overlong or badly bounded part makes the
     * whole name invalid.
     */
    private static boolean hasValidParts(List<String> parts) {
        final int lastIndexInList = parts.size() - 1;
        if (!isValidPart(parts.get(lastIndexInList), true)) {
            return false;
        }
        for (int i = 0; i < lastIndexInList; i++) {
            if (!isValidPart(parts.get(i), false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each part must be 1 to 63 chars long and must neither start nor end with a dash or
     * underscore. Only its ASCII chars are checked against letters, digits, dash and underscore,
     * so non-ASCII chars are not rejected here. The last part also must not start with a digit, so
     * '1.23' fails while '23.a' passes.
     */
    private static boolean isValidPart(String part, boolean lastPart) {
        return part.length() >= 1 && part.length() <= MAX_PART_LENGTH
                && PART_CHAR_MATCHER.matchesAllOf(CharMatcher.ascii().retainFrom(part))
                && !DASH_UNDERSCORE.matches(part.charAt(0))
                && !DASH_UNDERSCORE.matches(part.charAt(part.length() - 1))
                && (!lastPart || !CharMatcher.digit().matches(part.charAt(0)));
    }

    public boolean isPublicSuffix() {
        return registrySuffixIndex == 0;
    }

    /**
     * Prepends the given parts and validates the result as a new name, so a child that would
     * exceed the length or part limits throws.
     */
    public DomainName child(String leftParts) {
        return from(Preconditions.checkNotNull(leftParts) + "." + name);
    }

    public boolean hasPublicSuffix() {
        return publicSuffixIndex != ABSENT_INDEX;
    }

    public boolean hasParent() {
        return parts.size() > 1;
    }

    public boolean hasRegistrySuffix() {
        return registrySuffixIndex != ABSENT_INDEX;
    }

    public boolean isTopPublicSuffix() {
        return publicSuffixIndex == 0;
    }

    public boolean isRegistrySuffix() {
        return registrySuffixIndex == 1;
    }

    public boolean isTopPublicSuffixOnly() {
        return publicSuffixIndex == 1;
    }

    public boolean hasPublicSuffixAbove() {
        return publicSuffixIndex > 0;
    }

    public boolean hasRegistrySuffixAbove() {
        return registrySuffixIndex > 0;
    }

    public ImmutableList<String> getParts() {
        return parts;
    }

    public DomainName parent() {
        Preconditions.checkState(hasParent(), "Domain '%s' has no parent", name);
        return ancestor(1);
    }

    public DomainName publicSuffix() {
        return hasPublicSuffix() ? ancestor(publicSuffixIndex) : null;
    }

    /**
     * Returns the name that is one part longer than the registry suffix. When the index is 1 that
     * is this name itself; otherwise it is the ancestor just above the suffix. Throws
     * IllegalStateException when the index is 0 or absent. For 'a.b.co.uk' with the suffix at
     * index 2, the result is 'b.co.uk'.
     */
    public DomainName registrySuffix() {
        if (isRegistrySuffix()) {
            return this;
        }
        Preconditions.checkState(hasRegistrySuffixAbove(),
                    "Not under a registry suffix: %s", name);
        return ancestor(registrySuffixIndex - 1);
    }

    public DomainName registrySuffixDomain() {
        return hasRegistrySuffix() ? ancestor(registrySuffixIndex) : null;
    }

    /**
     * Same shape as registrySuffix, but uses publicSuffixIndex.
     */
    public DomainName topPublicSuffix() {
        if (isTopPublicSuffixOnly()) {
            return this;
        }
        Preconditions.checkState(hasPublicSuffixAbove(),
                    "Not under a public suffix: %s", name);
        return ancestor(publicSuffixIndex - 1);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof DomainName) {
            DomainName that = (DomainName) object;
            return this.name.equals(that.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
