/*
 * Progress snapshot for one edition: a position per format, session start, start and current
 * progress, storage reference and ownership.
 */
package progress

import org.joda.time.DateTime

data class BookProgress(
    val bookId: Int,
    val audioPosition: Int?,
    val eBookPosition: String?,
    val format: DownloadType,
    val isbn: String,
    val sessionStartTimestamp: DateTime,
    val currentProgress: Double,
    val startProgress: Double,
    val timestamp: DateTime,
    val storageReferenceId: Int?,
    val isEditionOwned: Boolean,
    val periodId: Int?,
)
