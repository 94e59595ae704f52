/*
 * Holds one book's optional narration and book ratings, each with a display string computed once
 * at construction.
 */
package com.jalvolin.android.bookdetails.components

import com.jalvolin.domainmodels.Book

data class RatingSectionData(
    val bookId: Int,
    val narrationRating: Rating?,
    val bookRating: Rating?,
    val data: Book,
) {
    data class Rating(
        val rating: Number,
        val isUserRating: Boolean,
    ) {
        /**
         * User ratings print as given; others round to one decimal in the default locale, so 3.86
         * becomes "3.9".
         */
        val formattedRating =
            if (isUserRating) {
                rating.toString()
            } else {
                "%.1f".format(rating.toFloat())
            }

        /**
         * Zero or negative values count as no rating.
         */
        fun hasAnyRating(): Boolean = rating.toFloat() > 0
    }
}
