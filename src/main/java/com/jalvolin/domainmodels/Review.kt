/*
 * Immutable book review in which only id, bookId, reviewer name and text are required; createdAt
 * defaults to the current time, taken anew on each construction.
 */
package com.jalvolin.domainmodels

import com.jalvolin.domainmodels.review.SwiftReviewCategory
import org.joda.time.DateTime

data class Review(
    val id: String,
    val bookId: Int,
    val reviewerName: String,
    val reviewText: String,
    val title: String? = null,
    val createdAt: DateTime = DateTime.now(),
    val upvoteCount: Int? = null,
    val bookRating: Int? = null,
    val narrationRating: Int? = null,
    val swiftReviews: List<SwiftReviewCategory>? = null
)
