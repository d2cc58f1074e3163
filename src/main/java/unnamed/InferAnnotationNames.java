/*
 * Singleton holding the names of two Kotlin annotations, kotlin.internal.NoInfer and
 * kotlin.internal.Exact, as ClassDescriptor2 values returned by getAnnotations.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class InferAnnotationNames {
    @NotNull
    public static final InferAnnotationNames INSTANCE;
    @NotNull
    private static final Set<ClassDescriptor2> INFER_ANNOTATIONS;

    private InferAnnotationNames() {
    }

    @NotNull
    public final Set<ClassDescriptor2> getAnnotations() {
        return INFER_ANNOTATIONS;
    }

    static {
        InferAnnotationNames inferAnnotationNames;
        INSTANCE = inferAnnotationNames = new InferAnnotationNames();
        // The set is created once when the class loads, and each call to getAnnotations returns
        // that same set.
        INFER_ANNOTATIONS = SetsKt.setOf(new ClassDescriptor2[]{new ClassDescriptor2("kotlin.internal.NoInfer"), new ClassDescriptor2("kotlin.internal.Exact")});
    }
}
