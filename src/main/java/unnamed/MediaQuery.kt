/*
 * Queries the media store's external video table for the id, file path and size of every row, and
 * returns them as MediaFile values. Each value gets a content uri built from its id. The list is
 * empty when the query returns no cursor.
 */
package unnamed

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import com.lorvaria.base.utils.MediaArgsType

/**
 * Asks the phone's media store for its media files of a kind (videos): each with its path, size and content uri.
 */
object MediaQuery {

    class MediaFile(private val path: String, private val size: Long, private val uri: Uri) {
        fun getPath(): String = path
        fun getSize(): Long = size
        fun getUri(): Uri = uri
    }

    @JvmStatic
    fun queryMedia(type: MediaArgsType): List<MediaFile> {
        val contentUri = when (type) {
            // The when covers every MediaArgsType value, so adding a new value fails to compile
            // until its table is added here.
            MediaArgsType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        val result = ArrayList<MediaFile>()
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE)
        // use closes the cursor even if reading throws. getColumnIndexOrThrow throws
        // IllegalArgumentException for a missing column.
        Utils.getApp().contentResolver.query(contentUri, projection, null, null, null)?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            while (cursor.moveToNext()) {
                // A row with id 42 gets the table uri with /42 appended, and a null path becomes
                // an empty string.
                result.add(MediaFile(
                    cursor.getString(dataColumn) ?: "",
                    cursor.getLong(sizeColumn),
                    ContentUris.withAppendedId(contentUri, cursor.getLong(idColumn))
                ))
            }
        }
        return result
    }
}
