/*
 * A junk row: title, icons, a pair of count strings and a check flag.
 */
package unnamed

data class JunkItem(
    var title: String,
    var icon: Int,
    var junkCount: Pair<String, String>,
    var checkIcon: Int,
    var isCheck: Boolean
)
