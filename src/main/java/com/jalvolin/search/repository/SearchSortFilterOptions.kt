/*
 * Holds the active sort and filter choices together with the options that can be offered; every
 * field defaults to empty or null.
 */
package com.jalvolin.search.repository

import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.search.Filter
import com.jalvolin.domainmodels.search.Sort

data class SearchSortFilterOptions(
    val activeSortOption: Sort? = null,
    val availableSortOptions: List<Link> = listOf(),
    val activeFilterOption: Filter? = null,
    val availableFilterOptions: List<String> = listOf(),
)
