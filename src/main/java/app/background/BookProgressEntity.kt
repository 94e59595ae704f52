/*
 * Holds one progress snapshot for a book: its audio and e-book positions, format, ISBN, start and
 * current progress, session start and record timestamps, edition ownership and optional period id.
 */
package app.background

import org.joda.time.DateTime
import progress.DownloadType

data class BookProgressEntity(
    val id: Int,
    val bookId: Int,
    val audioPosition: Int?,
    val eBookPosition: String?,
    val format: DownloadType,
    val isbn: String,
    val sessionStartTimestamp: DateTime,
    val currentProgress: Double,
    val startProgress: Double,
    val timestamp: DateTime,
    val isEditionOwned: Boolean,
    val periodId: Int?,
)
