package com.jalvolin.downloadmanager.ui.downloadbar

/**
 * What the download bar shows: whether anything is queued or downloading, how many files wait in
 * the queue, how many failed, the current file's progress in percent and the title of its book.
 */
data class DownloadBarState(
    val isActive: Boolean,
    val totalCount: Int,
    val downloadedCount: Int,
    val progressFraction: Double,
    val bannerTitle: String?,
)
