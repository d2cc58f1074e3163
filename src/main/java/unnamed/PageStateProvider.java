/*
 * Extends AnnotationDescriptor with one query reporting whether something is currently active.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;

public interface PageStateProvider extends AnnotationDescriptor {
    /** 是否处于活动状态 */
    boolean isActive();
}
