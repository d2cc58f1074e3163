/*
 * Shared constants naming Java, JetBrains and Kotlin annotations, plus one package, as
 * ClassDescriptor2 values, along with the identifier value and a JVM type descriptor for
 * kotlin.Metadata.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

public final class JvmNames {
    public static final ClassDescriptor2 METADATA_FQ_NAME = new ClassDescriptor2("kotlin.Metadata");
    /**
     * Builds the JVM descriptor form L<internal name>; and the char prefix joins as text because a
     * String follows it. If the internal name is kotlin/Metadata, the value is Lkotlin/Metadata;.
     * This field reads METADATA_FQ_NAME, so it must stay below it, because static fields
     * initialise in textual order.
     */
    public static final String METADATA_DESC = 'L' + JvmClassName.byFqNameWithoutInnerClasses(METADATA_FQ_NAME).getInternalName() + ';';

    public static final Name VALUE_NAME = Name.identifier("value");


    /**
     * getCanonicalName ties these four names to the actual annotation classes, so a misspelt name
     * fails to compile instead of yielding a wrong string.
     */
    public static final ClassDescriptor2 TARGET_FQ_NAME = new ClassDescriptor2(Target.class.getCanonicalName());

    public static final ClassDescriptor2 RETENTION_FQ_NAME = new ClassDescriptor2(Retention.class.getCanonicalName());

    public static final ClassDescriptor2 DEPRECATED_FQ_NAME = new ClassDescriptor2(Deprecated.class.getCanonicalName());

    public static final ClassDescriptor2 DOCUMENTED_FQ_NAME = new ClassDescriptor2(Documented.class.getCanonicalName());

    /**
     * Written as a literal, so loading this class never touches the Repeatable class itself.
     */
    public static final ClassDescriptor2 REPEATABLE_FQ_NAME = new ClassDescriptor2("java.lang.annotation.Repeatable");


    public static final ClassDescriptor2 NOT_NULL_FQ_NAME = new ClassDescriptor2("org.jetbrains.annotations.NotNull");
    public static final ClassDescriptor2 NULLABLE_FQ_NAME = new ClassDescriptor2("org.jetbrains.annotations.Nullable");
    public static final ClassDescriptor2 MUTABLE_FQ_NAME = new ClassDescriptor2("org.jetbrains.annotations.Mutable");
    public static final ClassDescriptor2 READ_ONLY_FQ_NAME = new ClassDescriptor2("org.jetbrains.annotations.ReadOnly");
    public static final ClassDescriptor2 JVM_READ_ONLY_FQ_NAME = new ClassDescriptor2("kotlin.annotations.jvm.ReadOnly");
    public static final ClassDescriptor2 JVM_MUTABLE_FQ_NAME = new ClassDescriptor2("kotlin.annotations.jvm.Mutable");
    public static final ClassDescriptor2 PURELY_IMPLEMENTS_FQ_NAME = new ClassDescriptor2("kotlin.jvm.PurelyImplements");

    /**
     * A package name rather than an annotation; the two enhanced names below lie inside it.
     */
    public static final ClassDescriptor2 JVM_INTERNAL_FQ_NAME = new ClassDescriptor2("kotlin.jvm.internal");

    public static final ClassDescriptor2 ENHANCED_NULLABILITY_FQ_NAME = new ClassDescriptor2("kotlin.jvm.internal.EnhancedNullability");
    public static final ClassDescriptor2 ENHANCED_MUTABILITY_FQ_NAME = new ClassDescriptor2("kotlin.jvm.internal.EnhancedMutability");
}
