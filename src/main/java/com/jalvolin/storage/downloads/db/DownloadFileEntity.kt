/*
 * Holds one download's stored queue state and maps it one to one into the domain DownloadFile.
 */
package com.jalvolin.storage.downloads.db

import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType

data class DownloadFileEntity(
    val isbn: String,
    val fileName: String,
    val type: FileType,
    val bypassQueue: Boolean,
    val queuedTimestamp: Long,
    val progress: Long,
    val fileSize: Long,
    val error: DownloadError?
)

/**
 * Copies all eight fields by name with no conversion, so a null error stays null in the result.
 */
fun DownloadFileEntity.toDownloadFile(): DownloadFile =
    DownloadFile(
        isbn = isbn,
        fileName = fileName,
        type = type,
        bypassQueue = bypassQueue,
        queuedTimestamp = queuedTimestamp,
        progress = progress,
        fileSize = fileSize,
        error = error,
    )
