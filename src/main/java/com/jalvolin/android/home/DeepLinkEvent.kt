package com.jalvolin.android.home

/**
 * Result of fetching a book for a deep link: the book id, or failure.
 */
sealed class DeepLinkEvent {
    data class FetchBookSuccess(val bookId: Int) : DeepLinkEvent()
    object FetchBookFailed : DeepLinkEvent()
}
