/*
 * Sort sheet for a book list: show turns the available links into a list of titles, and picking
 * one passes the matching link to onSort, stores the chosen option, sends a tracking event and
 * dismisses the sheet. activeSortingOption must be set before show, or the sheet does not open.
 */
package com.jalvolin.filtersort

import android.content.Context
import com.jalvolin.domainmodels.Link
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import timber.log.Timber

class BookListSortBottomSheet(
    context: Context,
    val onSort: (Link) -> Unit,
    val tracker: Tracker
) : SortBottomSheet(context) {
    var availableSortingOptions: List<Link>? = null
    var activeSortingOption: String? = null

    override fun show() {
        if (activeSortingOption == null) return
        val sortingOptions =
            availableSortingOptions?.mapNotNull { it.title } ?: listOf<String>()
        Timber.d("Available sorting options $sortingOptions")
        binding.sortList.adapter =
            SortAdapter(activeSortingOption ?: "", sortingOptions, onSort = { sortText ->
                availableSortingOptions?.let { links ->
                    onSort(links.first { it.title == sortText })
                }
                activeSortingOption = SortingOptions.values()
                    .firstOrNull { it.sortOption == sortText }
                    ?.sortOption
                    ?: SortingOptions.RELEVANCE_DESC.sortOption

                // Track the event
                val jalvoLinAnalyticsEvent = JalvoLinAnalyticsEvent(
                    "sort_book_collection",
                    mapOf(
                        "option" to
                                SortingOptions.sortingOptionsToTrackEvent(
                                    activeSortingOption ?: ""
                                ),
                        "schema_version" to 1,
                    )
                )
                tracker.trackEvent(jalvoLinAnalyticsEvent)
                dismiss()
            })
        super.show()
    }
}
