/*
 * Holds one labelled badge with an optional icon resource, used as a BadgeState.
 */
package app.book.card

import com.jalvolin.domainmodels.badge.Badge as DomainBadge

data class Badge(
    val id: String,
    val type: DomainBadge.Type,
    val label: String,
    val iconRes: Int?
) : BadgeState()
