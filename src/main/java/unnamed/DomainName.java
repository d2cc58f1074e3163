package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.Immutable;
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

    private static final v30 DOT_MATCHER = v30.OooO0Oo("");

    private static final q40 DOT_SPLITTER = q40.OooO0oo('.');

    private static final h40 DOT_JOINER = h40.OooOOOO('.');

    private static final int MAX_PARTS = 127;

    private static final int MAX_DOMAIN_LENGTH = 253;

    private static final int MAX_PART_LENGTH = 63;

    private static final v30 DASH_UNDERSCORE = v30.OooO0Oo("-_");

    private static final v30 PART_CHAR_MATCHER =
            v30.OooOo().Oooo0(DASH_UNDERSCORE);

    private static final int ABSENT_INDEX = -1;

    private final String name;

    private final ImmutableList<String> parts;

    private final int publicSuffixIndex;

    private final int registrySuffixIndex;

    public DomainName(String domain) {
        final String name = u30.OooO0oO(DOT_MATCHER.Oooo0oO(domain, '.'));
        if (name.endsWith(".")) {
            this.name = name.substring(0, name.length() - 1);
        } else {
            this.name = name;
        }
        m40.OooOo0(this.name.length() <= MAX_DOMAIN_LENGTH,
                    "Domain name too long: '%s':", this.name);
        parts = ImmutableList.copyOf(DOT_SPLITTER.OooOOO(this.name));
        m40.OooOo0(parts.size() <= MAX_PARTS,
                    "Domain has too many parts: '%s'", this.name);
        m40.OooOo0(hasValidParts(parts),
                    "Not a valid domain name: '%s'", this.name);
        publicSuffixIndex = findSuffixIndex(Optional.<PublicSuffixType>absent());
        registrySuffixIndex = findSuffixIndex(Optional.of(PublicSuffixType.REGISTRY));
    }

    private DomainName ancestor(int generations) {
        return from(DOT_JOINER.OooOO0O(parts.subList(generations, parts.size())));
    }

    private int findSuffixIndex(Optional<PublicSuffixType> desiredType) {
        int partsSize = parts.size();
        for (int i = 0; i < partsSize; i++) {
            String ancestorName = DOT_JOINER.OooOO0O(parts.subList(i, partsSize));
            if (matchesType(desiredType, Optional.fromNullable(PublicSuffixTable.exactRules.get(ancestorName)))) {
                return i;
            } else if (PublicSuffixTable.exceptionRules.containsKey(ancestorName)) {
                return i + 1;

            } else if (isUnderRegistrySuffix(desiredType, ancestorName)) {
                return i;
            }
        }
        return ABSENT_INDEX;
    }

    public static DomainName from(String domain) {
        return new DomainName(m40.OooOooo(domain));
    }

    public static boolean isValid(String name) {
        try {
            from(name);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean matchesType(Optional<PublicSuffixType> desired, Optional<PublicSuffixType> actual) {
        return desired.isPresent() ? desired.equals(actual) : actual.isPresent();
    }

    private static boolean isUnderRegistrySuffix(Optional<PublicSuffixType> desiredType, String domain) {
        List<String> parts = DOT_SPLITTER.OooO0o(2).OooOOOO(domain);
        return parts.size() == 2 && matchesType(desiredType,
                Optional.fromNullable(PublicSuffixTable.wildcardRules.get(parts.get(1))));
    }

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

    private static boolean isValidPart(String part, boolean lastPart) {
        return part.length() >= 1 && part.length() <= MAX_PART_LENGTH
                && PART_CHAR_MATCHER.OooOoo(v30.OooO0o().Oooo(part))
                && !DASH_UNDERSCORE.OooOoo0(part.charAt(0))
                && !DASH_UNDERSCORE.OooOoo0(part.charAt(part.length() - 1))
                && (!lastPart || !v30.OooOO0().OooOoo0(part.charAt(0)));
    }

    public boolean isPublicSuffix() {
        return registrySuffixIndex == 0;
    }

    public DomainName child(String leftParts) {
        return from(m40.OooOooo(leftParts) + "." + name);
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
        m40.o0OOO0o(hasParent(), "Domain '%s' has no parent", name);
        return ancestor(1);
    }

    public DomainName publicSuffix() {
        return hasPublicSuffix() ? ancestor(publicSuffixIndex) : null;
    }

    public DomainName registrySuffix() {
        if (isRegistrySuffix()) {
            return this;
        }
        m40.o0OOO0o(hasRegistrySuffixAbove(),
                    "Not under a registry suffix: %s", name);
        return ancestor(registrySuffixIndex - 1);
    }

    public DomainName registrySuffixDomain() {
        return hasRegistrySuffix() ? ancestor(registrySuffixIndex) : null;
    }

    public DomainName topPublicSuffix() {
        if (isTopPublicSuffixOnly()) {
            return this;
        }
        m40.o0OOO0o(hasPublicSuffixAbove(),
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
