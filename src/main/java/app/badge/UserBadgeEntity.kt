/*
 * Record tying an entity, by id and type, to a badge id.
 */
package app.badge

data class UserBadgeEntity(
    val id: Int,
    val entityId: String,
    val entityType: String,
    val badgeId: String,
    val booksUrl: String?,
    val icon: String?,
    val translationKey: String,
    val type: Int
)
