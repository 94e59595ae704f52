/*
 * Models every state a suggestion search can report: loading, an empty query, no matches, a list
 * of suggestions, or a failure carrying its throwable.
 */
package com.jalvolin.search.searchsuggestions

import com.jalvolin.domainmodels.SearchSuggestion

sealed class SuggestionSearchResult {
  object EmptyResult : SuggestionSearchResult()
  object EmptyQuery : SuggestionSearchResult()
  data class ValidResult(val suggestions: List<SearchSuggestion>) : SuggestionSearchResult()

  object Loading : SuggestionSearchResult()

  data class Error(val throwable: Throwable) : SuggestionSearchResult()
}
