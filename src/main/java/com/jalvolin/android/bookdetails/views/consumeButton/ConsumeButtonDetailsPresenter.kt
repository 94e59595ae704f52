/*
 * Drives the read and listen buttons on a book's detail screen. subscribe() registers this
 * presenter as the view's button listener, then watches the full model for bookId. Each model is
 * re-sent whenever the saved-state stream for the book emits. Work runs on the io scheduler and
 * results reach update() on the main thread. update() applies the base handling, then shows a
 * button for each format the book has.
 */
package com.jalvolin.android.bookdetails.views.consumeButton

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.domain.userinfo.UserInfoService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ConsumeButtonDetailsPresenter constructor(
    val bookId: Int,
    view: ConsumeButtonsBarContract.View,
    interactor: GetBookInteractor,
    downloadService: DownloadService,
    authInteractor: AuthInteractor,
    userInfoService: UserInfoService,
) : ConsumeButtonPresenter(
    view, interactor, downloadService, authInteractor, userInfoService
) {

    override fun subscribe() {
        view.setConsumeButtonListener(this)

        compositeDisposable.add(
            interactor.getFullBookModelObservable(bookId)
                .switchMap { bookModel ->
                    interactor.getMySavedBooksService()
                        .isBookSavedObservable(bookId)
                        .map { bookModel }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { it -> update(it) },
                    { error ->
                        Timber.e(
                            error,
                            "Failed fetching full BookModel with id: %s",
                            bookId
                        )
                    }
                )
        )
    }

    override fun update(bookModel: BookModel?) {
        super.update(bookModel)

        // Checks the presenter's bookModel property after super.update, not the parameter, and
        // returns without touching any buttons when it is null.
        if (this.bookModel == null) {
            return
        }

        // Both buttons are hidden before showing by format, so a book with both formats shows both
        // buttons and a book with neither shows none.
        view.hideListenButton()
        view.hideReadButton()

        if (bookModel?.hasEBook() == true) {
            view.showReadButton()
        }

        if (bookModel?.hasAudioBook() == true) {
            view.showListenButton()
        }

        view.checkNetworkState()
    }
}
