/*
 * Names the two screens search can show: suggestions or results.
 */
package com.jalvolin.search

enum class SearchView {
    SearchSuggestions,
    SearchResult,
}
