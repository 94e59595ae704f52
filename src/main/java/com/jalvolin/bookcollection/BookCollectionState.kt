/*
 * Enumerates the loading, paging, error and result states of a book collection.
 */
package com.jalvolin.bookcollection

enum class BookCollectionState {
    POPULATED,
    ERROR,
    EMPTY,
    LOADING,
    PAGING,
    PAGING_ERROR
}
