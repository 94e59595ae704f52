/*
 * Links a Badge to the entity it belongs to, identified by id and EntityType, with an optional
 * books URL.
 */
package com.jalvolin.domainmodels.badge

import com.jalvolin.domainmodels.EntityType

data class UserBadge(
    val entityId: String,
    val entityType: EntityType,
    val booksUrl: String?,
    val badge: Badge,
)
