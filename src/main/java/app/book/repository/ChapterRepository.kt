/*
 * Serves chapters for an ISBN from the local store or the remote fetcher. getChapters reads the
 * first value of the stored flow and falls back to an empty Chapters list. fetchChapters returns
 * fetched data, and saves it only when the download record's progress equals its file size; on
 * failure it falls back to getChapters. refreshChapters saves on any success.
 */
package app.book.repository

import app.coroutines.bridge.ChaptersLocalDataSource
import app.flow2.ChapterFetcher
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.firstOrNull
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource

/**
 * Fetches chapters from the remote data source and keeps them in the local chapters storage.
 */
class ChapterRepository(
    private val remoteDataSource: ChapterFetcher,
    private val chaptersLocalDataSource: ChaptersLocalDataSource,
    private val localDownloadLocalDataSource: DownloadLocalDataSource,
) {
    suspend fun getChapters(isbn: String): Chapters {
        val persistedChapters = chaptersLocalDataSource.getChapters(isbn)
        return persistedChapters.firstOrNull() ?: Chapters(Chapters.Type.Chapters, emptyList())
    }

    suspend fun getDownloadProgress(isbn: String): Boolean {
        val downloadFileSizeMap = localDownloadLocalDataSource.getDownloadFile(isbn)

        val progress = downloadFileSizeMap?.progress
        val fileSize = downloadFileSizeMap?.fileSize

        // This is also true when no download record exists, since both values are then null.
        return progress == fileSize
    }

    suspend fun fetchChapters(isbn: String): Chapters {
        when (val result = remoteDataSource.fetchChapters(isbn)) {
            is FetchSuccess -> {
                // The cast throws if the success payload is not a Chapters.
                val fetchedChapters = result.data as Chapters
                if (getDownloadProgress(isbn)) {
                    chaptersLocalDataSource.saveChapters(isbn, fetchedChapters)
                }
                return fetchedChapters
            }

            is FetchFailure -> return getChapters(isbn)
        }
    }

    /**
     * Fetches the Chapters and persists them.
     * Nothing is persisted if the fetch comes up as a failure.
     */
    suspend fun refreshChapters(isbn: String) {
        // Unlike fetchChapters, saving here does not depend on download progress.
        when (val result = remoteDataSource.fetchChapters(isbn)) {
            is FetchSuccess -> {
                val fetchedChapters = result.data as Chapters
                chaptersLocalDataSource.saveChapters(isbn, fetchedChapters)
            }

            is FetchFailure -> return
        }
    }
}
