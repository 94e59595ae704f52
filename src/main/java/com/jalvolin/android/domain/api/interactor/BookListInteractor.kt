/*
 * Merges the change events of the history and read-books services into one stream, and reports
 * whether a book counts as read by asking both services at once.
 */
package com.jalvolin.android.domain.api.interactor

import com.jalvolin.android.domain.markasread.service.MyReadBooksService
import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class BookListInteractor constructor(
    val historyService: MyHistoryService,
    val readBooksService: MyReadBooksService
) {

    /**
     * Events from the two services interleave as they arrive. The work is subscribed on the io
     * scheduler and emitted on the Android main thread.
     */
    fun getBookModelUpdates(): Observable<StateChanged> {
        return historyService.historyObserver()
            .mergeWith(readBooksService.readBooksObserver())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Zip waits for both lookups and fails if either fails. For example, a book in history but not
     * marked as read gives true || false = true.
     */
    fun hasRead(bookId: Int): Single<Boolean> {
        return Single.zip(
            historyService.isBookInHistory(bookId),
            readBooksService.isMarkedAsRead(bookId),
            BiFunction { bookmark: Boolean, hasRead: Boolean -> bookmark || hasRead })
    }
}
