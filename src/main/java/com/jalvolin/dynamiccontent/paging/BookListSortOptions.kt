/*
 * Carries what the first page load reports about sorting, filtering, book count and title, with
 * defaults for when nothing is reported.
 */
package com.jalvolin.dynamiccontent.paging

import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.search.Filter

data class BookListSortOptions(
    val activeSortOption: String? = null,
    val availableSortOptions: List<Link> = emptyList(),
    val activeFilerOptions: Filter? = null,
    val availableFilterOptions: List<String> = emptyList(),
    val bookCount: Int = 0,
    val collectionTitle: String = ""
)
