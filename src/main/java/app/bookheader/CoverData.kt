/*
 * Carries what the header cover shows: image, sync flag, progress, accessibility title, click
 * enablement and source data.
 */
package app.bookheader

import app.bookdetails2.BookHeaderData

data class CoverData(
    val imageUrl: String?,
    val isSynched: Boolean,
    val progress: Double?,
    val accessibilityTitle: String?,
    val enableCoverClicks: Boolean,
    val bookHeaderData: BookHeaderData?,
)
