package com.jalvolin.api.book.badges

import com.jalvolin.domainmodels.badge.Badge

/**
 * Maps an [ApiBadge] to a [Badge], or returns null when its type is not a known [Badge.Type]
 */
fun ApiBadge.toBadge(): Badge? {
    // The match ignores case and takes the first matching entry. An unknown type yields null
    // rather than an exception.
    val type = Badge.Type.entries.firstOrNull {
        it.name.equals(this.type, ignoreCase = true)
    } ?: return null

    return Badge(
        id = this.id,
        icon = this.icon,
        translationKey = this.translationKey,
        type = type,
    )
}
