/*
 * Suspend lookups of a newer remote ebook position and the local one.
 */
package com.jalvolin.android.quanenex

interface EbookBookmarkFetcher {
    suspend fun fetchNewerRemoteBookmark(bookId: Int): String?

    suspend fun getLocalBookmark(bookId: Int): String?
}
