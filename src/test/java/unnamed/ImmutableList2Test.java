/*
 * Builds a three-element list by prepending and checks that removeAt leaves the original unchanged
 * while sharing the nodes after the removed one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The persistent list grows at its head and loses an element into a new list, leaving the old one as it was. */
public class ImmutableList2Test {

    @Test
    public void prependAndRemoveMakeNewLists() {
        // Each prepend puts its element in front, so c, b and a in turn give a, b, c.
        ImmutableList2<String> abc = ImmutableList2.<String>empty().prepend("c").prepend("b").prepend("a");
        assertEquals(3, abc.size());
        assertEquals("b", abc.get(1));

        ImmutableList2<String> ac = abc.removeAt(1);
        assertEquals(Arrays.asList("a", "c"), items(ac));
        // The new list's second node is the old list's third: the part after the removed element
        // is shared, not copied.
        assertSame(abc.tail.tail, ac.tail);
        assertEquals(3, abc.size());
        assertEquals("b", abc.get(1));
        assertThrows(IndexOutOfBoundsException.class, () -> abc.get(-1));
        assertEquals("Index: 3", assertThrows(IndexOutOfBoundsException.class, () -> abc.get(3)).getMessage());

        // Prepending b gives b, a, b, c, and removing index 2 drops the second b.
        assertEquals(Arrays.asList("b", "a", "c"), items(abc.prepend("b").removeAt(2)));
    }

    private static List<String> items(ImmutableList2<String> list) {
        List<String> items = new ArrayList<>();
        for (String s : list) {
            items.add(s);
        }
        return items;
    }
}
