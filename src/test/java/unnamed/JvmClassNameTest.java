/*
 * Tests JvmClassName conversions. A class id made of a package and a dotted relative name becomes
 * an internal name, with slashes for the package and dollars for nesting. That name reads back as
 * its package and as a dotted name with the dollars kept, and byClassId and byInternalName give
 * equal names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** A JVM class name is made from a class id or a dotted name, and split back into package and class. */
public class JvmClassNameTest {

    @Test
    public void nestedClassesAreJoinedWithDollarsUnderTheirPackagePath() {
        JvmClassName name = JvmClassName.byClassId(new ClassIdentifier(
                new ClassDescriptor2("kotlin.collections"), new ClassDescriptor2("Map.Entry")));
        // For package kotlin.collections and class Map.Entry, the package dots become slashes and
        // the nesting dot becomes a dollar.
        assertEquals("kotlin/collections/Map$Entry", name.getInternalName());
        assertEquals("kotlin.collections", name.getPackageFqName().asString());
        assertEquals("kotlin.collections.Map$Entry", name.getFqNameForClassNameWithoutDollars().asString());
        assertEquals(JvmClassName.byInternalName("kotlin/collections/Map$Entry"), name);
    }

    @Test
    public void aClassInTheRootPackageHasNoPathAndTheRootPackage() {
        JvmClassName name = JvmClassName.byClassId(new ClassIdentifier(ClassDescriptor2.ROOT, new ClassDescriptor2("Top.In")));
        // In the root package no path and no slash are put in front.
        assertEquals("Top$In", name.getInternalName());
        assertTrue(name.getPackageFqName().isRoot());
        // byFqNameWithoutInnerClasses swaps every dot for a slash, and toString gives the internal
        // name.
        assertEquals("kotlin/Metadata", JvmClassName.byFqNameWithoutInnerClasses(new ClassDescriptor2("kotlin.Metadata")).toString());
    }

    @Test
    public void aNullArgumentIsNamedInTheError() {
        try {
            JvmClassName.byInternalName(null);
            fail("accepted null");
        } catch (IllegalArgumentException e) {
            // The message names both the parameter and the method's internal class path.
            assertEquals("Argument for @NotNull parameter 'internalName' of "
                    + "kotlin/reflect/jvm/internal/impl/resolve/jvm/JvmClassName.byInternalName must not be null", e.getMessage());
        }
    }
}
