/*
 * Maps the network review models onto domain models: each ApiReview becomes a Review, a page of
 * ApiReviews becomes Reviews with its page links, and each category attached to a review goes
 * through toSwiftReviewCategory. Every list is mapped element by element, so the order of reviews,
 * categories and items stays the same.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Links
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.Reviews
import com.jalvolin.api.reviews.ApiSwiftReviewCategory
import com.jalvolin.domainmodels.review.SwiftReviewCategory
import com.jalvolin.domainmodels.review.SwiftReviewCategoryType
import com.jalvolin.domainmodels.review.SwiftReviewItem

/**
 * A null swiftReviews stays null and does not become an empty list, so callers can still tell an
 * absent list from an empty one. Every field except title and swiftReviews passes through
 * unchanged.
 */
internal fun ApiReview.toReview(): Review {
    return Review(
        id = id,
        bookId = bookId,
        reviewerName = reviewerName,
        reviewText = reviewText,
        title = title.orEmpty(),
        createdAt = createdAt,
        upvoteCount = upvoteCount,
        bookRating = bookRating,
        narrationRating = narrationRating,
        swiftReviews =
            swiftReviews?.map { id ->
                id.toSwiftReviewCategory()
            },
    )
}

internal fun ApiReviews.toReviews(): Reviews {
    return Reviews(
        reviews = embedded.reviews.map { it.toReview() },
        links = Links(links.self, links.next, links.prev),
    )
}

/**
 * A missing title becomes an empty string; a null or unrecognised type, matched case-sensitively,
 * maps to UNKNOWN.
 */
internal fun ApiSwiftReviewCategory.toSwiftReviewCategory(): SwiftReviewCategory =
    SwiftReviewCategory(
        displayName = title.orEmpty(),
        type =
            when (type) {
                "recommendation" -> SwiftReviewCategoryType.RECOMMENDATION
                "book" -> SwiftReviewCategoryType.BOOK
                "narration" -> SwiftReviewCategoryType.NARRATION
                else -> SwiftReviewCategoryType.UNKNOWN
            },
        maxSelection = maxSelection,
        swiftReviewItems = items.map { SwiftReviewItem(it.id, it.translationKey) },
    )
