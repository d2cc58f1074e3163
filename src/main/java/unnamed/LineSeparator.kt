/*
 * Reads the JVM line.separator property once into a constant; `@JvmField` exposes it to Java as a
 * plain field.
 */
package unnamed

import kotlin.jvm.JvmField

object LineSeparator {
    /**
     * 换行符
     */
    @JvmField
    val lineSeparator: String = System.getProperty("line.separator")!!
}
