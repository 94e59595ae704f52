/*
 * After each filtered sync-status event, looks up the signed-in user, loads that user's stored
 * takedowns and selects the bookmarked books that should now be flagged. Stored takedowns are used
 * twice: first to skip bookmarks already tracked, then as the base list that new entries are
 * merged into. Flagged books are passed to the repository's off call, and the merged takedown list
 * is written back to storage for the same user id.
 */
package app.reader.bookmarks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookEdition
import com.jalvolin.domainmodels.ebookEdition
import com.jalvolin.domainmodels.isbns
import com.jalvolin.domainmodels.willBeTakenDown
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.storage.takedowns.Takedown
import com.jalvolin.storage.takedowns.TakedownStorage
import dispatchers.UserBooksDispatcherProvider
import app.dispatch3.OwnedEditionsSync
import kotlinx.coroutines.launch
import logging.Logger
import org.joda.time.DateTime
import app.book.repository.BookService
import repository.UserBooksRepository
import app.session.SessionPrefs
import app.sync.SyncWorkScheduler
import user.UserLocalDataSource

class TakedownSyncViewModel(
    syncWorkScheduler: SyncWorkScheduler,
    private val userBooksRepository: UserBooksRepository,
    private val bookRepository: BookService,
    private val userLocalDataSource: UserLocalDataSource,
    private val takedownStorage: TakedownStorage,
    private val isbnChecker: OwnedEditionsSync,
    loginStorage: SessionPrefs
) : ViewModel() {

    private val dispatcherProvider = UserBooksDispatcherProvider()
    private val dispatcher = dispatcherProvider.createDelegate()
    val loginStorageLiveData = loginStorage.observeUserToken()

    init {
        viewModelScope.launch {
            // Each event that passes filterSyncCompleteEventsAfterFullSync triggers a full check,
            // and collection lasts as long as viewModelScope.
            syncWorkScheduler.syncStatusesLiveDataV2().asFlow()
                .filterSyncCompleteEventsAfterFullSync()
                .collect {
                    checkTakedowns()
                }
        }
    }

    private suspend fun checkTakedowns() {
        val userID = userLocalDataSource.getUser()?.userId
        // Without a user id, the check logs an error and returns before reading or writing any
        // takedowns.
        if (userID == null) {
            Logger.e(
                exception = IllegalStateException("UserID must be set after sync completes"),
                identifier = "Takedowns failed"
            )
            return
        }

        val takedowns = takedownStorage.getTakedowns(userID)
        Logger.debug("Sync is complete, now it's time to get Local bookmarks and see if any is marked for takedown")
        val localBookmarkBooks = fetchRecentBookmarkBooks(takedowns)
        applyTakedowns(userID, takedowns, localBookmarkBooks)
    }

    private suspend fun fetchRecentBookmarkBooks(takedowns: List<Takedown>): List<Pair<Bookmark, Book>> {
        val books = userBooksRepository.getBookmarks()
        // Only bookmarks updated within the last 90 days and not already stored as takedowns
        val latest = DateTime.now().minusDays(90)
        val filteredBooks = books.filter { local ->
            takedowns.none { it.bookId == local.bookId } && local.latestUpdate.isAfter(latest)
        }
        // Bookmarks whose book lookup has no success value are dropped silently rather than
        // failing the whole pass.
        return filteredBooks.mapNotNull { bookmark ->
            bookRepository.getBook(bookmark.bookId).successValue()?.let { Pair(bookmark, it) }
        }
    }

    @Suppress("ComplexCondition")
    private suspend fun applyTakedowns(
        userID: Int,
        takedowns: List<Takedown>,
        localBookmarkBooks: List<Pair<Bookmark, Book>>
    ) {
        // A book qualifies only if it has no stored takedown, has a position in a format whose
        // edition is flagged willBeTakenDown, and none of its ISBNs passes existsInDatabase. For
        // example, an audiobook position with a flagged audio edition qualifies even when the
        // ebook edition is not flagged.
        val booksWithTakedowns = localBookmarkBooks.filter { (userBook, book) ->
            takedowns.any { it.bookId == book.id }.not() &&
                (userBook.audioBookPosition != null && book.audioBookEdition()?.willBeTakenDown == true ||
                    userBook.ebookPosition != null && book.ebookEdition()?.willBeTakenDown == true) &&
                book.isbns.none { isbnChecker.existsInDatabase(it) }
        }.map { it.second }

        Logger.debug("Takedowns result: ${booksWithTakedowns.size}")
        if (booksWithTakedowns.isNotEmpty()) {
            // off runs in its own coroutine, so the storage write below does not wait for it.
            viewModelScope.launch {
                userBooksRepository.off(booksWithTakedowns)
            }
            // Stored takedowns whose date is not after now are discarded when the list is
            // rewritten.
            val oldTakedowns = takedowns.filter { it.takeDownDate.isAfterNow }
            // Each flagged edition gives one entry, so a book with both editions flagged adds two
            // takedowns.
            val newTakedowns = booksWithTakedowns.flatMap { book ->
                book.editions.filter { it.willBeTakenDown }.map { Takedown(book.id, it.jalvoLinUnpublishDate!!) }
            }
            (oldTakedowns + newTakedowns).also {
                // The merged list of kept and new takedowns is stored under the same user id that
                // was read at the start of the check.
                takedownStorage.setTakedowns(userID, it)
            }
        }
    }
}
