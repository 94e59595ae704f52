/*
 * Waits 100 ms, then sends a search_results_shown event with the result count and the active tab's
 * tracking name. A null state sends nothing. Because delay suspends cancellably, cancelling the
 * caller during the wait drops the event.
 */
package app.paging

import app.analytics.AnalyticsEvent
import com.jalvolin.search.searchresult.SearchResultFragment
import kotlinx.coroutines.delay

internal suspend fun SearchResultFragment.trackSearchResultsShown(state: ResultCountState?) {
  delay(100L)
  if (state != null) {
    val analyticsTracker = tracker
    val activeTab = state.activeTab
    val properties = LinkedHashMap<String, Any?>()
    properties["result_count"] = state.resultCount
    properties["active_tab"] = activeTab.trackingName
    properties["schema_version"] = 1
    analyticsTracker.onSort(AnalyticsEvent("search_results_shown", properties))
  }
}
