/*
 * Reads the finished-book history from getMyHistoryService() in three ways: as a count that
 * re-emits when a book is finished or removed, as a list of stored book models with the newest
 * finish first, and as a check for whether the history is empty.
 */
package com.jalvolin.android.domain.api.interactor

import com.jalvolin.android.api.model.BookModel
import io.reactivex.Observable
import io.reactivex.Single

class GetMyHistoryInteractor(helper: BookInteractorHelper) : BookInteractor(helper) {

    /**
     * Emits the history count whenever a book is finished or removed from history.
     */
    fun getMyHistoryCountObservable(): Observable<Int> {
        // Every other event type is dropped here. Each passing event re-reads the whole history,
        // so the value emitted is the current size rather than an increment.
        return getMyHistoryService().historyObserver()
            .filter {
                it is StateChanged.BookFinishedBook || it is StateChanged.BookRemovedFromHistory
            }
            .flatMapSingle { getMyHistoryCountSingle() }
    }

    fun getMyHistoryCountSingle(): Single<Int> = getMyHistoryService()
        .myHistory
        .map { it.size }
    /**
     * Gets the finished book list history.
     */

    fun getMyHistorySingle(): Single<List<BookModel>> {
        // Only the book ids are kept, and the full models are then loaded from storage by id.
        val historySingle = getMyHistoryService()
            .myHistory
            .map { it -> it.map { finishedBook -> finishedBook.bookId } }

        return historySingle
            .flatMap(::getBookListFromStorageSingle)
            .map { bookList ->
                if (bookList.size > 1) { //Sort the books by date descending order.
                    bookList.sortWith(Comparator { book1: BookModel, book2: BookModel ->
                        compareValues(book2.finishedDate, book1.finishedDate)
                    })
                }
                bookList
            }
    }

    fun hasAnyBooks(): Single<Boolean> {
        // Any count above zero gives true, and zero gives false.
        return getMyHistoryService().numberOfBooksInHistory
            .map { it > 0 }
    }
}
