/*
 * Loads recommendations for a book and marks each recommended book as read when it is in the
 * history or flagged as read.
 */
package com.jalvolin.android.domain.api.interactor

import com.jalvolin.android.domain.booklist.model.BookList
import com.jalvolin.android.domain.booklist.service.RecommendationService
import com.jalvolin.android.domain.markasread.service.MyReadBooksService
import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

open class RelatedReadingsInteractor(
    private val recommendationService: RecommendationService,
    private val historyService: MyHistoryService,
    private val readBooksService: MyReadBooksService
) {

    /**
     * Both lookups are combined with zip, so an error from either one makes the whole check fail.
     */
    private fun hasRead(id: Int) = Single.zip(
        historyService.isBookInHistory(id),
        readBooksService.isMarkedAsRead(id),
        BiFunction { bookmark: Boolean, hasRead: Boolean -> bookmark || hasRead }
    )

    open fun getBookList(bookId: Int): Single<BookList> {
        return recommendationService.getBookRecommendationList(bookId)
            .map {
                it.bookModels.forEach {
                    // Each check blocks until both lookups finish, one book after another, on the
                    // io scheduler chosen by subscribeOn; the list is changed in place and then
                    // returned.
                    it.markedAsRead = this@RelatedReadingsInteractor.hasRead(it.id).blockingGet()
                }
                it
            }
            .subscribeOn(Schedulers.io())
    }
}
