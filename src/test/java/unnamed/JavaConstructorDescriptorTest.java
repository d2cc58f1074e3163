/*
 * Tests creating and copying JavaConstructorDescriptor with stub owners. A constructor is made for
 * owner A and given parameter-name flags, then copied to owner B with createSubstitutedCopy. The
 * copy must take the new owner and kind and carry both flags, while the original stays a
 * declaration. Copying with a kind other than declaration or synthesized throws, and a null
 * annotations argument is rejected with a message naming the parameter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** A Java class's constructor descriptor is copied to another owner with its parameter-name facts, only as a declaration. */
public class JavaConstructorDescriptorTest {

    /**
     * One shared source element, passed to every creation and copy; its anonymous subclass
     * overrides nothing.
     */
    private final Describable2 source = new Describable2() { };

    /**
     * Builds a minimal non-inner owner of kind CLASS with the given name, which returns itself as
     * its body.
     */
    private static ClassOwner owner(String name) {
        return new ClassOwner() {
            @Override public ClassKind getKind() { return ClassKind.CLASS; }
            @Override public boolean isInner() { return false; }
            @Override public Name getName() { return Name.identifier(name); }
            @Override public Body getBody() { return this; }
        };
    }

    @Test
    public void aCopyHasTheNewOwnerKindAndParameterNameFacts() {
        JavaConstructorDescriptor constructor = JavaConstructorDescriptor.createJavaConstructor(owner("A"), AnnotationSet.EMPTY, true, source);
        // The two flags get opposite values, true and false, so the copy's checks can tell them
        // apart.
        constructor.setStableParameterNames(true);
        constructor.setSynthesizedParameterNames(false);
        ClassOwner other = owner("B");

        JavaConstructorDescriptor copy = constructor.createSubstitutedCopy(other, null, Kind.SYNTHESIZED, null, AnnotationSet.EMPTY, source);
        assertSame(other, copy.getContainingDeclaration());
        assertEquals(Kind.SYNTHESIZED, copy.getKind());
        assertTrue(copy.getStableParameterNames());
        assertFalse(copy.getSynthesizedParameterNames());
        // The copy returns itself as its body, not the original.
        assertSame(copy, copy.getBody());
        // Copying leaves the source constructor's kind as DECLARATION.
        assertEquals(Kind.DECLARATION, constructor.getKind());
    }

    @Test
    public void onlyDeclarationsAndSynthesizedConstructorsAreCopied() {
        JavaConstructorDescriptor constructor = JavaConstructorDescriptor.createJavaConstructor(owner("A"), AnnotationSet.EMPTY, false, source);
        constructor.setStableParameterNames(false);
        constructor.setSynthesizedParameterNames(true);
        try {
            // FAKE_OVERRIDE is neither a declaration nor synthesized, so the copy is refused with
            // an IllegalStateException whose message starts as checked below.
            constructor.createSubstitutedCopy(owner("B"), null, Kind.FAKE_OVERRIDE, null, AnnotationSet.EMPTY, source);
            fail("copied a fake override");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("Attempt at creating a constructor that is not a declaration"));
        }
    }

    @Test
    public void aMissingArgumentIsNamed() {
        try {
            JavaConstructorDescriptor.createJavaConstructor(owner("A"), null, true, source);
            fail("accepted no annotations");
        } catch (IllegalArgumentException e) {
            // The message names both the parameter and the method's full internal class path, so
            // renaming either breaks this check.
            assertEquals("Argument for @NotNull parameter 'annotations' of kotlin/reflect/jvm/internal/impl/load/java/"
                    + "descriptors/JavaClassConstructorDescriptor.createJavaConstructor must not be null", e.getMessage());
        }
    }
}
