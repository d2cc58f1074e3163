package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReplaceableType extends NamedNode {
  @NotNull
  ReplaceableType makeNotNullable();

  /**
   * Substitutes the type with the given substitutor; may return {@code null}.
   */
  @Nullable
  ReplaceableType substitute(@NotNull TypeSubstitutor typeSubstitutor);
}
