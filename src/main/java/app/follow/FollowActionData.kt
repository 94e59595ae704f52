/*
 * Carries one follow toggle's current state, target id, label and optional follow and unfollow
 * URLs.
 */
package app.follow

data class FollowActionData(
    val isFollowing: V.Q0_2<Boolean>,
    val id: Int,
    val displayText: String?,
    val followUrl: String?,
    val unfollowUrl: String?,
)
