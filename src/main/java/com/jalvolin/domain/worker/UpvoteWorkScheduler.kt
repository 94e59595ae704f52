/*
 * Declares scheduling of an upvote, or of its removal, for a review id; both calls return Unit?.
 */
package com.jalvolin.domain.worker

interface UpvoteWorkScheduler {
    fun scheduleUpvoteReview(
        reviewId: String,
    ): Unit?

    fun scheduleDeleteUpvoteForReview(
        reviewId: String,
    ): Unit?
}
