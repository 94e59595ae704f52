/*
 * A PrepareResult carrying a book, its ISBN, playback URL, chapters and a preview flag.
 */
package app.audiobook2

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Chapters

data class StreamingAudioBook(
    val book: Book,
    val isbn: String,
    val playbackUrl: String,
    val chapters: Chapters,
    val listenPreview: Boolean,
) : PrepareResult()
