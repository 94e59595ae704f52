/*
 * Sort choices for a book list; each subclass pairs one sort field with its own direction flag.
 * Being sealed, a when over it can cover every case without an else branch.
 */
package com.jalvolin.domainmodels.booklist

sealed class BookListSortOption {
    data class Published(val descending: Boolean) : BookListSortOption()
    data class Rating(val descending: Boolean) : BookListSortOption()
    data class Poked(val descending: Boolean) : BookListSortOption()
    data class Title(val descending: Boolean) : BookListSortOption()
    data class Author(val descending: Boolean) : BookListSortOption()
    data class Progress(val descending: Boolean) : BookListSortOption()
    data class BookLength(val descending: Boolean) : BookListSortOption()
}
