/*
 * Drives the read and listen buttons for the currently-reading book on the home screen.
 * subscribe() registers this presenter as the button listener and fetches that book once as a
 * Single. The fetch runs on the io scheduler and the result reaches update() on the main thread. A
 * failure is turned into update(null). update() picks which button to show from the book's latest
 * consuming format, and falls back to the formats the book has when the latest format matches
 * neither branch.
 */
package com.jalvolin.android.bookdetails.views.consumeButton

import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import com.jalvolin.android.domain.api.interactor.GetCurrentlyReadingBookInteractor
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.domain.userinfo.UserInfoService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConsumeButtonHomePresenter constructor(
    view: ConsumeButtonsBarContract.View,
    interactor: GetBookInteractor,
    val currentlyReadingBookInteractor: GetCurrentlyReadingBookInteractor,
    downloadService: DownloadService,
    authInteractor: AuthInteractor,
    userInfoService: UserInfoService,
) : ConsumeButtonPresenter(view, interactor, downloadService, authInteractor, userInfoService) {

    override fun subscribe() {
        view.setConsumeButtonListener(this)
        compositeDisposable.add(
            currentlyReadingBookInteractor
                .getCurrentlyReadingBookSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bookModel ->
                    update(bookModel)
                }, {
                    // A failed fetch is treated as having no book: the base update receives null,
                    // and this override then returns before changing any button.
                    update(null)
                })
        )
    }

    override fun update(bookModel: BookModel?) {
        super.update(bookModel)

        if (bookModel == null) return

        // The latest format decides the single button offered. For example, BOTH_LATEST_EBOOK on a
        // book with both formats hides listen and shows read.
        when (bookModel.latestConsumingFormat) {
            BookConsumingFormat.BOTH_LATEST_AUDIOBOOK, BookConsumingFormat.AUDIOBOOK -> {
                // The read button is hidden even when the listen button is not shown because the
                // book has no audiobook.
                view.hideReadButton()

                if (bookModel.hasAudioBook()) {
                    view.showListenButton()
                }
            }

            BookConsumingFormat.BOTH_LATEST_EBOOK, BookConsumingFormat.EBOOK -> {
                view.hideListenButton()

                if (bookModel.hasEBook()) {
                    view.showReadButton()
                }
            }

            else -> {
                // Here the audiobook takes precedence over the ebook. If the book has neither
                // format, no button is changed.
                if (bookModel.hasAudioBook()) {
                    view.showListenButton()
                    view.hideReadButton()
                } else if (bookModel.hasEBook()) {
                    view.showReadButton()
                    view.hideListenButton()
                }
            }
        }

        view.checkNetworkState()
    }
}
