/*
 * Download size to display: the file size alone, or the downloaded amount shown with the file
 * size.
 */
package com.jalvolin.compose_ui.components.book_cards

sealed class ShowDownloadSize {
    data class ShowFileSize(
        val fileSize: Long,
    ) : ShowDownloadSize()

    data class ShowProgressSize(
        val downloadedSize: Long,
        val fileSize: Long,
    ) : ShowDownloadSize()
}
