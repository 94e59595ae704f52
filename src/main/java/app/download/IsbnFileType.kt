/*
 * Pairs an ISBN with a file type, ordered only by file type ordinal.
 */
package app.download

import com.jalvolin.domainmodels.download.FileType

internal data class IsbnFileType(val isbn: String, val fileType: FileType) : Comparable<IsbnFileType> {

    override fun compareTo(other: IsbnFileType): Int = fileType.ordinal.compareTo(other.fileType.ordinal)
}
