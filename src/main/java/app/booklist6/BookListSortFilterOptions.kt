/*
 * Holds the sort choices, active filters, book count, title and source for a book list.
 * withActiveFilters returns a copy that differs only in its filters.
 */
package app.booklist6

import com.jalvolin.domainmodels.booklist.BookListFilters

data class BookListSortFilterOptions(
    val activeSortOption: String?,
    val availableSortOptions: List<String>,
    val activeFilters: BookListFilters,
    val bookCount: Int,
    val collectionTitle: String,
    val source: BookListSource,
) {
    fun withActiveFilters(activeFilters: BookListFilters): BookListSortFilterOptions =
        copy(activeFilters = activeFilters)
}
