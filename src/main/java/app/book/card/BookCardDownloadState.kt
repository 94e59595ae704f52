/*
 * Holds a book card's download flags, with optional progress percent, label, size and error.
 */
package app.book.card

import app.ui.common3.ComposeHelpers

data class BookCardDownloadState(
    val isAudioBookDownloaded: Boolean,
    val isEbookBookDownloaded: Boolean,
    val progressPercent: Int? = null,
    val downloadStateLabel: Int? = null,
    val showDownloadSize: ComposeHelpers? = null,
    val showDownloadError: ShowDownloadError? = null,
)
