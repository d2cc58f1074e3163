/*
 * Declares one operation that takes no arguments and returns nothing.
 */
package unnamed

interface Task {
    fun execute()
}
