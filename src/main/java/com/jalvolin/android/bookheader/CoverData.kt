/*
 * Holds the values used to draw a book cover; every field except the two flags is nullable.
 */
package com.jalvolin.android.bookheader

import com.jalvolin.android.bookheader.repository.BookHeaderData

data class CoverData(
    val imageUrl: String?,
    val isSynched: Boolean,
    val progress: Double?,
    val accessibilityTitle: String?,
    val enableCoverClicks: Boolean,
    val bookHeaderData: BookHeaderData?,
)
