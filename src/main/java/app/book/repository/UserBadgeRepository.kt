/*
 * Replaces the locally stored user badges with the latest remote list, flattening each badge into
 * one UserBadgeEntity row.
 */
package app.book.repository

import app.badge.UserBadgeEntity
import app.userbadge.UserBadgeStore
import app.webview.resource.ResourceRequestHandler
import com.jalvolin.domainmodels.badge.UserBadge

class UserBadgeRepository(
    private val remoteDataSource: ResourceRequestHandler,
    private val userBadgeLocalDataSource: UserBadgeStore,
) {
    suspend fun syncUserBadges() {
        // A failed fetch gives an empty list, so the steps below clear the local table instead of
        // keeping old badges.
        val userBadges = remoteDataSource.fetchAll().successValue<List<UserBadge>>() ?: emptyList()
        // Deleting before inserting makes the table match the fetched list exactly, so badges
        // dropped remotely do not linger.
        userBadgeLocalDataSource.dao.deleteAll()
        // Each row stores the entity type's title and the badge type's priority instead of the
        // nested objects.
        userBadgeLocalDataSource.dao.insertAll(userBadges.map { userBadge ->
            UserBadgeEntity(
                entityId = userBadge.entityId, entityType = userBadge.entityType.title,
                badgeId = userBadge.badge.id, badgeImageUrl = userBadge.badge.icon,
                badgeTextKey = userBadge.badge.translationKey,
                badgePriority = userBadge.badge.type.priority,
                booksUrl = userBadge.booksUrl
            )
        })
    }
}
