/*
 * Row data for a show-more button: count, section type and optional link.
 */
package com.jalvolin.search

data class ShowMoreItem(
    val showMoreSearchResultCount: SearchResultCount,
    val type: SearchResultType,
    val actionUrl: String?,
) : SearchItem()
