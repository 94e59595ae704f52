/*
 * Bundles a book with the ISBNs, tracking data and optional list tag and recommendation dislike
 * that a context menu works from.
 */
package app.contextmenu

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.RecommendationDislike
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

data class ContextMenuMyBookInfo(
    val book: Book,
    val badgeTrackingData: BadgeTrackingData,
    val audiobookIsbn: String?,
    val ebookIsbn: String?,
    val listTrackingId: String?,
    val listTagId: String? = null,
    val recommendationDislike: RecommendationDislike? = null
)
