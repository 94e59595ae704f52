package com.jalvolin.api.model

import com.jalvolin.domainmodels.Links
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.Reviews
import mapping.toSwiftReviewCategory

/**
 * A null title becomes an empty string. A null swiftReviews stays null rather than becoming an
 * empty list.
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
        items = embedded.reviews.map { it.toReview() },
        links = Links(links.self, links.next, links.prev),
    )
}
