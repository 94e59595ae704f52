/*
 * Derives a book's decoration by merging several per-book LiveData streams from
 * UserBooksRepository into one value. Each call builds its own source streams, MediatorLiveData
 * and set of seen sources, so no state is shared between calls. The mediator stays silent until
 * every source has fired once. After that it rebuilds the whole decoration from current source
 * values on each change, and a final distinctUntilChanged drops results equal to the previous one.
 * The full variant watches five sources, the light variant three.
 */
package com.jalvolin.userbooks.decoration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import com.jalvolin.domainmodels.decoration.FullBookDecoration
import com.jalvolin.domainmodels.decoration.LightBookDecoration
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.repository.UserBooksRepository

class RepositoryBookDecorationProvider(private val userBooksRepository: UserBooksRepository) :
    BookDecorationProvider {

    override fun getFullDecoration(bookId: Int): LiveData<FullBookDecoration> {
        // distinctUntilChanged on each source means a repository re-emitting an equal row does not
        // re-run update.
        val readBook: LiveData<ReadBook?> =
            userBooksRepository.readBookLiveData(bookId).distinctUntilChanged()
        val finishedBook: LiveData<FinishedBook?> =
            userBooksRepository.finishedBookLiveData(bookId).distinctUntilChanged()
        val bookmark: LiveData<Bookmark?> = userBooksRepository.bookmarkLiveData(bookId).distinctUntilChanged()
        val bookRating: LiveData<Rating?> =
            userBooksRepository.bookRatingLiveData(bookId).distinctUntilChanged()
        val savedBook: LiveData<SavedBook?> =
            userBooksRepository.savedBookLiveData(bookId).distinctUntilChanged()

        return MediatorLiveData<FullBookDecoration>().also { md ->
            // Emit only once every source has delivered its first value
            val emitted = mutableSetOf<LiveData<*>>()
            // A source counts as emitted even when its value is null, and the set ignores repeats:
            // if readBook fires twice and bookmark once, size is 2 and nothing is emitted.
            fun update(source: LiveData<*>) {
                // The count is of sources that have emitted. 5 must equal the number of addSource
                // calls below.
                emitted.add(source)
                if (emitted.size < 5) {
                    return
                }
                // A present row becomes a true flag, while a missing bookmark or rating gives null
                // progress, format and rating.
                md.value = FullBookDecoration(
                    savedBook.value != null,
                    readBook.value != null,
                    finishedBook.value != null,
                    bookmark.value?.progress,
                    bookmark.value?.latestFormat,
                    bookRating.value?.rating
                )
            }
            // Mediator callbacks run only while the mediator is active, so sources are not
            // observed until something observes the returned LiveData.
            md.addSource(readBook) { update(readBook) }
            md.addSource(finishedBook) { update(finishedBook) }
            md.addSource(bookmark) { update(bookmark) }
            md.addSource(bookRating) { update(bookRating) }
            md.addSource(savedBook) { update(savedBook) }
        }.distinctUntilChanged()
    }

    override fun getLightDecoration(bookId: Int): LiveData<LightBookDecoration> {
        val readBook: LiveData<ReadBook?> =
            userBooksRepository.readBookLiveData(bookId).distinctUntilChanged()
        val finishedBook: LiveData<FinishedBook?> =
            userBooksRepository.finishedBookLiveData(bookId).distinctUntilChanged()
        val bookRating: LiveData<Rating?> =
            userBooksRepository.bookRatingLiveData(bookId).distinctUntilChanged()
        return MediatorLiveData<LightBookDecoration>().also { md ->
            // Emit only once every source has delivered its first value
            val emitted = mutableSetOf<LiveData<*>>()
            fun update(source: LiveData<*>) {
                emitted.add(source)
                // Must match the three addSource calls below, or the threshold check no longer
                // lines up with the sources registered.
                if (emitted.size < 3) {
                    return
                }
                // Either record marks the book as read, so a finished book with no ReadBook row
                // still yields true.
                val isRead = readBook.value != null
                val isFinished = finishedBook.value != null
                md.value = LightBookDecoration(
                    isRead || isFinished,
                    bookRating.value?.rating
                )
            }
            md.addSource(readBook) { update(readBook) }
            md.addSource(finishedBook) { update(finishedBook) }
            md.addSource(bookRating) { update(bookRating) }
        }.distinctUntilChanged()
    }
}
