/*
 * Each entry exposes only its int type, which the list uses to choose how to show it.
 */
package unnamed

/**
 * An entry of a cleaning list (a group or a file): its type tells the list how to show it.
 */
interface ListItem {
    val itemType: Int
}
