/*
 * Lists the possible search states as a sealed hierarchy, so a `when` over them can be exhaustive.
 */
package com.jalvolin.search.searchresult

import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.Facets

sealed class SearchState {
    object EmptyState : SearchState()
    object EmptyQuery : SearchState()
    object Loading : SearchState()
    data class ErrorResult(val e: Throwable) : SearchState()
    /**
     * Facets and books may each be null within a valid result.
     */
    data class ValidResult(
        val query: String,
        val facets: Facets?,
        val books: BookListResponse?,
    ) : SearchState()
}
