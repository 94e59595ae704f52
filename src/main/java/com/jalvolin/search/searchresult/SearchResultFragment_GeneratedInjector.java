/*
 * Declares the single method that receives a SearchResultFragment for injection.
 */
package com.jalvolin.search.searchresult;

public interface SearchResultFragment_GeneratedInjector {
  void injectSearchResultFragment(SearchResultFragment searchResultFragment);
}
