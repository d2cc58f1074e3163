/*
 * Adds a shared empty instance to the descriptor Annotations interface.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations as DescriptorAnnotations
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * The annotations of a type; [EMPTY] holds none.
 */
interface Annotations : DescriptorAnnotations {

    companion object {
        val EMPTY: Annotations = object : Annotations {
            override fun isEmpty(): Boolean = true

            // Every lookup misses, whatever the name.
            override fun findAnnotation(fqName: FqName): AnnotationDescriptor? = null

            override fun hasAnnotation(fqName: FqName): Boolean = false

            // A fresh empty list on each call, so every iteration ends at once and no caller can
            // add through a shared list.
            override fun iterator(): MutableIterator<AnnotationDescriptor> = ArrayList<AnnotationDescriptor>().iterator()
        }
    }
}
