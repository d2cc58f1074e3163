/*
 * Checks DescriptorComparator on stub declarations. Decl supplies a name, class kind, inner flag
 * and text through the ClassOwner interface, and the comparator reads these to order them. The
 * nested PriorityComparator is also checked on its own. Two bare Body objects with equal names are
 * expected to raise an AssertionError.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.name.Name;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The declaration comparator puts enum entries first, then orders by name, kind, inner-ness and full text. */
public class DescriptorComparatorTest {

    /**
     * A stub declaration that the comparator sees as a Body whose body is itself.
     */
    private static final class Decl implements ClassOwner {
        private final String name;
        private final ClassKind kind;
        private final boolean inner;
        private final String text;

        Decl(String name, ClassKind kind, boolean inner, String text) {
            this.name = name;
            this.kind = kind;
            this.inner = inner;
            this.text = text;
        }

        @Override public Name getName() { return Name.identifier(name); }
        @Override public Body getBody() { return this; }
        @Override public ClassKind getKind() { return kind; }
        @Override public boolean isInner() { return inner; }
        /**
         * toString gives the full text, which is the last tie-breaker.
         */
        @Override public String toString() { return text; }
    }

    @Test
    public void ordersClassDeclarations() {
        // An enum entry named "Zed" still sorts first, so priority beats the name.
        Decl entry = new Decl("Zed", ClassKind.ENUM_ENTRY, false, "entry");
        Decl laterName = new Decl("B", ClassKind.CLASS, false, "class B");
        Decl anInterface = new Decl("A", ClassKind.INTERFACE, false, "interface A");
        Decl inner = new Decl("A", ClassKind.CLASS, true, "inner class A");
        Decl plainY = new Decl("A", ClassKind.CLASS, false, "y class A");
        // plainX and plainY differ only in their text, so "x class A" must come before "y class
        // A".
        Decl plainX = new Decl("A", ClassKind.CLASS, false, "x class A");

        // The input order is shuffled so the result depends only on the comparator.
        List<Body> sorted = new ArrayList<>(Arrays.asList(laterName, plainY, inner, anInterface, entry, plainX));
        sorted.sort(DescriptorComparator.INSTANCE);
        // Among the "A" declarations the classes come before the interface, and within the classes
        // the non-inner ones come before the inner one. "B" comes last by name.
        assertEquals(Arrays.asList(entry, plainX, plainY, inner, anInterface, laterName), sorted);

        Decl otherEntry = new Decl("Abc", ClassKind.ENUM_ENTRY, false, "other entry");
        // Two enum entries have equal priority whatever their names.
        assertEquals(0, DescriptorComparator.PriorityComparator.INSTANCE.compare(entry, otherEntry));
        assertTrue(DescriptorComparator.PriorityComparator.INSTANCE.compare(entry, laterName) < 0);
    }

    @Test(expected = AssertionError.class)
    public void refusesPairsOfUnknownDeclarations() {
        // Neither object is a ClassOwner and their names are equal; the test expects the
        // comparator to fail on such a pair.
        Body plain = new Body() {
            @Override public Name getName() { return Name.identifier("same"); }
            @Override public Body getBody() { return this; }
        };
        Body other = new Body() {
            @Override public Name getName() { return Name.identifier("same"); }
            @Override public Body getBody() { return this; }
        };
        DescriptorComparator.INSTANCE.compare(plain, other);
    }
}
