/*
 * Runs one of two list actions by kind. Kind 0 reports an item click with the list type. Any other
 * kind logs clear_filter_book_collection and then sets the selected filters to what
 * bookListSource.filters holds.
 */
package app.booklist.ui

import app.analytics.BookListCallbacks
import app.booklist5.BookListViewModel2
import app.playback.bookflow.TrackingEvents
import java.util.LinkedHashMap

class ViewModelTrackingAction(
    private val kind: Int,
    private val tracker: BookListCallbacks,
    private val viewModel: BookListViewModel2,
) : Function0<Unit> {
    override fun invoke() {
        if (kind == 0) {
            tracker.onItemClick(viewModel.listType)
        } else {
            // No keys are put into this map here, so the event carries no parameters from this
            // call.
            val parameters: MutableMap<String, Any> = LinkedHashMap()
            tracker.onSort(TrackingEvents.schemaEvent(1, parameters, "schema_version", "clear_filter_book_collection", parameters))

            val bookListSource = viewModel.bookListSource
            val mutableSelectedFilters = bookListSource.selectedFilters
            val untypedFilters = bookListSource.filters
            mutableSelectedFilters.setValue(untypedFilters)
        }
    }
}
