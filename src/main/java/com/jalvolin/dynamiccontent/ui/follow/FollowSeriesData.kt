/*
 * Immutable follow state with an id, optional display text and optional follow and unfollow URLs.
 */
package com.jalvolin.dynamiccontent.ui.follow

data class FollowSeriesData(
    val isFollowing: Boolean,
    val id: Int,
    val displayText: String?,
    val followUrl: String?,
    val unfollowUrl: String?
)
