/*
 * One queued file download with progress, size and any error; queuedTimestamp defaults to
 * construction time.
 */
package com.jalvolin.domainmodels.download

data class DownloadFile(
    val isbn: String = "",
    val fileName: String,
    val type: FileType,
    val bypassQueue: Boolean = false,
    val queuedTimestamp: Long = System.currentTimeMillis(),
    val progress: Long = 0,
    val fileSize: Long = 0,
    val error: DownloadError? = null,
)
