/*
 * Builds the user's saved and bookmarked books as a LiveData list from locally stored book DTOs,
 * and records saved and read state changes for the backend. myBooks merges two de-duplicated DAO
 * streams and rebuilds the whole list from BookStorage whenever either one emits. markAsRead and
 * markAsSaved launch coroutines on the IO dispatcher and queue work through
 * UserBookStateChangeWorker. markAsSaved also edits the saved-book table, which feeds back into
 * myBooks. syncBookModels fetches each id from the API and stores or deletes the result before
 * calling deleteBooks with the requested ids.
 */
package com.jalvolin.bookrepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.work.WorkManager
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.storage.BookStorage
import com.jalvolin.userbooks.sync.UserBookStateChangeWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class BookRepository(
    private val userBookApi: UserBooksApi,
    private val bookmarkDao: BookmarkDao,
    private val savedBookDao: SavedBookDao,
    private val workManager: WorkManager,
    private val bookStorage: BookStorage
) : CoroutineScope {

    /**
     * distinctUntilChanged stops an identical re-emission from triggering another full reload from
     * storage.
     */
    private val savedBookIds = Transformations.distinctUntilChanged(savedBookDao.savedBooksLiveData())
    private val bookmarks = Transformations.distinctUntilChanged(bookmarkDao.bookmarkLiveData())

    val myBooks : LiveData<List<Book>> = MediatorLiveData<List<Book>>().apply {
        // Rebuilds the book list from stored DTOs once both saved books and bookmarks are known
        fun mapToBooks() {
            Timber.d("------ STARTED converting books -----")
            val savedBookIds = this@BookRepository.savedBookIds.value?.map { it.bookId }
            val bookmarkIds = this@BookRepository.bookmarks.value?.map { it.bookId }

            // Either value stays null until its source has emitted once, so nothing is posted
            // until both streams are known.
            if (savedBookIds != null && bookmarkIds != null) {
                // Saved ids come first and duplicates are dropped, so saved [1, 2] plus bookmarks
                // [2, 3] gives [1, 2, 3].
                val desiredIds = (savedBookIds + bookmarkIds).distinct()
                val books = desiredIds.map { id ->
                    val book = bookStorage.loadBook(id)
                    Timber.d("BookDto with id: ${book?.id} was read from storage")
                    // An id with no stored DTO maps to null and is removed by filterNotNull, so a
                    // book is listed only once storage holds it.
                    book?.let { dto ->
                        Book(
                            dto.id,
                            dto.title ?: "",
                            dto.shareUrl ?: "",
                            dto.summary ?: "",
                            dto.grade ?: 0f,
                            dto.cover ?: "",
                            dto.language ?: "",
                            dateTimOrNull(dto.published),
                            dto.ebookLength,
                            dto.audiobookLength,
                            dto.series?.let { series ->
                                Book.Series(
                                    series.id,
                                    series.count ?: 0,
                                    series.name ?: "",
                                    series.partNumber,
                                    series.url
                                )
                            },
                            dto.relatedReadingsUrl,
                            dto.genres?.map { genre ->
                                Book.Genre(genre.genreId, genre.name ?: "", genre.parentId, genre.booksUrl ?: "")
                            },
                            dto.editions?.map { Book.convert(it) },
                            dto.upcomingEditions?.map { Book.convert(it) },
                            dto.contentTypeTags
                        )
                    }
                }.filterNotNull()

                Timber.d("------ DONE converting books -----")
                postValue(books)
            }
        }

        // Either source emitting triggers a complete rebuild of the list, not an incremental
        // update.
        addSource(savedBookIds) { mapToBooks() }
        addSource(bookmarks) { mapToBooks() }
    }

    /**
     * The getter makes a new SupervisorJob on every access, so each launch gets its own parent
     * job, and the returned Job is the only handle to it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    fun markAsRead(bookId: Int, markedAsRead: Boolean): Job = launch {
        if (isUserBooksEnabled()) {
            val data = UserBookStateChangeWorker.buildInputData(bookId, 303, value = markedAsRead)
            UserBookStateChangeWorker.queueWork(data, bookId, workManager)
        }
    }

    fun markAsSaved(bookId: Int, saved: Boolean): Job = launch {
        if (isUserBooksEnabled()) {
            // Update local DB state
            when (saved) {
                // Changing this table changes the saved-books stream, so myBooks updates locally
                // before the backend is told.
                true -> savedBookDao.insert(SavedBook(bookId, DateTime.now()))
                false -> savedBookDao.delete(bookId)
            }

            // Queue label update for the backend
            val data = UserBookStateChangeWorker.buildInputData(bookId, 202, value = saved)
            UserBookStateChangeWorker.queueWork(data, bookId,
                workManager
            )
        }
    }

    suspend fun syncBookModels(bookIds: List<Int>) {
        if (!isUserBooksEnabled()) {
            return
        }

        // Every fetch is made, one after another, before any response is handled.
        val responses = bookIds.map { id ->
            Timber.d("Start fetching book $id")
            userBookApi.fetchBook(id)
        }

        responses.asFlow().collect { response ->
            val id = response.raw().request().url().pathSegments().last()

            Timber.d("Fetched book $id")
            if (response.isSuccessful) {
                response.body()?.let {
                    bookStorage.storeBook(it)
                }
            } else if (listOf(404, 410).contains(response.raw().code())) {
                Timber.d("Book with id $id has been removed in backend")
                bookStorage.deleteBook(id.toInt())
            } else {
                Timber.w("Error fetching book: ${response.raw().code()} - ${response.raw().message()}")
            }
        }

        // Runs only after every response has been handled, and is passed the same id list that was
        // requested.
        bookStorage.deleteBooks(bookIds)
    }
}
