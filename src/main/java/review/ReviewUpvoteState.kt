/*
 * Pairs a review id with its upvoted flag and upvote count.
 */
package review

data class ReviewUpvoteState(
    val reviewId: String,
    val isUpvoted: Boolean,
    val upvoteCount: Int,
)
