/*
 * Serves user bookmarks from the local Room table and keeps that table in step with the server.
 * Reads return a Flow of stored rows mapped to domain UserBookmark objects. updateUserBookmarks
 * swaps the stored rows for an ISBN with the server's list. Local add and remove change the table
 * first, then schedule SyncUserBookmarkWorker for the affected uuid.
 */
package com.jalvolin.user_bookmarks.repository

import androidx.work.WorkManager

import com.jalvolin.domainmodels.UserBookmark
import com.jalvolin.user_bookmarks.api.UserBookmarksApi
import com.jalvolin.user_bookmarks.api.toUserBookmarkEntity
import com.jalvolin.user_bookmarks.db.UserBookmarkEntity
import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import com.jalvolin.user_bookmarks.workers.SyncUserBookmarkWorker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import timber.log.Timber

class DefaultUserBookmarksRepository(
    private val workManager: WorkManager,
    private val userBookmarksApi: UserBookmarksApi,
    private val userBookmarksDao: UserBookmarksDao,
) : UserBookmarksRepository {

    /**
     * Each DAO emission is mapped field for field, with no filtering, so the Flow updates whenever
     * the rows for this ISBN change.
     */
    override fun getUserBookmarks(isbn: String): Flow<List<UserBookmark>> {
        return userBookmarksDao.userBookmarks(isbn).map { bookmarks ->
            bookmarks.map { bookmark ->
                UserBookmark(
                    uuid = bookmark.uuid,
                    isbn = bookmark.isbn,
                    progress = bookmark.progress,
                    timestamp = bookmark.timestamp,
                    comment = bookmark.comment,
                    audioBookPosition = bookmark.audioBookPosition,
                    ebookPosition = bookmark.ebookPosition,
                )
            }
        }
    }

    override suspend fun updateUserBookmarks(isbn: String) {
        // Network, parsing and DAO exceptions are logged and swallowed, so callers never see a
        // failure.
        try {
            userBookmarksApi.fetchUserBookmark(isbn).let { response ->
                if (response.isSuccessful) {
                    // If the body, embedded or userbookmarks is null, entities is null.
                    val entities = response.body()?.embedded?.userbookmarks?.map { bookmark ->
                        bookmark.toUserBookmarkEntity()
                    }
                    Timber.d("fetched ${entities?.size} bookmarks: $entities")
                    // A null list becomes empty, so the stored rows are replaced with nothing. An
                    // unsuccessful response skips this and keeps the local data.
                    userBookmarksDao.replaceUserBookmarks(isbn, entities.orEmpty())
                }
            }
        } catch (error: Exception) {
            Timber.w(error, "Failed to update user bookmarks for ISBN: $isbn")
        }
    }

    override suspend fun addUserBookmark(
        userBookmark: UserBookmark,
    ) {
        val entity = UserBookmarkEntity(
            uuid = userBookmark.uuid,
            isbn = userBookmark.isbn,
            progress = userBookmark.progress,
            timestamp = userBookmark.timestamp,
            comment = userBookmark.comment,
            audioBookPosition = userBookmark.audioBookPosition,
            ebookPosition = userBookmark.ebookPosition,
        )
        userBookmarksDao.insertUserBookmark(entity)

        // The sync is requested by uuid only, after the row is stored.
        SyncUserBookmarkWorker.syncUserBookmark(workManager, userBookmark.uuid)
    }

    override suspend fun removeUserBookmark(uuid: String) {
        userBookmarksDao.deleteUserBookmark(uuid)

        // Deletion schedules the same uuid-only sync as addition.
        SyncUserBookmarkWorker.syncUserBookmark(workManager, uuid)
    }
}
