/*
 * Suspending contract, keyed by book id, for remote bookmark lookup and sync.
 */
package com.jalvolin.audioplayer.bookmark

interface RemoteBookmarkFetcher {

    suspend fun fetchNewerRemoteBookmarkAudioPosition(bookId: Int): Long?

    suspend fun syncNewerRemoteBookmark(bookId: Int)
}
