/*
 * Declares one method that takes a SearchSuggestionsFragment so an implementation can supply its
 * dependencies.
 */
package com.jalvolin.search.searchsuggestions;

// Generated injector for SearchSuggestionsFragment.
public interface SearchSuggestionsFragment_GeneratedInjector {
  void injectSearchSuggestionsFragment(SearchSuggestionsFragment searchSuggestionsFragment);
}
