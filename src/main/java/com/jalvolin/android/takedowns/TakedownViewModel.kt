/*
 * Finds books in the user's recent bookmarks that are about to be taken down, reports them to the
 * UI and records them in per-user takedown storage. On creation it runs the data sync to
 * completion and only then checks takedowns, because the check needs the user id held locally. The
 * check loads the stored takedowns, fetches recent bookmarks whose books are not yet stored, keeps
 * those whose edition in use is flagged for takedown, and sends those books as one event. It then
 * rewrites storage with new entries for the flagged editions plus the older entries that have not
 * yet expired.
 */
package com.jalvolin.android.takedowns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookEdition
import com.jalvolin.domainmodels.ebookEdition
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.domainmodels.willBeTakenDown
import com.jalvolin.storage.takedowns.Takedown
import com.jalvolin.storage.takedowns.TakedownStorage
import timber.log.Timber
import events.EventChannel
import kotlinx.coroutines.launch
import com.jalvolin.common.storage.LoginStorage
import org.joda.time.DateTime
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.domain.datasource.local.UserLocalDataSource

class TakedownViewModel(
    syncWorkScheduler: LegacyDataSyncService,
    private val userBooksRepository: UserBooksRepository,
    private val bookRepository: BookRepository,
    private val userLocalDataSource: UserLocalDataSource,
    private val takedownStorage: TakedownStorage,
    loginStorage: LoginStorage
) : ViewModel() {

    /**
     * Carries each batch of books found for takedown; takedownEvents is the stream the UI
     * collects.
     */
    private val eventChannel = EventChannel<List<Book>>()
    val takedownEvents = eventChannel.events()
    /**
     * The login state as given by loginStorage, exposed for the UI to observe.
     */
    val loginStatus = loginStorage.liveIsLoggedIn()

    init {
        // The sync must finish first; checkTakedowns reads the user id from local data and stops
        // early if it is missing.
        viewModelScope.launch {
            syncWorkScheduler.performWorkBlocking()
            checkTakedowns()
        }
    }

    suspend fun checkTakedowns() {
        val userId = userLocalDataSource.getUser()?.userId
        // With no user id, the error is logged and the check ends without sending an event or
        // touching storage.
        if (userId == null) {
            Timber.e(
                IllegalStateException("UserID must be set after sync completes"),
                "Takedowns failed"
            )
            return
        }

        // Stored takedowns for this user serve two purposes: they keep already-recorded books out
        // of the bookmark fetch, and the unexpired ones are merged back in when storage is
        // rewritten.
        val takedowns = takedownStorage.getTakedowns(userId)
        Timber.d("Sync is complete, now it's time to get Local bookmarks and see if any is marked for takedown")
        val bookmarks = fetchRecentBookmarks(takedowns)

        // This step determines what Bookmarks will lead to Takedowns.
        val takedownResult = bookmarks.filter { (bookmark, book) ->

            val bmIsRemovedFromTakedownCache = takedowns.none { it.bookId == book.id }
            // A bookmark qualifies only when its book has no stored takedown and an edition the
            // user has a position in is flagged. Example: audio position set and the audiobook
            // edition flagged gives true. Only an ebook position set with only the audiobook
            // edition flagged gives false.
            val bmHandledIsReversible = bmIsRemovedFromTakedownCache &&
                (
                    (bookmark.audioBookPosition != null && book.audioBookEdition()?.willBeTakenDown == true) ||
                        (bookmark.ebookPosition != null && book.ebookEdition()?.willBeTakenDown == true)
                    )
            bmHandledIsReversible
        }.map { it.second }

        Timber.d("Takedowns result: ${takedownResult.count()}")
        // When nothing qualifies, storage is left as it is, expired entries included.
        if (takedownResult.isNotEmpty()) {
            // Sent in its own coroutine so that the storage update below does not wait for a
            // collector.
            viewModelScope.launch {
                eventChannel.send(takedownResult)
            }

            // Prune old takedowns and append the new ones
            val validTakedowns = takedowns.filter {
                // Stored takedowns whose date has already passed are dropped when the list is
                // rewritten.
                it.takeDownDate.isAfterNow
            }
            // Each book yields one Takedown per flagged edition, so a book with both its audiobook
            // and ebook editions flagged produces two entries.
            takedownResult.filter { book ->
                book.editions.any { edition ->
                    edition.willBeTakenDown
                }
            }.flatMap {
                val bookCandidateForTakeDown = it
                bookCandidateForTakeDown.editions.mapNotNull { edition ->
                    if (edition.willBeTakenDown) {
                        Takedown(
                            bookCandidateForTakeDown.id,
                            edition.jalvoLinUnpublishDate!!
                        )
                    } else {
                        null
                    }
                }
            }.plus(validTakedowns)
                .also { takedownStorage.setTakedowns(userId, it) }
        }
    }

    /**
     * Returns bookmark and book pairs for bookmarks whose book is not in the given takedown list
     * and that were updated within the last 90 days.
     */
    suspend fun fetchRecentBookmarks(list: List<Takedown>): List<Pair<Bookmark, Book>> {
        // Only fetch books for bookmarks that are not in storage, plus only from the last 90 days
        val bookmarks = userBooksRepository.allBookmarks()
        // The cutoff is 90 days before now. A bookmark updated 30 days ago passes, one updated 120
        // days ago is dropped, and isAfter excludes a timestamp that lands exactly on the cutoff.
        val time = DateTime.now().minusDays(90)
        return bookmarks
            .filter { bookmark ->
                list.any { it.bookId == bookmark.bookId }.not()
            }.filter {
                it.latestUpdate.isAfter(time)
            }.mapNotNull {
                // Each remaining bookmark triggers its own book lookup, in sequence; a lookup with
                // no success value drops that bookmark.
                val book = bookRepository.getBookById(it.bookId).successValue()
                if (book != null) {
                    Pair(it, book)
                } else {
                    null
                }
            }
    }

}
