/*
 * Gathers files from storage into up to three display groups: videos from a media query, files
 * matching one filter under one root, and files matching either of two filters under a second
 * root. scanAll runs the video, first-root and second-root collectors in that order and joins only
 * the groups they return, since each collector returns null when it finds nothing. The two
 * file-based collectors pass each file's path and length to the optional pathCallback and
 * sizeCallback as they go. The video collector does not call them. buildSizeSummary is separate:
 * it sizes both roots plus all videos and formats the result.
 */
package unnamed

import com.blankj.utilcode.util.FileUtils
import com.lorvaria.base.utils.MediaArgsType
import java.io.File

object StorageScanner {
    /**
     * Optional listener given each matched file's absolute path by the file-based collectors; when
     * it is null, nothing is reported.
     */
    private var pathCallback: DescriptorFilter<in String, KotlinUnit>? = null
    private var sizeCallback: DescriptorFilter<in Long, KotlinUnit>? = null
    /**
     * Root searched by collectStorageFiles and also counted in buildSizeSummary.
     */
    private val internalRootPath: String = StringLookup.decodeText("")
    private val pathFilter: String = StringLookup.decodeText("")
    /**
     * Root searched twice by collectPathGroups, once with externalFilter and once with
     * secondaryFilter.
     */
    private val externalRootPath: String = StringLookup.decodeText("")
    private val externalFilter: String = StringLookup.decodeText("")
    private val secondaryFilter: String = StringLookup.decodeText("")
    private var totalBytes: Long = 0L

    /**
     * Adds getSize of every video the media query returns; an empty result gives 0.
     */
    private fun videoTotalSize(): Long {
        return MediaQuery.queryMedia(type = MediaArgsType.VIDEO).sumOf { it.getSize() }
    }

    /**
     * Returns null rather than an empty list when the search finds nothing, so scanAll adds
     * nothing. Otherwise it returns a one-element list holding a kind-3 group with one item per
     * file.
     */
    private fun collectStorageFiles(): MutableList<ListItem>? {
        val results = ArrayList<ListItem>()
        val files = FileQuery.findFiles(FileUtils.getFileByPath(internalRootPath), pathFilter)
        if (files.isNullOrEmpty()) return null

        // Accumulated inside the apply block and formatted only after the loop. For example, files
        // of 100 and 250 bytes give a total of 350 before formatting.
        var total = 0L
        val group = FileGroup().apply {
            title = StringLookup.decodeText("")
            kind = 3
            files.forEach { file ->
                total += file.length()
                addItem(FileItem().apply {
                    sizeBytes = file.length()
                    description = FileSizeFormatter.format(file.length())
                    label = file.absolutePath
                    packageName = StringLookup.decodeText("")
                })
                // Callbacks fire after each item is added, so listeners see every file in the same
                // order as the group.
                pathCallback?.invoke(file.absolutePath)
                sizeCallback?.invoke(file.length())
            }
            totalSize = FileSizeFormatter.format(total)
        }
        results.add(group)
        return results
    }

    /**
     * Same shape as collectStorageFiles but kind 1, labelled with the media path and carrying the
     * media uri, with no callbacks.
     */
    private fun collectVideoGroups(): MutableList<ListItem>? {
        val videos = MediaQuery.queryMedia(type = MediaArgsType.VIDEO)
        if (videos.isNullOrEmpty()) return null

        val results = ArrayList<ListItem>()
        val group = FileGroup().apply {
            title = StringLookup.decodeText("")
            kind = 1
            var total = 0L
            videos.forEach { media ->
                total += media.getSize()
                addItem(FileItem().apply {
                    sizeBytes = media.getSize()
                    description = FileSizeFormatter.format(media.getSize())
                    label = media.getPath()
                    uri = media.getUri()
                    packageName = StringLookup.decodeText("")
                })
            }
            totalSize = FileSizeFormatter.format(total)
        }
        results.add(group)
        return results
    }

    /**
     * Builds a single kind-2 group from two searches of the same root. It returns null only when
     * both results are null or empty. filesA items come first, then filesB items. A file matched
     * by both filters is added and counted once per match.
     */
    private fun collectPathGroups(): MutableList<ListItem>? {
        val results = ArrayList<ListItem>()
        val filesA = FileQuery.findFiles(FileUtils.getFileByPath(externalRootPath), externalFilter)
        val filesB = FileQuery.findFiles(FileUtils.getFileByPath(externalRootPath), secondaryFilter)
        if (filesA.isNullOrEmpty() && filesB.isNullOrEmpty()) return null

        var total = 0L
        val group = FileGroup().apply {
            title = StringLookup.decodeText("")
            kind = 2
            // One list may be null while the other has files, so each is checked on its own.
            if (filesA != null) {
                filesA.forEach { file ->
                    total += file.length()
                    addItem(FileItem().apply {
                        sizeBytes = file.length()
                        description = FileSizeFormatter.format(file.length())
                        label = file.absolutePath
                        packageName = StringLookup.decodeText("")
                    })
                    pathCallback?.invoke(file.absolutePath)
                    sizeCallback?.invoke(file.length())
                }
            }
            if (filesB != null) {
                filesB.forEach { file ->
                    total += file.length()
                    addItem(FileItem().apply {
                        sizeBytes = file.length()
                        description = FileSizeFormatter.format(file.length())
                        label = file.absolutePath
                        packageName = StringLookup.decodeText("")
                    })
                    pathCallback?.invoke(file.absolutePath)
                    sizeCallback?.invoke(file.length())
                }
            }
            totalSize = FileSizeFormatter.format(total)
        }
        results.add(group)
        return results
    }

    fun buildSizeSummary(): String {
        // The three byte counts are added before formatting, so the summary describes both roots
        // and the videos as one figure.
        val bytes = FileQuery.sizeText(File(internalRootPath)) + FileQuery.sizeText(File(externalRootPath)) + videoTotalSize()
        val parts = FileSizeFormatter.formatParts(bytes, 1)
        // With exactly two parts, keeps parts[0] up to a decoded marker (all of it if the marker
        // is absent) and appends parts[1]. Any other part count returns a separate decoded string.
        return if (parts.size == 2) parts[0].substringBefore(StringLookup.decodeText(""), parts[0]) + parts[1] else StringLookup.decodeText("")
    }

    fun scanAll(): List<ListItem> {
        totalBytes = 0L
        val list = ArrayList<ListItem>()
        // The call order fixes the result order: videos, then first-root files, then second-root
        // files, with at most one group from each.
        collectVideoGroups()?.let(list::addAll)
        collectStorageFiles()?.let(list::addAll)
        collectPathGroups()?.let(list::addAll)
        return list
    }
}
