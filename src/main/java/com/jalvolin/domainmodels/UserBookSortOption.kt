/*
 * Sort choices by progress or by poked, each carrying a descending flag.
 */
package com.jalvolin.domainmodels

sealed class UserBookSortOption {
    data class Progress(val descending: Boolean) : UserBookSortOption()
    data class Poked(val descending: Boolean) : UserBookSortOption()
}
