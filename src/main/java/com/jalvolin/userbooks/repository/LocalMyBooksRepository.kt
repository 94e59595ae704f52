/*
 * Builds the user's book list by merging the book ids of bookmarks and saved books, loading each
 * book through the storage repository, and sorting the result. The id flow feeds an unsorted book
 * flow that also re-runs whenever the sync completion time changes. On each run it waits 100 ms,
 * loads the latest ids concurrently and drops books that fail to load. Two sorted flows derive
 * from it: one always uses the default option, the other follows a current sort option that
 * setCurrentSortOption replaces. Each sort rereads bookmarks and saved books to pair every id with
 * its entries.
 */
package com.jalvolin.userbooks.repository

import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.BookSortOption
import com.jalvolin.domainmodels.SortOption
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.sort.sortedBy
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class LocalMyBooksRepository(
  private val bookmarkDao: BookmarkDao,
  private val savedBookDao: SavedBookDao,
  private val bookStorageRepository: BookStorageRepository,
  service: LegacyDataSyncService,
  private val ioDispatcher: CoroutineDispatcher,
) : MyBooksRepository, CoroutineScope {
  companion object {
    internal val DEFAULT_SORT_OPTION = SortOption.Book(BookSortOption.Poked())
  }

  /**
   * The getter builds a new SupervisorJob on every access, so each coroutine started in this scope
   * gets its own parent job.
   */
  override val coroutineContext: CoroutineContext
    get() = ioDispatcher + SupervisorJob()

  /**
   * Each new completion time re-triggers book loading below, even when the ids are unchanged.
   */
  private val syncCompletedFlow: StateFlow<Long> = service.lastCompletionTimeMsStateFlow

  private val currentSortOptionMutable = MutableStateFlow<SortOption>(DEFAULT_SORT_OPTION)
  override val currentSortOption: StateFlow<SortOption> = currentSortOptionMutable

  override val myBooksDefaultSortingFlow: Flow<List<Book>>

  override val myBooksCurrentSortingFlow: Flow<List<Book>>

  override val myBookmarksFlow: Flow<List<Bookmark>> = bookmarkDao.bookmarksFlow()

  private val myBooksIdsFlow: Flow<List<Int>>

  init {
    // As a StateFlow it always holds a value, so it never holds back the combine below.
    val tickerFlow = MutableStateFlow(System.currentTimeMillis())

    fun getMyBooksIdsFlow() =
      combine(
        bookmarkDao.bookmarksFlow(),
        savedBookDao.savedBooksFlow(),
      ) { bookmarks, savedBooks ->
        val savedBooksIds = savedBooks.map { it.bookId }
        val bookmarksIds = bookmarks.map { it.bookId }
        // Bookmark ids come first, then ids that are only saved; bookmarks [3,5] and saved [5,7]
        // give [3,5,7].
        val bookIds = (bookmarksIds + savedBooksIds).distinct()
        Timber.d("returning bookIds: $bookIds")
        bookIds
      }
        .distinctUntilChanged()

    myBooksIdsFlow = getMyBooksIdsFlow()

    val myBooksUnsorted =
      combine(myBooksIdsFlow, tickerFlow, syncCompletedFlow) { myBooksIds, _, _ ->
        Timber.d("myBooksUnsorted emitting ids: $myBooksIds")
        myBooksIds
      }.mapLatest { myBooksIds ->
        delay(100)
        Timber.d("myBooksUnsorted starting loading the books")
        val result =
          coroutineScope {
            myBooksIds.map {
              // This async runs as a child of the current block on ioDispatcher, so all ids load
              // concurrently.
              async(ioDispatcher) {
                bookStorageRepository.loadBook(it)
              }
            }.awaitAll()
          }
          .filterNotNull()
        Timber.d("myBooksUnsorted done loading books")
        result
      }

    myBooksDefaultSortingFlow =
      myBooksUnsorted.map { books ->
        Timber.d("myBooksDefaultSortingFlow started sorting")
        val sorted = sortMyBooks(DEFAULT_SORT_OPTION, books)
        Timber.d("myBooksDefaultSortingFlow done sorting: ${sorted.size} books")
        sorted
      }
        .flowOn(ioDispatcher)
        .distinctUntilChanged()

    myBooksCurrentSortingFlow =
      combine(myBooksUnsorted, currentSortOption) { books, sortOption ->
        Timber.d("myBooksSortedFlow started sorting")
        val sorted = sortMyBooks(sortOption, books)
        Timber.d("myBooksSortedFlow done sorting: ${sorted.size} books")
        sorted
      }
        .flowOn(ioDispatcher)
        .distinctUntilChanged()
  }

  /**
   * Waits for the first default-sorted list and keeps only books with an audiobook, or returns
   * empty if the flow completes without emitting.
   */
  override suspend fun myAudioBooks(): List<Book> = coroutineScope {
    myBooksDefaultSortingFlow.firstOrNull()
      ?.filter(Book::hasAudioBook)
      ?: emptyList()
  }

  private suspend fun sortMyBooks(
    sortOption: SortOption,
    books: List<Book>,
  ): List<Book> {
    // Reads fresh snapshots from the DAOs at sort time rather than reusing the values that
    // produced the ids.
    val bookmarksList = bookmarkDao.bookmarksFlow().firstOrNull() ?: emptyList()
    val savedBooksList = savedBookDao.savedBooksFlow().firstOrNull() ?: emptyList()
    val savedBooksIds = savedBooksList.map { it.bookId }
    val bookmarksIds = bookmarksList.map { it.bookId }
    val bookIds = (bookmarksIds + savedBooksIds).distinct()
    // Each id maps to a pair of bookmark and saved book, either of which may be null; id 5 in both
    // yields both, and id 7 only saved yields (null, saved). firstOrNull keeps the first match if
    // an id repeats.
    val bookmarksAndSavedBooks = bookIds.associateWith { bookId ->
      val bookmark = bookmarksList.firstOrNull { it.bookId == bookId }
      val savedBook = savedBooksList.firstOrNull { it.bookId == bookId }
      bookmark to savedBook
    }
    return books.sortedBy(sortOption, bookmarksAndSavedBooks)
  }

  override fun setCurrentSortOption(sortOption: SortOption.Book) {
    // Re-sorts myBooksCurrentSortingFlow; setting an equal option emits nothing, since StateFlow
    // skips equal values.
    currentSortOptionMutable.value = sortOption
  }
}
