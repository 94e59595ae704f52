/*
 * Packs three book-details callbacks into one function object chosen by variant: 0 logs an event
 * and opens a series, 1 toggles the description's expanded flag, and any other value opens ratings
 * and reviews with edit off. Each variant casts arg to its own type, so a mismatch throws
 * ClassCastException.
 */
package app.bookdetails

import analytics.AnalyticsEvent
import app.analytics.BookListCallbacks
import androidx.lifecycle.viewModelScope
import app.bookdetail.BookDetailsViewModel
import com.jalvolin.android.bookdetails.components.DescriptionSectionData
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class BookDetailsLambda(
    val tracker: BookListCallbacks,
    val viewModel: BookDetailsViewModel,
    // Selects which of the bundled callbacks invoke runs.
    val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                val series = arg as Book.Series
                // LinkedHashMap keeps series_id before schema_version in the event payload.
                val map: MutableMap<String, Any> = LinkedHashMap()
                map["series_id"] = series.id
                map["schema_version"] = 2
                tracker.track(AnalyticsEvent("open_series", map))
                // The event is tracked synchronously before launching; only openSeries runs in the
                // view model's coroutine scope.
                viewModel.viewModelScope.launch {
                    openSeries(viewModel, series)
                }
            }
            1 -> {
                val expanded = arg as Boolean
                // Only expanding the details is tracked.
                if (!expanded) {
                    val map: MutableMap<String, Any> = LinkedHashMap()
                    map["schema_version"] = 1
                    tracker.track(AnalyticsEvent("show_more_book_details", map))
                }
                val state = viewModel.descriptionState
                val value = state.value
                // Writes the flipped flag, e.g. expanded true stores false, keeping description
                // and metadata; a null state stays null.
                state.value = if (value != null) {
                    DescriptionSectionData(!expanded, value.description, value.metadata)
                } else {
                    null
                }
            }
            else -> {
                val book = arg as Book
                openRatingsAndReviews(edit = false, tracker, viewModel, book)
            }
        }
    }
}
