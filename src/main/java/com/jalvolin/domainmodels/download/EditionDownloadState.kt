/*
 * Ties a download status to an edition's ISBN and checks it, also on null or per book format.
 */
package com.jalvolin.domainmodels.download

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn

data class EditionDownloadState(
    val isbn: String,
    val downloadState: DownloadState,
)

/**
 * Needs an entry with the audiobook ISBN in Downloaded state; an empty list gives false.
 */
fun List<EditionDownloadState>.isAudioBookDownloaded(book: Book): Boolean = any { state ->
    state.isbn == book.audioBookIsbn && state.isDownloaded()
}

fun EditionDownloadState?.isDownloaded(): Boolean =
    this?.downloadState == DownloadState.Downloaded

fun EditionDownloadState?.isDownloading(): Boolean =
    this?.downloadState is DownloadState.Downloading

fun List<EditionDownloadState>.isEbookDownloaded(book: Book): Boolean = any { state ->
    state.isbn == book.eBookIsbn && state.isDownloaded()
}

/**
 * Null counts as not downloaded here, whereas the other checks return false for null.
 */
fun EditionDownloadState?.isNotDownloaded(): Boolean =
    this == null || downloadState == DownloadState.NotDownloaded
