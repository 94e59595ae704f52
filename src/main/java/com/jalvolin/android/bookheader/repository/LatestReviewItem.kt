/*
 * Groups a book with its reviews and a flag for whether a subscription is active.
 */
package com.jalvolin.android.bookheader.repository

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review

data class LatestReviewItem(
    val reviews: List<Review>,
    val isActiveSubscription: Boolean,
    val book: Book,
)
