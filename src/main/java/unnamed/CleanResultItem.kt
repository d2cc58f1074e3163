package unnamed

/**
 * One suggestion card of the clean result: what it reports ([highlight], [highlightExt], [detail]),
 * its [icon] (a drawable id, or "" for none), its [title], the button's [actionText], the ARouter
 * [route] the button opens and the [eventName] it is reported under.
 */
data class CleanResultItem(
    val highlight: String,
    val highlightExt: String,
    val icon: Any,
    val detail: String,
    val actionText: String,
    val title: String,
    val route: String,
    val eventName: String
)
