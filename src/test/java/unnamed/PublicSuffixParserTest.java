/*
 * Checks that the suffix parser turns an encoded trie of reversed domain labels into a map from
 * each full suffix to its kind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import org.junit.Test;

/** The suffix parser reads the encoded trie of reversed labels into public suffixes and their kinds. */
public class PublicSuffixParserTest {

    @Test
    public void readsRegistryAndPrivateSuffixes() {
        // "com" (registry, with children) holds "example.com" (private leaf); "uk" is a registry leaf
        ImmutableMap<String, PublicSuffixType> suffixes = PublicSuffixParser.parse("moc!.elpmaxe,?ku?");
        // The whole map is compared, so any extra or missing suffix fails the test.
        assertEquals(ImmutableMap.of(
                "com", PublicSuffixType.REGISTRY,
                "example.com", PublicSuffixType.PRIVATE,
                "uk", PublicSuffixType.REGISTRY), suffixes);
    }
}
