/*
 * Keeps the user's book collection (bookmarks, saved, finished and read books, ratings, narration
 * ratings and follows) in local data sources and queues some changes for remote sync. saveBookmark
 * and updateBookListFilters turn a value into JSON with the event sink's adapters and schedule it
 * under a book id or a fixed key. The observe methods map DAO flows of entities to domain objects.
 * The class is its own coroutine scope on the IO dispatcher, which startBookUpdate uses to launch
 * work.
 */
package userbooks

import app.book.repository.BookRepository
import app.books.sorting.MarketStorage
import app.books.sorting.getSelectedLanguages
import app.books.sync.UserBooksStorageCleaner
import app.dispatch3.OwnedEditionsSync
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.isAudioBookOwnable
import com.jalvolin.domainmodels.isSynched
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.userbooks.datasource.remote.api.BookmarksResponse
import com.jalvolin.userbooks.datasource.remote.api.MyBooksFilters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.joda.time.DateTime
import userbooks.datasource.local.BookLocalSource
import userbooks.datasource.local.BookmarkLocalDataSource
import userbooks.datasource.local.FollowLocalDataSource
import userbooks.datasource.local.NarrationRatingLocalDataSource
import userbooks.datasource.local.RatingLocalDataSource
import userbooks.datasource.local.ReadBookLocalDataSource
import userbooks.datasource.local.ReviewLocalDataSource
import userbooks.datasource.local.SavedBookLocalSource
import userbooks.sync.updates.updateForBook
import userbooks.sync.updates.updateForKey
import userbooks.sync.work.BookEventSink
import userbooks.sync.work.DefaultBookEventSink
import userbooks.sync.work.UserBooksUpdateType

/**
 * userBooksUpdateService must be a DefaultBookEventSink at runtime, because saveBookmark and
 * updateBookListFilters cast it and would throw ClassCastException otherwise.
 */
class UserBooksRepository constructor(
    val userBooksTransactionHandler: UserBooksStorageCleaner,
    val bookmarkLocalDataSource: BookmarkLocalDataSource,
    val savedBooksLocalDataSource: SavedBookLocalSource,
    val ratingLocalDataSource: RatingLocalDataSource,
    val reviewLocalDataSource: ReviewLocalDataSource,
    val followLocalDataSource: FollowLocalDataSource,
    val narrationRatingLocalDataSource: NarrationRatingLocalDataSource,
    val readBookLocalDataSource: ReadBookLocalDataSource,
    val finishedBookLocalDataSource: BookLocalSource,
    val userBooksUpdateService: BookEventSink,
    val ownershipChecker: BookRepository,
    val audioBookAvailability: OwnedEditionsSync,
    val ioDispatcher: CoroutineDispatcher,
    val marketStorage: MarketStorage,
) : app.book.repository.UserBooksRepository, CoroutineScope {

    /* ------------ User books collection operations ------------ */

    suspend fun saveBookmark(bookmark: Bookmark, book: Book) {
        // The order is: save the book, save the bookmark locally, then schedule the remote update.
        // If either save throws, nothing is scheduled.
        ownershipChecker.saveBook(book)
        bookmarkLocalDataSource.save(bookmark)

        val updateService = userBooksUpdateService as DefaultBookEventSink
        val bookId = bookmark.bookId
        val adapter = updateService.bookmarkAdapter
        // Format names used by the remote bookmark API
        val format = when (bookmark.latestFormat) {
            Book.Edition.Format.Ebook -> "ebookdownload"
            Book.Edition.Format.AudioBook -> "audiobookstreaming"
        }
        // The payload carries both positions and the progress, whatever the latest format is.
        val json = adapter.toJson(
            BookmarksResponse.ApiBookmark(
                bookmark.bookId,
                bookmark.latestUpdate,
                format,
                bookmark.ebookPosition,
                bookmark.audioBookPosition,
                bookmark.progress
            )
        )
        // The update is scheduled under the bookmark's book id, the same value as bookId above.
        updateService.schedule(
            updateForBook(bookId, UserBooksUpdateType.CreateBookmark, payload = json),
            bookmark.bookId
        )
    }

    fun startBookUpdate(book: Book) {
        // The work is launched in this repository's scope and does not suspend the caller, so the
        // caller gets no result and cannot wait for it to finish.
        launch {
            userBooksTransactionHandler.whileLocked(book.id) {
                readBookLocalDataSource.markAsUnread(book.id)
            }
        }
    }

    /**
     * Each DAO emission is a list of entities mapped one to one into domain objects. An empty
     * table gives an empty list.
     */
    fun observeBookmarks() =
        bookmarkLocalDataSource.dao.observeAll().map { entities -> entities.map { it.toDomain() } }

    fun observeFinishedBooks() =
        finishedBookLocalDataSource.dao.observeAll().map { entities -> entities.map { it.toDomain() } }

    fun observeSavedBooks() =
        savedBooksLocalDataSource.dao.observeAll().map { entities -> entities.map { it.toDomain() } }

    /**
     * Emits null while the book has no rating row.
     */
    fun observeRatings(bookId: Int) =
        ratingLocalDataSource.dao.observeByBookId(bookId).map { entity -> entity?.toDomain() }

    /* ------------ Reading positions ------------ */

    suspend fun updateAudioPosition(bookId: Int, positionMillis: Int) {
        // Only an existing bookmark is changed. With no bookmark for bookId, the position is
        // dropped. No remote update is scheduled here, unlike in saveBookmark.
        val bookmark = bookmarkLocalDataSource.getBookmarkById(bookId)
        bookmark?.let {
            bookmarkLocalDataSource.save(
                it.copy(
                    latestUpdate = DateTime.now(),
                    latestFormat = Book.Edition.Format.AudioBook,
                    audioBookPosition = positionMillis
                )
            )
        }
    }

    /**
     * latestFormat becomes Ebook, which is the value isEbookBookmarked checks.
     */
    suspend fun updateEbookPosition(bookId: Int, cfi: String) {
        val bookmark = bookmarkLocalDataSource.getBookmarkById(bookId)
        bookmark?.let {
            bookmarkLocalDataSource.save(
                it.copy(
                    latestUpdate = DateTime.now(),
                    latestFormat = Book.Edition.Format.Ebook,
                    ebookPosition = cfi
                )
            )
        }
    }

    /* ------------ Follows ------------ */

    fun observeFollows() =
        followLocalDataSource.dao.observeAll()
            .map { entities -> entities.map { it.toDomain() } }
            .map { follows -> follows.toSet() }

    /**
     * Returns the DAO flow unchanged, without mapping to domain objects.
     */
    fun observeFollowExists(id: Int, type: String) =
        followLocalDataSource.dao.observeExists(id, type)

    fun observeNarrationRatings(bookId: Int) =
        narrationRatingLocalDataSource.dao.observeByBookId(bookId).map { entity -> entity?.toDomain() }

    /**
     * The checks run in this order: missing audiobook edition, unsynced book, then the stored
     * format. For example, a synced book last updated through updateAudioPosition has format
     * AudioBook, so the result is false.
     */
    suspend fun isEbookBookmarked(book: Book): Boolean {
        if (book.isAudioBookOwnable) {
            // An ownable audiobook with a known ISBN that is not available locally rules out the ebook bookmark
            val audioBookMissing =
                book.audioBookIsbn?.let { !audioBookAvailability.existsInDatabase(it) } ?: false
            if (audioBookMissing) return false
        }
        if (!book.isSynched) return false
        val bookmark = bookmarkLocalDataSource.getBookmarkById(book.id)
        // A missing bookmark gives null, which does not equal Ebook, so the result is false.
        return bookmark?.latestFormat == Book.Edition.Format.Ebook
    }

    /**
     * Each read of this property pairs ioDispatcher with a new SupervisorJob, so each launch runs
     * on the IO dispatcher under its own parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

    fun updateBookListFilters() {
        // Codes come from the current language selection, so two selected languages give two
        // codes. With none selected the filter list is empty.
        val languageCodes = marketStorage.getSelectedLanguages().map { it.languageCode }
        val filters = MyBooksFilters(languageCodes)

        val updateService = userBooksUpdateService as DefaultBookEventSink
        val json = updateService.filtersAdapter.toJson(filters)
        // Fixed id under which the filters update is scheduled
        updateService.schedule(
            updateForKey("bookListFiltersId", UserBooksUpdateType.BookListFilters, json),
            -624127217
        )
    }
}
