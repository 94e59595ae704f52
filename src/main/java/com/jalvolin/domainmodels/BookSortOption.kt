/*
 * Lists the ways books can be sorted, each with a descending flag. Title and Author default to
 * ascending, Published has no default, and the remaining options default to descending.
 */
package com.jalvolin.domainmodels

sealed class BookSortOption {

    data class Title(val descending: Boolean = false) : BookSortOption()

    data class Author(val descending: Boolean = false) : BookSortOption()

    data class Published(val descending: Boolean) : BookSortOption()

    data class Rating(val descending: Boolean = true) : BookSortOption()

    data class Poked(val descending: Boolean = true) : BookSortOption()

    data class Progress(val descending: Boolean = true) : BookSortOption()
}
