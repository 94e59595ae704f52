/*
 * Holds a review's upvote state and an optional count-change direction.
 */
package com.jalvolin.android.rating

data class UserUpvote(val reviewId: String, val isUpvoted: Boolean, val upvoteCountModifier: UpvoteCountModifier?) {
    enum class UpvoteCountModifier {
        Increase, Decrease
    }
}
