package com.jalvolin.domainmodels.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The primary/secondaryBadgeId may hold the following values:
 * NULL -> A book without badges
 */
@Parcelize
data class BadgeTrackingData(
    val primaryBadgeId: String?,
    val secondaryBadgeId: String?,
) : Parcelable {

    /**
     * Shared instance for a book without badges; both ids are null.
     */
    companion object {
        val NO_BADGES = BadgeTrackingData(
            primaryBadgeId = null,
            secondaryBadgeId = null,
        )
    }
}
