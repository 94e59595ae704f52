/*
 * Holds a book card's audio and ebook download flags, plus optional progress, label, size and
 * error details.
 */
package com.jalvolin.compose_ui.components.book_cards

data class BookCardDownloadState(
    val isAudioBookDownloaded: Boolean,
    val isEbookBookDownloaded: Boolean,
    val progressPercent: Int? = null,
    val downloadStateLabel: Int? = null,
    val showDownloadSize: ShowDownloadSize? = null,
    val showDownloadError: ShowDownloadError? = null,
)
