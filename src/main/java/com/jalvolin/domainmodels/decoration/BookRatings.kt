/*
 * Pairs a book's own rating with its narration rating.
 */
package com.jalvolin.domainmodels.decoration

data class BookRatings(
    val bookRating: RatingDecoration,
    val narrationRating: RatingDecoration,
)
