/*
 * Per-user state shown with a book: saved, read and finished flags, plus optional progress, latest
 * edition format and the user's rating.
 */
package com.jalvolin.domainmodels.decoration

import com.jalvolin.domainmodels.Book

data class FullBookDecoration(
    val isSaved: Boolean,
    val isMarkedAsRead: Boolean,
    val isFinished: Boolean,
    val progress: Double?,
    val latestFormat: Book.Edition.Format?,
    val userRating: Int?
)
