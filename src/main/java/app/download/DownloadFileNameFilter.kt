/*
 * Filters directory listings by a numeric mode fixed at construction; the purge code passes modes
 * 0, 1 and 2 to pick download files in three directories.
 */
package app.download

import app.download4.DownloadCacheFiles
import com.braze.Braze
import java.io.File
import java.io.FilenameFilter

class DownloadFileNameFilter(val type: Int) : FilenameFilter {
    override fun accept(file: File?, name: String?): Boolean {
        return when (type) {
            0 -> name != null && DownloadCacheFiles.FILE_NAME_PATTERN.matches(name)
            1 -> name != null && DownloadCacheFiles.FILE_NAME_PATTERN.matches(name)
            2 -> name != null && name.endsWith(".bb_download")
            3 -> DownloadCacheFiles.FILE_NAME_PATTERN.matches(name!!)
            4 -> name!!.startsWith("aqs.")
            5 -> name!!.startsWith(".ae")
            6 -> name!!.startsWith("event")
            7 -> {
                // Mode 7 accepts what mode 6 accepts, except names ending in an underscore:
                // "event1_" is rejected.
                name!!.startsWith("event") && !name.endsWith("_")
            }
            else -> Braze.a(file, name)
        }
    }
}
