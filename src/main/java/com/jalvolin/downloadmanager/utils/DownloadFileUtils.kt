package com.jalvolin.downloadmanager.utils

import android.content.Context
import com.jalvolin.domainmodels.download.FileType
import java.io.File

/**
 * Where downloaded books are stored and what they are called. The names match
 * JALVOLIN_DOWNLOAD_FILE_REGEXP, so purging and the legacy migration find them.
 */
object DownloadFileUtils {

    /**
     * The "downloads" folder in the app's files dir, created when missing. FileDownloader
     * encrypts what it writes under "/downloads/".
     */
    fun getDownloadsDir(context: Context): File {
        val downloadsDir = File(context.filesDir, "downloads")
        if (!downloadsDir.exists()) downloadsDir.mkdir()
        return downloadsDir
    }

    /**
     * For example, an EBook with ISBN 123 is "JalvoLin_TextBook_123.epub". FileType.Unknown has no
     * name and throws IllegalArgumentException.
     */
    fun generateBookName(isbn: String, fileType: FileType): String {
        val (bookType, fileExtension) = when (fileType) {
            FileType.EBook -> "Text" to "epub"
            FileType.AudioBook -> "Audio" to "mp4"
            FileType.Unknown -> throw IllegalArgumentException("Invalid file type!")
        }
        return "JalvoLin_${bookType}Book_$isbn.$fileExtension"
    }
}
