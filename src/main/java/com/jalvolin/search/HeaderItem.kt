/*
 * Header entry keyed by a SearchResultType; headers with the same type compare equal.
 */
package com.jalvolin.search

data class HeaderItem(val type: SearchResultType) : SearchItem()
