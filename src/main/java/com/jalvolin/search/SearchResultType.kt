/*
 * Names the three result sections, each mapped to a header title and icon.
 */
package com.jalvolin.search

enum class SearchResultType {
    Books,
    Authors,
    Narrators,
}
