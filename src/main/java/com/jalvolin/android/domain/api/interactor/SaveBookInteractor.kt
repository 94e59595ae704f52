/*
 * Saves or removes a book through the saved-books service, running the work on the io scheduler
 * and delivering completion on the main thread. After success it announces the new saved state on
 * a subject.
 */
package com.jalvolin.android.domain.api.interactor

import com.jalvolin.android.api.model.BookModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class SaveBookInteractor(helper: BookInteractorHelper) : BookInteractor(helper) {

    /**
     * Emits true after a save and false after a removal; a PublishSubject replays nothing, so only
     * current subscribers see each change.
     */
    val saveStateChangedSubject = PublishSubject.create<Boolean>()

    fun saveBook(bookModel: BookModel): Completable {
        return mySavedBooksService.saveBook(bookModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                saveStateChangedSubject.onNext(true)
            }
    }

    fun removeBook(bookId: Int): Completable {
        return mySavedBooksService.removeBook(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                saveStateChangedSubject.onNext(false)
            }
    }

}
