/*
 * Builds a live UserBookState for one book by joining six per-book streams from
 * UserBooksRepository with the download state of the book's editions from DownloadManager. Each
 * source passes through flowIfConditionOrSwitchToNull with a flag from LoadUserBookStateConfig, so
 * the config picks which parts are loaded. The combine helper merges the seven streams into one
 * state, and distinctUntilChanged at each stage keeps repeats from reaching the merge or the
 * caller.
 */
package com.jalvolin.userbooks.decoration

import com.jalvolin.common.flow.combine
import com.jalvolin.common.flow.flowIfConditionOrSwitchToNull
import com.jalvolin.domain.repository.UserBookStateRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.isbns
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.extensions.toEditionDownloadState
import com.jalvolin.userbooks.repository.UserBooksRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DefaultUserBookStateRepository(
    private val userBooksRepository: UserBooksRepository,
    private val downloadManager: DownloadManager,
) : UserBookStateRepository {
    override fun loadUserBookState(
        book: Book,
        config: LoadUserBookStateConfig,
    ): Flow<UserBookState> {
        val bookId = book.id
        // read and finished share the loadIsReadOrFinished flag, so both are loaded or neither.
        val read =
            userBooksRepository.readBookFlow(bookId)
                .flowIfConditionOrSwitchToNull(config.loadIsReadOrFinished)
                .distinctUntilChanged()
        val finished =
            userBooksRepository.finishedBookFlow(
                bookId,
            ).flowIfConditionOrSwitchToNull(config.loadIsReadOrFinished).distinctUntilChanged()
        val bookmark = userBooksRepository.bookmarkFlow(bookId)
            .flowIfConditionOrSwitchToNull(config.loadConsumptionBookmark)
            .distinctUntilChanged()
        val saved =
            userBooksRepository.savedBookFlow(bookId)
                .flowIfConditionOrSwitchToNull(config.loadIsSaved)
                .distinctUntilChanged()
        val rating =
            userBooksRepository.bookRatingFlow(bookId)
                .flowIfConditionOrSwitchToNull(config.loadBookRating)
                .distinctUntilChanged()
        val narrationRating =
            userBooksRepository.narrationRatingFlow(
                bookId,
            ).flowIfConditionOrSwitchToNull(config.loadNarrationRating).distinctUntilChanged()

        // flowByIsbns receives an ArrayList copy of book.isbns, so a book with two editions is
        // watched by both ISBNs in one flow; distinctUntilChanged runs before the gate here,
        // unlike the six sources above.
        val bookDownloadActionsFlow =
            downloadManager.downloadLocalDataSource.flowByIsbns(ArrayList(book.isbns))
                .distinctUntilChanged()
                .flowIfConditionOrSwitchToNull(config.loadDownloadStatus)

        // A null list of download actions becomes an empty list, so downloads is never null in the
        // state.
        val downloads =
            bookDownloadActionsFlow
                .map { downloadActions ->
                    downloadActions?.toEditionDownloadState(book.isbns) ?: emptyList()
                }.distinctUntilChanged()
        // Presence is read from nullness: a null entry gives false for the three flags and null
        // for progress, format and ratings; userBadges is always empty, and the last
        // distinctUntilChanged compares states by UserBookState's equals.
        return combine(
            read,
            finished,
            bookmark,
            saved,
            rating,
            narrationRating,
            downloads,
        ) { readBook, finishedBook, bookmarkEntry, savedBook, bookRating, narrationRatingEntry, downloadStates ->
            UserBookState(
                isSaved = savedBook != null,
                isMarkedAsRead = readBook != null,
                isFinished = finishedBook != null,
                progress = bookmarkEntry?.progress,
                latestFormat = bookmarkEntry?.latestFormat,
                bookRating = bookRating?.rating,
                narrationRating = narrationRatingEntry?.rating,
                downloads = downloadStates,
                userBadges = emptyList(),
            )
        }.distinctUntilChanged()
    }
}
