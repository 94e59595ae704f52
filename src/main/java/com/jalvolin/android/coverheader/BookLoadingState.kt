/*
 * Holds whether a book is still loading and any load error.
 */
package com.jalvolin.android.coverheader

data class BookLoadingState(
    val isLoadingBook: Boolean = true,
    val loadingError: Throwable? = null
)
