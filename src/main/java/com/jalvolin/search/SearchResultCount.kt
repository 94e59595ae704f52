/*
 * Holds a result count and whether it is capped, which selects the show-more wording.
 */
package com.jalvolin.search

data class SearchResultCount(
    val count: Int,
    val isCapped: Boolean,
)
