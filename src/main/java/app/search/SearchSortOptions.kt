/*
 * Holds the available sorting links together with the active sort option as a string.
 */
package app.search

data class SearchSortOptions(
    val sortingLinks: List<Any?>,
    val activeSortOption: String,
)
