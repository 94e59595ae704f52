/*
 * Dispatches three untyped arguments by kind. Kind 0 forwards them, with target as a URL string,
 * to a four-argument search result handler. Other kinds treat them as book, tab index and badge
 * data, send an open_book event through onSort and set the recommendation state to the book.
 * Arguments of any other types fail their casts.
 */
package app.search

import app.analytics.BookListCallbacks
import app.analytics.SeriesTab
import app.contextmenu.ContextMenuViewModel
import app.playback.bookflow.TrackingEvents
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.search.SearchResultResponse
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

internal class SearchCallbacks(
    private val kind: Int,
    private val callback: Any,
    private val target: Any
) : (Any?, Any?, Any?) -> Any? {
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
		// This argument order matches BookSearchPagerSource's call: response, report flag,
		// first-page flag.
		0 -> {
			(callback as (SearchResultResponse, String, Boolean, Boolean) -> Unit).invoke(
				p1 as SearchResultResponse,
				target as String,
				p2 as Boolean,
				p3 as Boolean
			)
			Unit
		} 

		else -> {
			val book = p1 as Book
			val badgeTrackingData = p3 as BadgeTrackingData
			val listTrackingId = SeriesTab(p2 as Int).trackingId()
			val primaryBadgeId = badgeTrackingData.primaryBadgeId
			val secondaryBadgeId = badgeTrackingData.secondaryBadgeId
			// Optional ids are only added when present
			val properties = LinkedHashMap<String, Any>()
			properties["book_id"] = book.id
			// LinkedHashMap keeps insertion order, so with a null tracking id and only a primary
			// badge the keys are book_id, then primary_badge_id.
			if (listTrackingId != null) {
				properties["list_tracking_id"] = listTrackingId
			}
			if (primaryBadgeId != null) {
				properties["primary_badge_id"] = primaryBadgeId
			}
			if (secondaryBadgeId != null) {
				properties["secondary_badge_id"] = secondaryBadgeId
			}
			(callback as BookListCallbacks).onSort(
				TrackingEvents.createEvent(3, properties, "schema_version", "open_book", properties)
			)
			(target as ContextMenuViewModel).recommendationState.value = book
			Unit
		}
		}
    }
}
