/*
 * Undoes a user's use of a book in a fixed order: it marks the book unsaved in the repository,
 * removes its bookmark, updates history, deletes downloaded editions and removes it from saved
 * books. The steps are chained with andThen, so each starts only after the previous one completes,
 * and an error ends the chain.
 */
package com.jalvolin.android.domain.api.interactor

import android.content.Context
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.domain.bookmarks.model.BookmarkRequest
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import com.jalvolin.bookrepository.BookRepository
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

class StopConsumingBookInteractor(
    private val bookmarksService: MyBookmarksService,
    private val savedBookInteractor: SaveBookInteractor,
    private val historyService: MyHistoryService,
    private val bookRepository: BookRepository,
    private val context: Context
) {

    private fun removeBookmark(id: Int, latestUpdate: DateTime): Completable {
        return bookmarksService.removeBookmark(BookmarkRequest(id, latestUpdate))
    }

    /**
     * The deletion runs synchronously when subscribed and signals completion only after every
     * edition has been handled.
     */
    private fun removeDownloads(bookModel: BookModel): Completable =
        object : Completable() {
            override fun subscribeActual(s: CompletableObserver) {
                val facade = DatabaseClient.appComponent(context).downloadManager()
                bookModel.editions.forEach { edition ->
                    when (facade.isNewDownloadManagerEnabled) {
                        true -> TODO("Not yet implemented")
                        false -> facade.downloadManager.removeDownloadedBookEdition(
                            bookModel,
                            edition
                        )
                    }
                }
                s.onComplete()
            }
        }

    /**
     * A true flag removes the book from history, while a false flag adds it to history instead.
     */
    private fun removeFromHistory(id: Int, removeFromHistory: Boolean): Completable {
        return if (removeFromHistory) historyService.removeBookFromHistory(id)
        else historyService.addBookToHistory(id)
    }

    private fun removeFromSavedBooks(id: Int) = savedBookInteractor.removeBook(id)

    fun stopConsumingBook(bookModel: BookModel, removeFromHistory: Boolean): Completable {
        // This runs as soon as the method is called, before and regardless of any subscription to
        // the returned Completable.
        bookRepository.markAsSaved(bookModel.id, false)
        // When the book has no stored update time, the bookmark request uses the current time.
        return removeBookmark(bookModel.id, bookModel.latestUpdate ?: DateTime.now())
            .andThen(removeFromHistory(bookModel.id, removeFromHistory))
            .andThen(removeDownloads(bookModel))
            .andThen(removeFromSavedBooks(bookModel.id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
