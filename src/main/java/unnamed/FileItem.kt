/*
 * A list entry of item type 22 that holds one file's path, size, selection flag, URI and text
 * fields.
 */
package unnamed

import android.net.Uri

class FileItem : ListItem {

    override val itemType: Int
        get() = 22

    var filePath: String = ""
    var sizeBytes: Long = 0L
    var selected: Boolean = false
    var uri: Uri? = null
    var label: String = ""
    var description: String = ""
    var packageName: String = ""
    var mimeType: String = ""

    companion object {
        @JvmField
        val PRIMARY_TEXT: String = StringLookup.decodeText("")

        @JvmField
        val SECONDARY_TEXT: String = StringLookup.decodeText("")
    }
}
