/*
 * Holds a search query string together with an optional action URL.
 */
package com.jalvolin.search.searchresult

data class SearchData(val query: String, val actionUrl: String?)
