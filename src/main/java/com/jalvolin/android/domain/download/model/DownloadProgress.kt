/*
 * Holds queue size, progress and download count for one progress update.
 */
package com.jalvolin.android.domain.download.model

data class DownloadProgress(
    val queueSize: Int,
    val progress: Int,
    val downloadsCount: Int
)
