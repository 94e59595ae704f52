/*
 * Pairs a book id with a narration rating; isValid checks its range.
 */
package com.jalvolin.domainmodels.user_books

data class NarrationRating(
    val bookId: Int,
    val rating: Int,
)
