/*
 * Declares what a class declaration exposes: Kotlin modality, companion, inner and external flags,
 * and re-declares the inherited getVisibility as non-null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import org.jetbrains.annotations.NotNull;

public interface ClassDescriptorTraits extends DeclarationElement, VisibilityHolder {
   @NotNull
   Modality getModality();

   boolean isCompanion();

   boolean isInner();

   @Override
   @NotNull
   MemberVisibility getVisibility();

   boolean isExternal();
}
