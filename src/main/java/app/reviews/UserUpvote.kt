/*
 * Describes one upvote change on a review: whether it is now upvoted, plus an optional count
 * direction.
 */
package app.reviews

data class UserUpvote(
    val reviewId: String,
    val isUpvoted: Boolean,
    val upvoteCountModifier: UpvoteDirection?
)
