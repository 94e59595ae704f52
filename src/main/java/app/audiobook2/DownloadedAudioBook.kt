/*
 * PrepareResult for a locally stored audiobook, with its file path and chapters.
 */
package app.audiobook2

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Chapters

internal data class DownloadedAudioBook(
    val book: Book,
    val isbn: String,
    val filePath: String,
    val chapters: Chapters,
) : PrepareResult()
