package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A named thing is written as its name, followed by its description in brackets when it has one. */
public class NamedDescriptorTest {

    @Test
    public void writesTheNameWithItsDescriptionWhenThereIsOne() {
        assertEquals("cache (app files)", new NamedDescriptor("cache", () -> "app files") { }.toString());
        assertEquals("cache", new NamedDescriptor("cache", () -> "") { }.toString());
    }
}
