/*
 * Decides whether the server holds a bookmark that should replace the local one, and either hands
 * its position to the player or stores it locally. Both public methods go through
 * fetchNewerRemoteBookmark. It reads the local bookmark from the repository, fetches the remote
 * one from the uncached service, and returns it only when it is newer and at a different position.
 */
package com.jalvolin.android.player.bookmark

import com.jalvolin.audioplayer.bookmark.RemoteBookmarkFetcher
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.service.UncachedBookmarkService

import java.util.concurrent.TimeUnit

import timber.log.Timber

class AppRemoteBookmarkFetcher(
    val uncachedBookmarkService: UncachedBookmarkService,
    val userBooksRepository: UserBooksRepository,
) : RemoteBookmarkFetcher {

    internal suspend fun fetchNewerRemoteBookmark(bookId: Int): Bookmark? {
        return try {
            val localBookmark = userBooksRepository.getBookmark(bookId)
            val remoteBookmark = uncachedBookmarkService.getBookmark(bookId)
                .successValue()
                ?: return null

            // A remote update counts as newer when there is no local update time to compare with
            val remoteUpdate = remoteBookmark.latestUpdate
            val localUpdate = localBookmark?.latestUpdate
            val isRemoteNewer =
                remoteUpdate != null && (localUpdate == null || remoteUpdate.isAfter(localUpdate))
            // A remote bookmark without a position makes the whole function return null, while a
            // missing local bookmark or position counts as different.
            val isPositionDifferent = remoteBookmark.audioBookPosition
                ?.let { it != localBookmark?.audioBookPosition }
                ?: return null

            if (isRemoteNewer && isPositionDifferent) {
                remoteBookmark
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception from the repository or service is logged as a warning and treated as
            // no newer bookmark.
            Timber.w(e, "Error fetching remote bookmark")
            null
        }
    }

    override suspend fun fetchNewerRemoteBookmarkAudioPosition(bookId: Int): Long? {
        val remoteBookmark = fetchNewerRemoteBookmark(bookId)
        // The bookmark position is in seconds and is converted for the player, so 90 becomes 90000
        // ms.
        return remoteBookmark?.audioBookPosition
            ?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
    }

    override suspend fun syncNewerRemoteBookmark(bookId: Int) {
        fetchNewerRemoteBookmark(bookId)
            ?.let { userBooksRepository.updateBookmark(it) }
    }
}
