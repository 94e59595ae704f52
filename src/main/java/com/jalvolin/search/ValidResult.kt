package com.jalvolin.search

/**
 * Result that contains the combined list of search items.
 */
class ValidResult(
    val result: List<SearchItem>,
) : SearchResult()
