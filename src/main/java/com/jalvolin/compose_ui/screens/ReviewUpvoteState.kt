/*
 * Upvote snapshot for one review, optionally held by ReviewItemConfig.
 */
package com.jalvolin.compose_ui.screens

data class ReviewUpvoteState(
    val reviewId: String,
    val isUpvoted: Boolean,
    val upvoteCount: Int,
)
