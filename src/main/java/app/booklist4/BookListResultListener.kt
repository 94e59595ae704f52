/*
 * Applies a Bundle result to the book list activity. Mode 0 points the list at the collection
 * whose title came back and records a sort event. Any other mode replaces the list filters when
 * they differ from the current ones. Each change ends with b() on the current paging source, if
 * there is one.
 */
package app.booklist4

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.o0_2
import app.analytics.SortOptionType
import app.util.Outlines
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.domainmodels.booklist.BookListFilters
import kotlinx.coroutines.flow.update

class BookListResultListener(
    val activity: BookListActivity,
    val mode: Int,
) : o0_2 {

    override fun a(result: Bundle, key: String) {
        val activity = activity
        when (mode) {
            0 -> {
                val collectionTitle = result.getString("fragment_bundle_key")
                // Only the first link whose title equals the returned string is applied, because
                // the loop returns right after it.
                for (link in activity.viewModel.sortFilterOptions.value.collections) {
                    if (link.title == collectionTitle) {
                        val href = link.href
                        val viewModel = activity.viewModel
                        val bookListSource = viewModel.bookListSource
                        bookListSource.collectionUrl = href
                        bookListSource.pagingSource?.b()
                        val tracker = activity.tracker
                        val sortOption = SortOptionType.fromTitle(collectionTitle)
                        val properties = LinkedHashMap<String, Any>()
                        properties["option"] = sortOption.value
                        properties["schema_version"] = 1
                        Outlines.trackEvent("sort_book_collection", properties, tracker)
                        return
                    }
                }
                // Reached when no link matches, which includes a missing title unless some link's
                // title is also null.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }

            else -> {
                // API 33 and later use the typed getParcelable; older versions read untyped and
                // safe-cast, so a value of another type becomes null.
                val filtersValue = if (Build.VERSION.SDK_INT >= 33) {
                    result.getParcelable("aggregation_fragment_bundle_key", BookListFilters::class.java)
                } else {
                    result.getParcelable<Parcelable>("aggregation_fragment_bundle_key") as? BookListFilters
                }
                // A missing or mistyped value fails here with IllegalArgumentException.
                val filters = requireNotNull(filtersValue) {
                    "Missing required parcelable for key: aggregation_fragment_bundle_key"
                }
                val bookListSource = activity.viewModel.bookListSource
                val sortFilterOptions = bookListSource.sortFilterOptions
                // Filters are compared with !=, so picking equal filters again changes nothing.
                val isNewFilters = sortFilterOptions.value.filters != filters

                timber.log.Timber.d("filter was changed: $isNewFilters")
                if (isNewFilters) {
                    // update retries the copy if another writer changes the flow in between, so
                    // the swap is atomic.
                    sortFilterOptions.update { it.copy(filters = filters) }
                    bookListSource.pagingSource?.b()
                }
            }
        }
    }
}
