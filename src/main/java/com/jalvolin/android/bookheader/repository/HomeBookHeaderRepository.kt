/*
 * Chooses the book for the home header: the bookmark with the latest update whose book still has
 * an edition in its last-read format, or else the most recent saved book that has any editions.
 * Both database lists are turned into books through the storage repository. The saved-book list is
 * only used while no bookmark matches. The chosen book is then combined with the initial-sync flag
 * and shared to all collectors.
 */
package com.jalvolin.android.bookheader.repository

import androidx.lifecycle.asFlow
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class HomeBookHeaderRepository(
    syncService: LegacyDataSyncService,
    authRepository: AuthRepository,
    private val ioDispatcher: CoroutineDispatcher,
    bookmarkLocalDataSource: BookmarkDao,
    savedBookLocalDataSource: SavedBookDao,
    private val bookStorageRepository: BookStorageRepository,
    userBookStateRepository: DefaultUserBookStateRepository,
) : BaseBookHeaderRepository(userBookStateRepository, authRepository), CoroutineScope {

    /**
     * Takes the bookmarks newest first. A book that is missing or lacks the bookmark's
     * latestFormat edition moves on to the next bookmark. Emits null if the list is empty or
     * nothing matches.
     */
    private val bookFromBookmarksFlow: Flow<Book?> = bookmarkLocalDataSource.bookmarksFlow()
        .map { bookmarks ->
            Timber.d("bookmarks loading size ${bookmarks.size}")
            for (bookmark in bookmarks.sortedByDescending { it.latestUpdate }) {
                bookStorageRepository.loadBook(bookmark.bookId)?.let { book ->
                    if (book.editions.any { e -> e.format == bookmark.latestFormat }) {
                        Timber.d("Currently Reading: Found ${book.id}")
                        return@map book
                    }
                }
            }
            return@map null
        }

    private val bookFromSavedBooksFlow: Flow<Book?> = savedBookLocalDataSource.savedBooksFlow()
        .map { savedBooks ->
            Timber.d("saved books loading size ${savedBooks.size}")

            // Newest save date first. A null book or one with no editions is skipped.
            for (savedBook in savedBooks.sortedByDescending { it.date }) {
                val book = bookStorageRepository.loadBook(savedBook.bookId)
                if (book?.editions?.isNotEmpty() == true) {
                    Timber.d("Returning saved book: ${book.title}")
                    return@map book
                }
                Timber.d("No editions for book: ${book?.title}")
            }
            return@map null
        }

    /**
     * Each bookmark emission cancels the previous inner flow. A found book is emitted once, while
     * null switches to tracking saved books until bookmarks change. flowOn moves the database and
     * storage lookups onto ioDispatcher.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val activeBookFlow: Flow<Book?> = bookFromBookmarksFlow
        .transformLatest { book -> emitAll(book?.let { flowOf(it) } ?: bookFromSavedBooksFlow) }
        .flowOn(ioDispatcher)
        .distinctUntilChanged()

    /**
     * A book gives Success even while syncing. With no book, syncing true gives Loading and false
     * gives Empty. Nothing is emitted until both sources have emitted. Upstream stops when the
     * last subscriber leaves, and new subscribers get the last result.
     */
    val loadBookFlow: SharedFlow<BookHomeResult> = activeBookFlow
        .combine(syncService.liveIsSyncingInitialData.asFlow()) { book, isLoading ->
            when {
                book != null -> BookHomeResult.Success(book)
                isLoading -> BookHomeResult.Loading
                else -> BookHomeResult.Empty
            }
        }
        .shareIn(this, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * This is the scope that the shareIn above launches in.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher

    /**
     * Drops Loading and Empty, so collectors only ever see found books.
     */
    override val currentBookFlow: Flow<Book>
        get() = loadBookFlow.mapNotNull { (it as? BookHomeResult.Success)?.book }

    override val loadUserBookStateConfig: LoadUserBookStateConfig
        get() = LoadUserBookStateConfig.homeBookHeaderConfig
}
