/*
 * Builds a three-level chain of ParamCollector subclasses keyed "root", "csj" and "gdt", adds
 * values through each kind of add call at different levels, and reads the three lists held on the
 * root. The describe helper turns a list into "platformId:ritId[:adType]" text, so the order and
 * content of each list are checked as one string. The child and grandchild lists stay null,
 * showing that pairs are held only at the root.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * An ad network's collector gathers its ids into the lists of the root collector: a child hands each pair to its
 * parent, each kind of pair goes to its own list, and an empty value is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamCollectorTest {

    /**
     * Minimal subclass: attach does nothing, and getKey returns the given key, which addValue uses
     * as the platform id.
     */
    private static class Collector extends ParamCollector {
        private final String key;

        Collector(ParamCollector parent, String key) {
            super(parent);
            this.key = key;
        }

        @Override public void attach(Context context) { }

        @Override public String getKey() { return key; }
    }

    private static String describe(List<AdTrackInfo> infos) {
        StringBuilder text = new StringBuilder();
        for (AdTrackInfo info : infos) {
            text.append(info.platformId).append(':').append(info.ritId);
            // Integer.MIN_VALUE marks a pair with no ad type, so only typed pairs show a third
            // field.
            if (info.adType != Integer.MIN_VALUE) text.append(':').append(info.adType);
            text.append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void childrenGatherTheirPairsIntoTheRootsLists() {
        Collector root = new Collector(null, "root");
        Collector child = new Collector(root, "csj");
        Collector grandChild = new Collector(child, "gdt");

        child.addValue("901");
        grandChild.addValue("902");
        grandChild.addIntPair("ks", 3, "903");
        child.addTypedPair("sigmob", "904");
        grandChild.addTaggedPair("mb", "905");

        // Each addValue is filed under the calling collector's own key, in call order: csj from
        // the child, then gdt from the grandchild.
        assertEquals("csj:901 gdt:902", describe(root.plainPairs));
        // The int pair keeps its given platform and its type 3, and both typed calls share one
        // list in call order.
        assertEquals("ks:903:3 sigmob:904", describe(root.typedPairs));
        assertEquals("mb:905", describe(root.pairs));
        // Lists on non-root collectors are never created.
        assertNull(child.plainPairs);
        assertNull(grandChild.pairs);
    }

    @Test
    public void anEmptyValueIsNotKept() {
        Collector root = new Collector(null, "root");
        // An empty string from a child and null on the root are both dropped, leaving the root's
        // list created but empty.
        new Collector(root, "csj").addValue("");
        root.addValue(null);
        assertTrue(root.plainPairs.isEmpty());
    }
}
