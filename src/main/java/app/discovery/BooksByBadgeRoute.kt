/*
 * Route carrying a badge id; resolveUrl lists that badge's books.
 */
package app.discovery

data class BooksByBadge(
    val badgeId: String,
) : Route()
